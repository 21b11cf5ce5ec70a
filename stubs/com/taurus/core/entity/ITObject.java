// Stand-in for the Taurus server framework (the maker's, not to be had): only what the extension calls.
package com.taurus.core.entity;

public interface ITObject {

	void putInt(String key, int value);

	int getInt(String key);
}
