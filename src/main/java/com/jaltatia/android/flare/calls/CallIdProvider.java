/*
 * Supplies an integer call identifier through a single getter.
 */
package com.jaltatia.android.flare.calls;

public interface CallIdProvider {
	int getCallID();
}
