// Stand-in for firebase-auth com.google.firebase.auth.FirebaseAuth (not served by any registry):
// a Google credential is accepted when its ID token is the one the Google sign-in stand-in issued
// to the signed-in account; the Firebase user is then made from that account, with its id as uid.
package com.google.firebase.auth;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            // No FirebaseApp setup is needed here; the real call throws IllegalStateException
            // without one.
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public String getUid() {
        return currentUser == null ? null : currentUser.getUid();
    }

    public void signOut() {
        currentUser = null;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(null);
        // Other providers always fail here, unlike in the real service.
        if (!(credential instanceof GoogleAuthProvider.GoogleAuthCredential) || account == null
                || ((GoogleAuthProvider.GoogleAuthCredential) credential).idToken == null
                || !((GoogleAuthProvider.GoogleAuthCredential) credential).idToken.equals(account.getIdToken())) {
            return Tasks.forException(new Exception("The supplied auth credential is malformed or has expired."));
        }
        final FirebaseUser user = new FirebaseUser(this, account.getId(), account.getDisplayName(),
                account.getEmail(), account.getPhotoUrl());
        currentUser = user;
        return Tasks.<AuthResult>forResult(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        });
    }
}
