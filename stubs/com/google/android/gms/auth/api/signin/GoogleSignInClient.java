// Stand-in for Play services' GoogleSignInClient (play-services-auth, not a jar on Maven Central).
// No sign-in service runs here: the sign-in intent asks for one, and signOut only counts.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignInClient {
    public final GoogleSignInOptions options;
    public int signOutCount;

    public GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").setPackage("com.google.android.gms")
                .putExtra("serverClientId", options.serverClientId);
    }

    public Task<Void> signOut() {
        signOutCount++;
        return Tasks.forResult(null);
    }
}
