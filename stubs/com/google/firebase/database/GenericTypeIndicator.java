/* Stand-in for the Firebase Realtime Database's GenericTypeIndicator: names the type that getValue returns. */
package com.google.firebase.database;

public abstract class GenericTypeIndicator<T> {
}
