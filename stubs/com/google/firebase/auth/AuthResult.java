// Stand-in for Firebase Auth's AuthResult (not a jar on Maven Central).
package com.google.firebase.auth;

public interface AuthResult {
}
