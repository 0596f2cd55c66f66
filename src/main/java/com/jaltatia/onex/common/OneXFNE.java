/*
 * Integer codes for call appearance states (idle, active, held) and feature actions such as
 * off-PBX, forwarding, send-all-calls, conference, transfer, drop party and exclusion. The codes
 * are distinct and run from 0 to 13. They are held as constants in a class whose private
 * constructor prevents instances.
 */
package com.jaltatia.onex.common;

/** 
 * Calling actions
 */
public class OneXFNE { private OneXFNE() {};
	public static final int IDLE_APPEARANCE             = 0;
    public static final int ACTIVE_APPEARANCE           = 1;
    public static final int HELD_APPEARANCE             = 2;
    public static final int OFF_PBX_ENABLE              = 3;
    public static final int OFF_PBX_DISABLE             = 4;
    public static final int CALL_FWD_ALL_ENABLE         = 5;
    public static final int CALL_FWD_BUSY_ENABLE        = 6;
    public static final int CALL_FWD_DISABLE            = 7;
    public static final int SEND_ALL_CALLS_ENABLE       = 8;
    public static final int SEND_ALL_CALLS_DISABLE      = 9;
    public static final int CONFERENCE                  = 10;
    public static final int TRANSFER                    = 11;    
    public static final int DROP_PARTY                  = 12;
    public static final int EXCLUSION                   = 13;

}
