package com.jaltatia.onex.hss.shared.enums;

/** 
 *
 * GetInfoDataOptions is a set of integers that can be interpreted as bitmasks, 
 * when combined with bitwise operations.
 * 
 * It defines which text data sets should be sent in response to a GetInfo request.
 * 
 */
public final class GetInfoDataOptions
{
    /**
     * Holds constants only.
     */
    private GetInfoDataOptions() { /* to disable instantiation */ }
    
    /**
     * Sentinel before any options are chosen; as -1 it has every bit set, so masking it reads as
     * "all sets requested".
     */
    public static final int GET_INFO_DATA_OPTIONS_INIT		= -1;

    public static final int USER_SETTINGS_DATA    			= 0x01;
    public static final int CALL_LOGS_DATA        			= 0x02;
    public static final int CALL_HANDLING_DATA    			= 0x04;
    public static final int CONTACTS_DATA         			= 0x08;

    /**
     * OR of the four data sets: 0x01|0x02|0x04|0x08 = 0x0F.
     */
    public static final int ALL                   			= 0x0F;
    public static final int VM_UNREAD_COUNT					= 0x10;

    /**
     * ALL plus VM_UNREAD_COUNT: 0x0F|0x10 = 0x1F.
     */
    public static final int ALL_WITH_VM						= 0x1F;
    
}
