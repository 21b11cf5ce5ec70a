// Stand-in for the Taurus server framework (the maker's, not to be had): a message over a map.
package com.taurus.core.entity;

import java.util.LinkedHashMap;
import java.util.Map;

public class TObject implements ITObject {

	private final Map<String, Integer> map = new LinkedHashMap<String, Integer>();

	public void putInt(String key, int value) {
		map.put(key, value);
	}

	public int getInt(String key) {
		return map.get(key);
	}

	public String toString() {
		return map.toString();
	}
}
