/*
 * Contact list kinds whose code is the ordinal. lookup indexes the constant array and falls back
 * to NULL for any index outside 0 to 3.
 */
package com.jaltatia.onex.hss.shared.enums;

public enum ContactListType
{
   NULL,
   FAVORITE,
   VIP,
   ALL;

   private final int code;

   private ContactListType()
   {
      this.code = super.ordinal();
   }

   public int getCode() {
      return code;
   }

   public static ContactListType lookup(int i)
   {
      try
      {
    	  return ContactListType.values()[i];
      }
      catch (ArrayIndexOutOfBoundsException e)
      {
         return NULL;
      }
   }
}
