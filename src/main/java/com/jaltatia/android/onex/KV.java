/*
 * Keys naming launch screens, and integer ids for call-key actions.
 */
package com.jaltatia.android.onex;

public class KV {
    public static final String LAUNCH_SCREEN = "setupLaunchScreen";
    public static final String VM_PIN_LAUNCH_SCREEN = "vmPinLaunchScreen";

    //
    // Call key MIDs
    //

    public static final int KEY_MID_CONFERENCE = 0;
    /**
     * Cancel-conference and cancel-transfer both use -1, so the value alone cannot tell them
     * apart.
     */
    public static final int KEY_MID_CANCEL_CONF = -1;
    public static final int KEY_MID_TRANSFER = 1;
    public static final int KEY_MID_CANCEL_TRANS = -1;
    public static final int KEY_MID_HOLD = 2;
    public static final int KEY_MID_DROP = 3;
    public static final int KEY_MID_EXCLUDE = 4;
}
