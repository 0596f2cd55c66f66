/*
 * Maps a dialpad character to its DTMF tone type for the digits 0-9, '#' and '*'.
 */
@file:JvmName("DTMFKt")

package com.jaltatia.android.flare.util

import com.jaltatia.clientservices.call.DTMFType

fun dtmfToneTypeForDigit(digit: Char): DTMFType? {
    // Any other character, such as a letter or space, yields null, so callers must skip it.
    return when(digit) {
        '1' -> DTMFType.ONE
        '2' -> DTMFType.TWO
        '3' -> DTMFType.THREE
        '4' -> DTMFType.FOUR
        '5' -> DTMFType.FIVE
        '6' -> DTMFType.SIX
        '7' -> DTMFType.SEVEN
        '8' -> DTMFType.EIGHT
        '9' -> DTMFType.NINE
        '0' -> DTMFType.ZERO
        '#' -> DTMFType.POUND
        '*' -> DTMFType.STAR
        else -> null
    }
}
