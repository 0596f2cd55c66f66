/*
 * Maps each configuration list item kind to an integer type code; NO_ITEM uses -1.
 */
package com.jaltatia.android.flare.home.tomConfiguration

enum class TomConfigurationItemViewType(val type: Int) {
    NO_ITEM(-1),
    TITLE_ITEM(1),
    RESET_ITEM(2),
    MEETINGS_ITEM(3),
    HOME_ITEM(4)
}
