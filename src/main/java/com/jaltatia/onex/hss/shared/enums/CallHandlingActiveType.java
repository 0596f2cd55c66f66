/*
 * Call-handling activation kinds whose code is the ordinal. Reordering the constants therefore
 * changes their codes, and lookup(4) or lookup(-1) falls back to NULL.
 */
package com.jaltatia.onex.hss.shared.enums;

public enum CallHandlingActiveType
{
   NULL,
   AUTO_BY_SCHEDULE,
   AUTO_BY_LOCATION,
   REGULAR;

   private final int code;

   private CallHandlingActiveType()
   {
       this.code = super.ordinal();
   }
   
   public int getCode() {
       return code;
   }
   
   public static CallHandlingActiveType lookup(int i)
   {
       try
       {
           return values()[i];
       }
       catch (ArrayIndexOutOfBoundsException e)
       {
           return NULL;
       }
   }
}
