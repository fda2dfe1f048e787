/*
 * Stand-in for Firebase Auth (a sign-in service, not served here): e-mail and password accounts kept in this
 * process. Its tasks fail with the messages that Firebase gives for a badly formatted e-mail, a taken e-mail
 * and a wrong e-mail or password.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;

public class FirebaseAuth {
	
	private static final FirebaseAuth instance = new FirebaseAuth();
	private static final String WELL_FORMED_EMAIL = "[^\\s@]+@[^\\s@]+";
	private final HashMap<String, String> passwords = new HashMap<>();
	private FirebaseUser currentUser;
	
	public static FirebaseAuth getInstance() {
		return instance;
	}
	
	/**
	 * Any password length is accepted, whereas Firebase refuses one under six characters; every
	 * task returned is already complete.
	 */
	public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
		if (!email.matches(WELL_FORMED_EMAIL)) {
			return badlyFormatted();
		}
		if (passwords.containsKey(email)) {
			return Tasks.forException(new Exception("The email address is already in use by another account."));
		}
		passwords.put(email, password);
		return signIn(email);
	}
	
	public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
		if (!email.matches(WELL_FORMED_EMAIL)) {
			return badlyFormatted();
		}
		if (!password.equals(passwords.get(email))) {
			return Tasks.forException(new Exception("An internal error has occurred. [ INVALID_LOGIN_CREDENTIALS ]"));
		}
		return signIn(email);
	}
	
	public synchronized FirebaseUser getCurrentUser() {
		return currentUser;
	}
	
	private static Task<AuthResult> badlyFormatted() {
		return Tasks.forException(new Exception("The email address is badly formatted."));
	}
	
	private Task<AuthResult> signIn(String email) {
		currentUser = new FirebaseUser(email);
		return Tasks.forResult(new AuthResult() {});
	}
}
