/*
 * Identifies server API operations by an integer code, with a static map from code to constant
 * filled once when the enum class loads. The codes run from 0 to 40 with no gaps, in declaration
 * order, which the range check in lookup relies on. getCode and toInt return the same value.
 */
package com.jaltatia.onex.hss.shared.enums;

import java.util.HashMap;
import java.util.Map;

public enum APIType
{
   NULL(0),
   LOGIN(1),
   GET_INFO(2),
   UPDATE_SETTINGS(3),
   SWITCH_CALL_HANDLING_MODE(4),
   CALL_HANDLING_MODE(5),
   AUTO_BY_LOCATION_MODE(6),
   AUTO_BY_SCHEDULE_MODE(7),
   UPDATE_GPS_LOCATION(8),
   ADD_CONTACT(9),
   GET_VM(10),
   CALL_BACK(11),
   CHECK_FOR_UPGRADE(12),
   UPDATE_CONTACT(13),
   DELETE_CONTACT(14),
   CREATE_CALL_HANDLING_MODE(15),
   UPDATE_CALL_HANDLING_MODE(16),
   DELETE_CALL_HANDLING_MODE(17),
   CREATE_CALL_HANDLING_MODE_BY_LOCATION(18),
   UPDATE_CALL_HANDLING_MODE_BY_LOCATION(19),
   DELETE_CALL_HANDLING_MODE_BY_LOCATION(20),
   UPDATE_WAY_POINT(21),
   CALL_LOG_UPDATE(22),
   ADD_DEVICE(23),
   UPDATE_DEVICE(24),
   DELETE_DEVICE(25),
   ADD_CALL_HANDLING_MODE_MESSAGE(26),
   UPDATE_CALL_HANDLING_MODE_MESSAGE(27),
   DELETE_CALL_HANDLING_MODE_MESSAGE(28),
   SOFTWARE_UPDATE(29),
   SEARCH_DIR_CONTACT(30),
   GET_CONTACT_LIST(31),
   GET_CM_CONFIG(32),
   SETUP_ACCOUNT(33),
   GET_VM_MAILBOX_DATA(34),
   SET_VM_MAILBOX_DATA(35),
   PRESENCE_STATUS_UPDATE(36),
   GET_CONTACT_PRESENCE_DATA(37),
   CLIENT_IDLE_UPDATE(38),
   LOGOUT(39),
   UNKNOWN_API_TYPE(40);
   
   /**
    * Sized to the number of constants, since each one gets exactly one entry.
    */
   static final private  Map<Integer, APIType> LOOKUP_MAP = new HashMap<Integer, APIType>(APIType.values().length);
   private final int code;
   
   static 
   {
       for (APIType type : APIType.values()) 
       {
           LOOKUP_MAP.put(type.toInt(), type);
       }
   }

   private APIType(int i)
   {
       this.code = i;
   }
   
   public int getCode() {
      return code;
   }
   
   public int toInt() {
      return code;
   }
   
   /**
    * Codes outside 0 to count-1 return NULL before the map is consulted, e.g. lookup(40) gives
    * UNKNOWN_API_TYPE while lookup(41) or lookup(-1) gives NULL; this holds only while codes stay
    * contiguous from 0.
    */
   public static APIType lookup(int i) 
   {
       if (i < 0 || i >= APIType.values().length)
       {
           return NULL;
       }
       return LOOKUP_MAP.get(i);
   }
}
