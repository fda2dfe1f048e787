/*
 * Stand-in for Firebase's FirebaseApp (Firebase is not served here). The stand-ins for Auth, the Realtime
 * Database and Instance ID beside it keep their data in this process, so there is nothing to configure.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
	
	private static FirebaseApp app;
	
	/**
	 * Ignores the context, from which Firebase reads its options.
	 */
	public static synchronized FirebaseApp initializeApp(Context context) {
		if (app == null) {
			app = new FirebaseApp();
		}
		return app;
	}
}
