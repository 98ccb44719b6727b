// Stand-in for Firebase Auth's FirebaseAuth (not a jar on Maven Central). No sign-in service runs
// here: it keeps the credential it is given and answers that the sign-in failed.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public AuthCredential lastCredential;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        lastCredential = credential;
        return Tasks.forException(new IllegalStateException("No Firebase sign-in service here"));
    }
}
