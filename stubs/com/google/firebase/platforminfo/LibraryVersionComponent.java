// Stand-in for Firebase's LibraryVersionComponent (only its VersionExtractor is used).
package com.google.firebase.platforminfo;

public final class LibraryVersionComponent {
    private LibraryVersionComponent() {
    }

    public interface VersionExtractor<T> {
        String extract(T context);
    }
}
