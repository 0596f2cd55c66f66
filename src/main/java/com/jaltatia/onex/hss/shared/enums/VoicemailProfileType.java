/*
 * Voicemail profile kinds with codes 0 to 5.
 */
package com.jaltatia.onex.hss.shared.enums;

public enum VoicemailProfileType {

	NULL(0),
	NO_VOICEMAIL(1),
	UNITY_EXCHANGE(2),
	MM3_MSS(3),
	MM3_EXCHANGE(4),
	UNITY_CONNECTION(5);
	
	private final int code;
	
	private VoicemailProfileType(int code) {
		this.code  = code;
	}
	
	public int getCode() {
		return this.code;
	}
	
	/**
	 * Indexes `values()` by ordinal, which matches each code, so `lookup(5)` gives
	 * `UNITY_CONNECTION`, and 6 or any negative value gives `NULL`.
	 */
	public static VoicemailProfileType lookup(int val) {
		try {
			return VoicemailProfileType.values()[val];
		} catch(ArrayIndexOutOfBoundsException e) {
			return NULL;
		}
	}
	
}
