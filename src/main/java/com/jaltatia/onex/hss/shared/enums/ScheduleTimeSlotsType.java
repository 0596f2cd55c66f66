/*
 * Enumerates schedule time slots, each with an integer type and a display description. Two static
 * maps built from every constant give reverse lookup by either value.
 */
package com.jaltatia.onex.hss.shared.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Time slots of a schedule, looked up by type code or description.
 */

public enum ScheduleTimeSlotsType {

	NULL(0,"NULL"),
	BEFORE_WORK(1,"Before Work"),
	AT_WORK(2,"At Work"),
	LUNCH(3,"Lunch"),
	AFTER_WORK(4,"After Work"),
	FREE_TIME(5,"Free Time");

	private int 	type;
	private String  description;

	ScheduleTimeSlotsType (int type, String description) {
		this.type = type;
		this.description = description;
	}

	public int getType() {
		return type;
	}

	public String getDescription() {
		return description;
	}

	private static final Map<Integer, ScheduleTimeSlotsType> lookup = new HashMap<Integer, ScheduleTimeSlotsType>();
	private static final Map<String, ScheduleTimeSlotsType> descriptionLookup = new HashMap<String, ScheduleTimeSlotsType>();
	static {
		for (ScheduleTimeSlotsType s : EnumSet.allOf(ScheduleTimeSlotsType.class)) {
			lookup.put(s.getType(), s);
			descriptionLookup.put(s.getDescription(), s);
		}

	}

	/**
	 * Returns null for any type outside 0 to 5.
	 */
	public static ScheduleTimeSlotsType lookup(int type) {
		return lookup.get(type);
	}

	/**
	 * Matching is exact and case-sensitive on the description; for example, "Lunch" gives LUNCH,
	 * while "lunch" gives null.
	 */
	public static ScheduleTimeSlotsType lookup(String description) {
		return descriptionLookup.get(description);
	}
}
