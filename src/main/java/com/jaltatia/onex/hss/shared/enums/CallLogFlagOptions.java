/*
 * Bit masks that are ORed into one int flags value and tested with AND; e.g. 0x05 means saved and
 * listened to.
 */
package com.jaltatia.onex.hss.shared.enums;

public class CallLogFlagOptions
{
   public final static int IS_VOICEMAIL_MARKED_AS_SAVED = 0x01;  // bit 0
   public final static int IS_VOICEMAIL_MARKED_AS_URGENT = 0x02; // bit 1
   public final static int HAS_VOICEMAIL_BEEN_LISTENED_TO = 0x4; // bit 2
   public final static int CALL_LOG_MARKED_AS_PURGED = 0x8;      // bit 3
}
