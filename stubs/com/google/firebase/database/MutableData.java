/* Stand-in for the Firebase Realtime Database's MutableData: a node's value inside a transaction. */
package com.google.firebase.database;

public class MutableData {
	
	private Object value;
	
	MutableData(Object value) {
		this.value = value;
	}
	
	public Object getValue() {
		return value;
	}
	
	/**
	 * This stub stores any object unchecked, unlike Firebase, which throws DatabaseException for
	 * types it can't store.
	 */
	public void setValue(Object value) {
		this.value = value;
	}
}
