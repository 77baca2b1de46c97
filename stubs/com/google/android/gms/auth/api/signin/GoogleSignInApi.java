// Stand-in for play-services-auth com.google.android.gms.auth.api.signin.GoogleSignInApi (part of Google sign-in, which is not rebuilt here):
// the sign-in screen is not rebuilt. A run or test plays it by handing back a result intent that names the
// account picked (AccountManager.KEY_ACCOUNT_NAME, the email of the device account set by GoogleSignIn.setAccount);
// no data, or data that names no device account, is a cancelled sign-in.
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    /** GoogleSignInStatusCodes.SIGN_IN_CANCELLED */
    private static final int SIGN_IN_CANCELLED = 12501;

    public Intent getSignInIntent(GoogleApiClient client) {
        // Only the action is set; the real intent opens the sign-in activity with the client's
        // options.
        return new Intent(ACTION_SIGN_IN);
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        GoogleSignInAccount device = GoogleSignIn.deviceAccount;
        if (data == null || device == null || !device.getEmail().equals(data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME))) {
            return new GoogleSignInResult(null, new Status(SIGN_IN_CANCELLED));
        }
        GoogleSignIn.signedInAccount = device.signedIn();
        return new GoogleSignInResult(GoogleSignIn.signedInAccount, Status.RESULT_SUCCESS);
    }

    public PendingResult<Status> signOut(GoogleApiClient client) {
        GoogleSignIn.signedInAccount = null;
        return new PendingResult<>(Status.RESULT_SUCCESS);
    }
}
