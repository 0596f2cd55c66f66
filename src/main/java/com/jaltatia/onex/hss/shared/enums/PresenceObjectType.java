/*
 * Presence object kinds with codes 0 to 3.
 */
package com.jaltatia.onex.hss.shared.enums;

public enum PresenceObjectType {

	NULL(0),
	SELF(1),
	CALL_LOG(2),
	CONTACT(3);
	
	private final int code;
	
	private PresenceObjectType(int code) {
		this.code  = code;
	}
	
	public int getCode() {
		return this.code;
	}
	
	/**
	 * Indexes `values()` by position, which works only because each code equals its ordinal;
	 * `lookup(3)` gives `CONTACT`, while 4 or -1 gives `NULL`.
	 */
	public static PresenceObjectType lookup(int val) {
		try {
			return PresenceObjectType.values()[val];
		} catch(ArrayIndexOutOfBoundsException e) {
			return NULL;
		}
	}
}
