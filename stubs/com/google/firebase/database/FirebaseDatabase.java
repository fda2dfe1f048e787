/*
 * Stand-in for the Firebase Realtime Database (not served here): one in-memory tree for the whole process.
 * Children are kept in key order; after each write every child listener is told, on the main thread as
 * Firebase does, which children of its node were added, changed or removed.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
	
	private static final FirebaseDatabase instance = new FirebaseDatabase();
	private final TreeMap<String, Object> root = new TreeMap<>();
	private final ArrayList<Watch> watches = new ArrayList<>();
	
	public static FirebaseDatabase getInstance() {
		return instance;
	}
	
	public DatabaseReference getReference(String path) {
		return new DatabaseReference(this, path);
	}
	
	/** The node at the path, made on the way when make is set; null where there is none. */
	@SuppressWarnings("unchecked")
	synchronized TreeMap<String, Object> node(String path, boolean make) {
		TreeMap<String, Object> node = root;
		for (String key : path.split("/")) {
			if (key.isEmpty()) {
				continue;
			}
			if (!(node.get(key) instanceof TreeMap)) {
				if (!make) {
					return null;
				}
				node.put(key, new TreeMap<String, Object>());
			}
			node = (TreeMap<String, Object>) node.get(key);
		}
		return node;
	}
	
	synchronized DataSnapshot snapshot(String path) {
		String[] keys = path.split("/");
		Object value = copy(node(path, false));
		return new DataSnapshot(keys.length == 0 ? null : keys[keys.length - 1], value);
	}
	
	synchronized void watch(String path, ChildEventListener listener) {
		Watch watch = new Watch(path, listener);
		watches.add(watch);
		watch.tell();
	}
	
	synchronized void unwatch(ChildEventListener listener) {
		watches.removeIf(watch -> watch.listener == listener);
	}
	
	synchronized void changed() {
		for (Watch watch : watches) {
			watch.tell();
		}
	}
	
	static void post(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
	
	@SuppressWarnings("unchecked")
	static Object copy(Object value) {
		if (!(value instanceof Map)) {
			return value;
		}
		TreeMap<String, Object> copy = new TreeMap<>();
		for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
			copy.put(entry.getKey(), copy(entry.getValue()));
		}
		return copy;
	}
	
	/** A child listener and the children of its node as it last saw them. */
	private class Watch {
		final String path;
		final ChildEventListener listener;
		TreeMap<String, Object> seen = new TreeMap<>();
		
		Watch(String path, ChildEventListener listener) {
			this.path = path;
			this.listener = listener;
		}
		
		@SuppressWarnings("unchecked")
		void tell() {
			TreeMap<String, Object> now = (TreeMap<String, Object>) copy(node(path, false));
			if (now == null) {
				now = new TreeMap<>();
			}
			for (Map.Entry<String, Object> entry : now.entrySet()) {
				final DataSnapshot child = new DataSnapshot(entry.getKey(), entry.getValue());
				if (!seen.containsKey(entry.getKey())) {
					// previousChildName is always null here, whereas Firebase passes the preceding
					// sibling's key; onChildMoved is never called.
					post(() -> listener.onChildAdded(child, null));
				} else if (!seen.get(entry.getKey()).equals(entry.getValue())) {
					post(() -> listener.onChildChanged(child, null));
				}
			}
			for (Map.Entry<String, Object> entry : seen.entrySet()) {
				if (!now.containsKey(entry.getKey())) {
					final DataSnapshot child = new DataSnapshot(entry.getKey(), entry.getValue());
					post(() -> listener.onChildRemoved(child));
				}
			}
			seen = now;
		}
	}
}
