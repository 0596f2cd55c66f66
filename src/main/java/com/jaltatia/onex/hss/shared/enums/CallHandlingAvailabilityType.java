/*
 * Availability states, each with an integer value and a lowercase wire name. The wire name is
 * returned by toString instead of the constant name. Two static maps, filled when the enum class
 * loads, resolve either form. Unknown input resolves to OFFLINE_OR_UNKNOWN, not NULL.
 */
package com.jaltatia.onex.hss.shared.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum CallHandlingAvailabilityType
{
   NULL(0, "null"),
   AVAILABLE(1, "available"),
   BUSY(2, "busy"),
   UNAVAILABLE(3, "unavailable"),
   OUT_OF_OFFICE(4, "out-of-office"), 
   OFFLINE_OR_UNKNOWN(5, "offline");

   private static final Map<Integer, CallHandlingAvailabilityType> VALUE_LOOKUP_MAP = new HashMap<Integer, CallHandlingAvailabilityType>();
   /**
    * Keyed by the lowercased wire name, not the Java constant name, so "OUT-OF-OFFICE" resolves
    * but "OUT_OF_OFFICE" does not.
    */
   private static final Map<String, CallHandlingAvailabilityType> NAME_LOOKUP_MAP = new HashMap<String, CallHandlingAvailabilityType>();
   private final int myValue;
   private final String myName;
   
   static
   {
      for (CallHandlingAvailabilityType type: EnumSet.allOf(CallHandlingAvailabilityType.class))
      {
         int value = type.toInt();
         String name = type.toString();
         
         VALUE_LOOKUP_MAP.put(value, type);
         NAME_LOOKUP_MAP.put(name.toLowerCase(), type);
      }
   }
   
   private CallHandlingAvailabilityType(int value, String name)
   {
      myValue = value;
      myName  = name;
   }
   
   public int toInt()
   {
      return myValue;
   }
   
   @Override
   public String toString()
   {
      return myName;
   }
   
   /**
    * Any value without an entry, e.g. 6 or -1, yields OFFLINE_OR_UNKNOWN.
    */
   public static CallHandlingAvailabilityType lookup(int value) 
   {
      if (VALUE_LOOKUP_MAP.containsKey(value))
      {
         return VALUE_LOOKUP_MAP.get(value);
      }
      return OFFLINE_OR_UNKNOWN;
   }
   
   /**
    * names are compared in a case-insensitive method 
    * 
    * @param name
    * @return lookup value
    */
   public static CallHandlingAvailabilityType lookup(String name)
   {
      // Default that stays when the name is null or has no entry after lowercasing, e.g. "Away"
      // gives OFFLINE_OR_UNKNOWN and "BUSY" gives BUSY.
      CallHandlingAvailabilityType result = OFFLINE_OR_UNKNOWN;
      if (name != null)
      {
         name = name.toLowerCase(); // normalize case
         
         if (NAME_LOOKUP_MAP.containsKey(name))
         {
            result = NAME_LOOKUP_MAP.get(name);
         }
      }
      return result;
   }

}
