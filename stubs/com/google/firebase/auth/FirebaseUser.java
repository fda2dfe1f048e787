/* Stand-in for Firebase Auth's FirebaseUser: the account signed in (see FirebaseAuth). */
package com.google.firebase.auth;

public class FirebaseUser {
	
	private final String email;
	
	FirebaseUser(String email) {
		this.email = email;
	}
	
	public String getEmail() {
		return email;
	}
}
