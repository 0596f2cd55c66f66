/*
 * Call-handling mode kinds, each with an integer type and a display description, and a static map
 * from type to constant. The map is built when the enum class loads.
 */
package com.jaltatia.onex.hss.shared.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum CallHandlingModeType
{
   NULL (0,"NULL"),
   HOME (1,"Home"),
   OFFICE (2,"Office"),
   MOBILE (3,"Mobile"),
   TRAVEL (4,"Travel"),
   USER_DEFINED (5,"UserDefined");

   private final int type;
   private final String description;

   private static final Map<Integer, CallHandlingModeType> LOOKUP = new HashMap<Integer, CallHandlingModeType>();
      
   static 
   {
      for(CallHandlingModeType type : EnumSet.allOf(CallHandlingModeType.class)) 
      {
        LOOKUP.put(type.type, type);
      }
   }

   private CallHandlingModeType(int aType, String str)
   {
      type = aType;
      description = str;
   }

   public int getType()  { return type; }
   public String getDescription() { return description; }

   /**
    * Returns null rather than the NULL constant for any type that has no entry, e.g. 6, so callers
    * must check the result.
    */
   public static CallHandlingModeType lookup(int type)
   {   
      return LOOKUP.get(type);   
   }        
}
