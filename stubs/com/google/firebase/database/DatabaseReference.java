/* Stand-in for the Firebase Realtime Database's DatabaseReference: a path in FirebaseDatabase's tree. */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference {
	
	private final FirebaseDatabase database;
	private final String path;
	
	DatabaseReference(FirebaseDatabase database, String path) {
		this.database = database;
		this.path = path;
	}
	
	public DatabaseReference child(String key) {
		return new DatabaseReference(database, path + "/" + key);
	}
	
	/** Merges the values into this node; a null value removes that child, as in Firebase. */
	public Task<Void> updateChildren(Map<String, Object> values) {
		synchronized (database) {
			TreeMap<String, Object> node = database.node(path, true);
			// A key containing "/" is stored as one literal key, whereas Firebase writes it at
			// that deeper path.
			for (Map.Entry<String, Object> entry : values.entrySet()) {
				if (entry.getValue() == null) {
					node.remove(entry.getKey());
				} else {
					node.put(entry.getKey(), FirebaseDatabase.copy(entry.getValue()));
				}
			}
			database.changed();
		}
		return Tasks.forResult(null);
	}
	
	public ChildEventListener addChildEventListener(ChildEventListener listener) {
		database.watch(path, listener);
		return listener;
	}
	
	public void removeEventListener(ChildEventListener listener) {
		database.unwatch(listener);
	}
	
	/** Reads this node, lets the handler change it and writes the result back in one step under the lock. */
	public void runTransaction(final Transaction.Handler handler) {
		int slash = path.lastIndexOf('/');
		final String key = path.substring(slash + 1);
		final Object value;
		synchronized (database) {
			TreeMap<String, Object> parent = database.node(path.substring(0, slash + 1), true);
			value = handler.doTransaction(new MutableData(FirebaseDatabase.copy(parent.get(key)))).data.getValue();
			if (value == null) {
				parent.remove(key);
			} else {
				parent.put(key, FirebaseDatabase.copy(value));
			}
			database.changed();
		}
		// doTransaction runs exactly once and onComplete always gets no error and committed true,
		// whereas Firebase may rerun the handler.
		FirebaseDatabase.post(() -> handler.onComplete(null, true, new DataSnapshot(key, value)));
	}
	
	public void addListenerForSingleValueEvent(final ValueEventListener listener) {
		final DataSnapshot snapshot = database.snapshot(path);
		FirebaseDatabase.post(() -> listener.onDataChange(snapshot));
	}
}
