/*
 * Call-blocking settings whose code is the ordinal. lookup indexes the constant array and returns
 * NULL for any index outside 0 to 3.
 */
package com.jaltatia.onex.hss.shared.enums;

public enum CallHandlingBlockType
{
   NULL,
   OFF,
   NON_VIPS,
   ALL;

   private final int code;

   private CallHandlingBlockType()
   {
       this.code = super.ordinal();
   }

   public int getCode() {
       return code;
   }
   
   public static CallHandlingBlockType lookup(int i)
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
