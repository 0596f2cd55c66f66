// Stand-in for the Sonic library's result codes, which can't be had here; the ordinal is what the
// native side receives.
package com.jaltatia.sonic;

public enum SonicResult {
    SUCCESS,
    FAILED
}
