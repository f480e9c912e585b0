// Stand-in for Firebase's DefaultUserAgentPublisher: holds the registered library versions and the registrar.
package com.google.firebase.platforminfo;

import java.util.Set;

public final class DefaultUserAgentPublisher implements UserAgentPublisher {
    public final Set<LibraryVersion> libraryVersions;
    public final GlobalLibraryVersionRegistrar registrar;

    public DefaultUserAgentPublisher(Set<LibraryVersion> libraryVersions, GlobalLibraryVersionRegistrar registrar) {
        this.libraryVersions = libraryVersions;
        this.registrar = registrar;
    }
}
