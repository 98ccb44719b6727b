// Stand-in for Play services' GoogleSignInAccount (play-services-base, an AAR, not a jar on Maven
// Central): the signed-in user's details.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.net.Uri;

/**
 * Holds the four values it is built with; getAccount gives null without an email.
 */
public final class GoogleSignInAccount {
    private final String idToken;
    private final String email;
    private final String displayName;
    private final Uri photoUrl;

    public GoogleSignInAccount(String idToken, String email, String displayName, Uri photoUrl) {
        this.idToken = idToken;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    public String getIdToken() {
        return idToken;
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

    public Account getAccount() {
        return email == null ? null : new Account(email, "com.google");
    }
}
