// Stand-in for firebase-auth com.google.firebase.auth.AuthCredential (not served by any registry).
package com.google.firebase.auth;

public abstract class AuthCredential {
    public abstract String getProvider();
}
