// Stand-in for Firebase's GlobalLibraryVersionRegistrar: the one process-wide registrar.
package com.google.firebase.platforminfo;

public final class GlobalLibraryVersionRegistrar {
    private static final GlobalLibraryVersionRegistrar INSTANCE = new GlobalLibraryVersionRegistrar();

    private GlobalLibraryVersionRegistrar() {
    }

    public static GlobalLibraryVersionRegistrar getInstance() {
        return INSTANCE;
    }
}
