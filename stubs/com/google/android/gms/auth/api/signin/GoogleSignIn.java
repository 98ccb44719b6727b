// Stand-in for Play services' GoogleSignIn (play-services-auth, not a jar on Maven Central). No
// sign-in service runs here: nobody is signed in, and a sign-in result holds an account only when
// its intent carries one (a test builds it with resultFor).
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    /** The status code of a sign-in that did not finish. */
    public static final int SIGN_IN_FAILED = 12500;

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return null;
    }

    public static Intent resultFor(GoogleSignInAccount account) {
        return new Intent().putExtra("idToken", account.getIdToken()).putExtra("email", account.getEmail())
                .putExtra("displayName", account.getDisplayName()).putExtra("photoUrl", account.getPhotoUrl());
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || !data.hasExtra("idToken")) {
            return Tasks.forException(new ApiException(SIGN_IN_FAILED));
        }
        return Tasks.forResult(new GoogleSignInAccount(data.getStringExtra("idToken"), data.getStringExtra("email"),
                data.getStringExtra("displayName"), data.<Uri>getParcelableExtra("photoUrl")));
    }
}
