/*
 * Refresh kinds with codes 0 to 2. `lookup` indexes `values()` by ordinal, which equals each code,
 * so `lookup(2)` gives `INCREMENTAL_REFRESH` and 3 gives `NULL`.
 */
package com.jaltatia.onex.hss.shared.enums;

public enum RefreshType {
	NULL(0),
	FULL_REFRESH(1),
	INCREMENTAL_REFRESH(2);
	
	private final int code;
	
	private RefreshType(int code) {
		this.code = code;
	}
	
	public int getCode() {
		return this.code;
	}
	
	public static RefreshType lookup(int val) {
		try {
			return RefreshType.values()[val];
		} catch(ArrayIndexOutOfBoundsException e) {
			return NULL;
		}
	}
}
