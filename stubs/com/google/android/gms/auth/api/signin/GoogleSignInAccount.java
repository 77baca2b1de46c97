// Stand-in for play-services-auth com.google.android.gms.auth.api.signin.GoogleSignInAccount (part of Google sign-in, which is not rebuilt here).
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

import com.google.android.gms.common.api.Scope;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class GoogleSignInAccount {
    private final String id;
    private final String email;
    private final String displayName;
    private final Uri photoUrl;
    private final Set<Scope> grantedScopes;
    private final String idToken;

    public GoogleSignInAccount(String id, String email, String displayName, Uri photoUrl, Scope... grantedScopes) {
        // The real class has no such public constructor; accounts built here have a null ID token.
        this(id, email, displayName, photoUrl, new HashSet<>(Arrays.asList(grantedScopes)), null);
    }

    private GoogleSignInAccount(String id, String email, String displayName, Uri photoUrl, Set<Scope> grantedScopes, String idToken) {
        this.id = id;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
        this.grantedScopes = grantedScopes;
        this.idToken = idToken;
    }

    /** The account as handed back by a sign-in: with a fresh ID token of its own. */
    GoogleSignInAccount signedIn() {
        // This is a random UUID, not a signed JWT as Google issues.
        return new GoogleSignInAccount(id, email, displayName, photoUrl, grantedScopes, UUID.randomUUID().toString());
    }

    public String getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }

    public String getIdToken() {
        return idToken;
    }

    public Set<Scope> getGrantedScopes() {
        return Collections.unmodifiableSet(grantedScopes);
    }
}
