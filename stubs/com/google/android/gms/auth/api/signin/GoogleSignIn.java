// Stand-in for play-services-auth com.google.android.gms.auth.api.signin.GoogleSignIn (part of Google sign-in, which is not rebuilt here):
// holds the Google account of this device (none unless a test sets one) and the signed-in account.
package com.google.android.gms.auth.api.signin;

import android.content.Context;

public final class GoogleSignIn {
    static GoogleSignInAccount deviceAccount;
    static GoogleSignInAccount signedInAccount;

    private GoogleSignIn() {
    }

    /** Test setter: the account the sign-in screen hands back; null means no account (sign-in fails). */
    public static void setAccount(GoogleSignInAccount account) {
        deviceAccount = account;
        if (account == null) {
            signedInAccount = null;
        }
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return signedInAccount;
    }
}
