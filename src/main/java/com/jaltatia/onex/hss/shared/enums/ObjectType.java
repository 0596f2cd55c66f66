/*
 * Maps each object kind to its integer protocol code, 100 through 140, and back again. A read-only
 * map from code to constant is built once in the static block, and `lookup` only reads from it.
 */
package com.jaltatia.onex.hss.shared.enums;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public enum ObjectType {

	API_REQUEST(100),
	API_RESPONSE(101),
	LOGIN_REQUEST(102),
	LOGIN_RESPONSE(103),
	ERROR_OBJECT(104),
	WAYPOINT(105),
	SCHEDULE_TIME_PERIOD(106),
	CALL_HANDLING_MODE(107),
	CALL_HANDLING_MODE_BY_LOCATION(108),
	CALL_HANDLING_MODE_BY_SCHEDULE(109),
	DEVICE(110),
	GET_INFO_REQUEST(111),
	GET_INFO_RESPONSE(112),
	SWITCH_CALL_HANDLING_MODE_REQUEST(113),
	CONTACT(114),
	ADD_CONTACT_REQUEST(115),
	CREATE_CALL_HANDLING_MODE_BY_LOCATION_REQUEST(116),
	USER_SETTINGS(117),
	CALL_LOG(118),
	CALL_LOG_REQUEST(119),
	GET_VM_REQUEST(120),
	PING_OBJECT(121),
	TEST_OBJECT(122),
	CALL_HANDLING_MODE_MESSAGE(123),
	CALL_BACK(124),
	VOICEMAIL_ATTACHMENT(125),
	SOFTWARE_UPDATE(126),
	ROUTE_LIST(127),
	GET_CONTACT_LIST(128),
	SEARCH_DIR_CONTACT(129),
	CM_CONFIG(130),
	SETUP_ACCOUNT_REQUEST(131),
	UPDATE_CONTACT(132),
	GET_VM_MAILBOX_DATA(133),
	SET_VM_MAILBOX_DATA(134),
	VM_MAILBOX_DATA(135),
	PRESENCE_STATUS(136),
	PRESENCE_STATUS_UPDATE(137),
	GET_CONTACT_PRESENCE_DATA(138),
	CLIENT_IDLE_UPDATE_OBJECT(139),
	LOGOUT_REQUEST(140)
	;
	
	private final int protocolCode;
	
	private static final Map<Integer, ObjectType> LOOKUP_MAP;
	static {
		// The capacity of 41 matches the number of constants. Once the map is filled it is wrapped
		// as unmodifiable, so it cannot change after class initialization.
		final Map<Integer, ObjectType> map = new HashMap<Integer, ObjectType>(41);
		for (final ObjectType type : values()) {
			map.put(type.toInt(), type);
		}
		LOOKUP_MAP = Collections.unmodifiableMap(map);
	}
	
	private ObjectType(final int protocolCode) {
		this.protocolCode = protocolCode;
	}
	
	public int toInt() {
		return this.protocolCode;
	}
	/**
	 * Unlike `ErrorCode`, this returns null rather than a fallback constant for a code with no
	 * entry. For example, `lookup(111)` gives `GET_INFO_REQUEST` but `lookup(99)` gives null, so
	 * callers must check the result.
	 */
	public static ObjectType lookup(int code) {
	    return LOOKUP_MAP.get(code);
    }
}
