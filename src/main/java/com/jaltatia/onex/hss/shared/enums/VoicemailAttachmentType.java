/*
 * Voicemail attachment kinds, each with a code and a description, resolved from a code through a
 * map that the static block fills once.
 */
package com.jaltatia.onex.hss.shared.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum VoicemailAttachmentType {
	
	NULL		(-1, "Null"),
	AUDIO		(1, "Audio"),
	FAX			(2, "Fax"),
	TEXT		(3, "Text");
	
	private final int code;
	private final String description;
	
	private static final Map<Integer, VoicemailAttachmentType> LOOKUP_MAP = new HashMap<Integer, VoicemailAttachmentType>();
	
	static {
		for (final VoicemailAttachmentType type : EnumSet.allOf(VoicemailAttachmentType.class)) {
			LOOKUP_MAP.put(type.toInt(), type);
		}
	}
	
	private VoicemailAttachmentType(int code, String description) {
		this.code  = code;
		this.description = description;
	}
	
	public int toInt() {
		return this.code;
	}
	
	public String getDescription() {
		return this.description;
	}
	
	/**
	 * Codes are not ordinals here (`NULL` is -1), so resolution goes through the map. Unknown
	 * codes therefore yield null: `lookup(-1)` gives the `NULL` constant, but `lookup(0)` or
	 * `lookup(4)` gives null.
	 */
	public static VoicemailAttachmentType lookup(final int val) {
		return LOOKUP_MAP.get(val);
	}
}
