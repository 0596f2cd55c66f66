/*
 * Keys a schedule period's ID, slot type, day of week, from time and to time as 1 to 5 under its
 * type tag.
 */
package com.jaltatia.onex.hss.shared.objects.constants;

import com.jaltatia.onex.hss.shared.enums.ObjectType;

public interface ScheduleTimePeriodConstants {
    public static final int OBJECT_TYPE = ObjectType.SCHEDULE_TIME_PERIOD.toInt();

    public static final int KEY_ID = 1;
    public static final int KEY_SCHEDULE_TIME_SLOTS_TYPE = 2;
    public static final int KEY_DAY_OF_WEEK = 3;
    public static final int KEY_FROM_TIME = 4;
    public static final int KEY_TO_TIME = 5;

}
