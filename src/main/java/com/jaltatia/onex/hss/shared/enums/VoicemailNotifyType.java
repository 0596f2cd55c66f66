/*
 * Voicemail notification settings with codes 0 to 3.
 */
package com.jaltatia.onex.hss.shared.enums;

public enum VoicemailNotifyType {

	NULL(0),
	OFF(1),
	URGENT(2),
	ALL(3);
	
	private final int code;
	
	private VoicemailNotifyType(int code) {
		this.code  = code;
	}
	
	public int getCode() {
		return this.code;
	}
	
	/**
	 * Relies on each code equalling its ordinal, so `lookup(3)` gives `ALL`, and any value outside
	 * 0 to 3 gives `NULL`.
	 */
	public static VoicemailNotifyType lookup(int val) {
		try {
			return VoicemailNotifyType.values()[val];
		} catch(ArrayIndexOutOfBoundsException e) {
			return NULL;
		}
	}
	
}
