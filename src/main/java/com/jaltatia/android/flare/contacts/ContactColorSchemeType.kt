package com.jaltatia.android.flare.contacts

import java.util.function.IntSupplier

/**
 * Contact color scheme types, stored in preferences by their integer value:
 * NONE, MUTED, VIBRANT and MONOCHROME.
 */
internal enum class ContactColorSchemeType (private val value : Int): IntSupplier {

    /**
     * The integer values are what preferences store, so renumbering a constant changes how saved
     * settings read back.
     */
    NONE (0),
    MUTED(1), //default value
    VIBRANT (2),
    MONOCHROME (3);

    override fun getAsInt (): Int = value
}
