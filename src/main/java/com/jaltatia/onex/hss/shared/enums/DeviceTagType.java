/*
 * Device tags with a code and a separate display order, where MOBILE (order 1) comes before OFFICE
 * (order 2).
 */
package com.jaltatia.onex.hss.shared.enums;

public enum DeviceTagType
{
   NULL(0, 0),
   OFFICE(1, 2),
   MOBILE(2, 1),
   QUICKENTRY(3, 3),
   OTHER(4, 4);

   private final int code;
   private final int order;

   private DeviceTagType(int aCode, int aOrder)
   {
      code = aCode;
      order = aOrder;
   }

   public int getCode() {
      return code;
   }

   public int getOrder()
   {
      return order;
   }

   /**
    * Indexes by ordinal, which matches the code only because codes equal declaration positions;
    * out-of-range values give NULL.
    */
   public static DeviceTagType lookup(int i)
   {
      try
      {
         return DeviceTagType.values()[i];
      }
      catch (ArrayIndexOutOfBoundsException e)
      {
         return NULL;
      }
   }

}
