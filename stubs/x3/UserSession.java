// Stand-in for Play services' GoogleSignInClient (play-services-auth, not a jar on Maven Central),
// under the name this code calls it by. No sign-in service runs here: the sign-in intent asks for
// one, and signOut only counts.
package x3;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class UserSession {
    public final GoogleSignInOptions options;
    public int signOutCount;

    public UserSession(Activity activity, GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").setPackage("com.google.android.gms")
                .putExtra("serverClientId", options.u);
    }

    public Task<Void> signOut() {
        signOutCount++;
        return Tasks.forResult(null);
    }
}
