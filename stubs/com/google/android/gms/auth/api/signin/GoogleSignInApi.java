// Stand-in for play-services-auth com.google.android.gms.auth.api.signin.GoogleSignInApi (not served by any registry):
// the sign-in screen picks the device account a test has set (GoogleSignIn.setAccount); with none it is cancelled.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    /** GoogleSignInStatusCodes.SIGN_IN_CANCELLED */
    private static final int SIGN_IN_CANCELLED = 12501;

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(ACTION_SIGN_IN);
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (GoogleSignIn.deviceAccount == null) {
            return new GoogleSignInResult(null, new Status(SIGN_IN_CANCELLED));
        }
        GoogleSignIn.signedInAccount = GoogleSignIn.deviceAccount.signedIn();
        return new GoogleSignInResult(GoogleSignIn.signedInAccount, Status.RESULT_SUCCESS);
    }

    public PendingResult<Status> signOut(GoogleApiClient client) {
        GoogleSignIn.signedInAccount = null;
        return new PendingResult<>(Status.RESULT_SUCCESS);
    }
}
