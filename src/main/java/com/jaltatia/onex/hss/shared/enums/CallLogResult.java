package com.jaltatia.onex.hss.shared.enums;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Call-log outcomes with integer codes 0 to 5, mapped back through a static map. getCode and toInt
 * return the same code.
 */
public enum CallLogResult
{
   NULL(0),
   ANSWERED_WITH_VM(1),
   REDIRECTED(2),
   BUSY(3),
   COMPLETED(4),
   INCOMPLETE(5);

   static final private Map<Integer, CallLogResult> LOOKUP_MAP = new HashMap<Integer, CallLogResult>();
   private final int code;
   
   static 
   {
      for(CallLogResult cdp : EnumSet.allOf(CallLogResult.class)) 
      {
         LOOKUP_MAP.put(cdp.toInt(), cdp);
      }
   }
   
   private CallLogResult(int i)
   {
      this.code = i;
   }
   
   public int getCode() 
   {
      return code;
   }
   
   public int toInt()
   {
      return code;
   }

   /**
    * Unknown codes such as 6 or -1 return null, not NULL.
    */
   public static CallLogResult lookup(int i)
   {
      return LOOKUP_MAP.get(i);
   }

}
