package com.jaltatia.onex.hss.shared.enums;

public enum CallLogAction
{
   NULL,
   DELETE_VOICEMAIL_ONLY,        // Only delete voicemail data
   DELETE_CALL_LOG,              // Delete entire call log entry
   MARK_VOICEMAIL_AS_LISTENED_TO,// Mark voicemail message as "listened to"
   SAVE_VOICEMAIL,               // Mark voicemail message as "saved"
   MARK_VOICEMAIL_AS_UNLISTENED_TO;// Mark voicemail message as not "listened to"

   private final int code;
   
   private CallLogAction()
   {
      // The code equals the ordinal, so new actions must be appended at the end.
      this.code = super.ordinal();
   }

   public int getCode() {
      return code;
   }
   
   /**
    * Out-of-range indexes give NULL.
    */
   public static CallLogAction lookup(int i) 
   {
       try 
       {
           return CallLogAction.values()[i];
       } 
       catch (ArrayIndexOutOfBoundsException e) 
       {
           return NULL;
       }
   }
   
}
