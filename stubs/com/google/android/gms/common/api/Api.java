// Stand-in for play-services-base com.google.android.gms.common.api.Api (part of Google sign-in, which is not rebuilt here).
package com.google.android.gms.common.api;

public final class Api<O> {
    private final String name;
    private final boolean needsSignIn;

    /** needsSignIn: the API connects only while a Google account is signed in. */
    public Api(String name, boolean needsSignIn) {
        this.name = name;
        this.needsSignIn = needsSignIn;
    }

    boolean needsSignIn() {
        return needsSignIn;
    }

    @Override
    public String toString() {
        return name;
    }
}
