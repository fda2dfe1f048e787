/* Stand-in for Firebase Auth's AuthResult: the result of a sign-in or of an account made (see FirebaseAuth). */
package com.google.firebase.auth;

/**
 * Declares no getUser, unlike Firebase's AuthResult.
 */
public interface AuthResult {
}
