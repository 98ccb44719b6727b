// Stand-in for Firebase Auth's AuthCredential (not a jar on Maven Central).
package com.google.firebase.auth;

public class AuthCredential {
    public final String provider;
    public final String idToken;

    AuthCredential(String provider, String idToken) {
        this.provider = provider;
        this.idToken = idToken;
    }
}
