/* Stand-in for Firebase Instance ID's InstanceIdResult (see FirebaseInstanceId). */
package com.google.firebase.iid;

/**
 * Firebase's version also declares getId(), which this stub lacks.
 */
public interface InstanceIdResult {
	String getToken();
}
