// Stand-in for the desk phone platform library (com.jaltatia.deskphoneservices), which can't be had
// here: the transducers of a desk phone that go off hook and on hook.
package com.jaltatia.deskphoneservices;

public enum HandsetType {
    WIRED_HANDSET,
    CORDLESS_HANDSET,
    WIRED_HEADSET,
    WIRED_USB_HEADSET
}
