/* Stand-in for the Firebase Realtime Database's DataSnapshot: a copy of a node, taken when it was read. */
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DataSnapshot {
	
	private final String key;
	private final Object value;
	
	DataSnapshot(String key, Object value) {
		this.key = key;
		this.value = value;
	}
	
	public String getKey() {
		return key;
	}
	
	/** The value, its maps as HashMaps: the type that the activity asks for. */
	@SuppressWarnings("unchecked")
	public <T> T getValue(GenericTypeIndicator<T> type) {
		// The type argument is ignored and the value is cast unchecked, whereas Firebase converts
		// the data to the indicated type.
		return (T) plain(value);
	}
	
	public Iterable<DataSnapshot> getChildren() {
		ArrayList<DataSnapshot> children = new ArrayList<>();
		if (value instanceof Map) {
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				children.add(new DataSnapshot((String) entry.getKey(), entry.getValue()));
			}
		}
		return children;
	}
	
	private static Object plain(Object value) {
		if (!(value instanceof Map)) {
			return value;
		}
		HashMap<String, Object> map = new HashMap<>();
		for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
			map.put((String) entry.getKey(), plain(entry.getValue()));
		}
		return map;
	}
}
