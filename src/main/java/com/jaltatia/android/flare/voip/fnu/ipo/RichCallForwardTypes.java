/*
 * Lists the three call-forwarding kinds, each tied to a description string resource. It maps a
 * kind to its dialog message resource, or a tag string back to its kind.
 */
package com.jaltatia.android.flare.voip.fnu.ipo;

import android.content.res.Resources;

import com.jaltatia.android.flare.R;

public enum RichCallForwardTypes {
    UNCONDITIONAL(R.string.ipo_call_fwd_unconditional_all_calls),
    BUSY(R.string.ipo_call_fwd_when_busy),
    NO_ANSWER(R.string.ipo_call_fwd_when_no_answer);

    private final int descriptionText;

    RichCallForwardTypes(int descriptionText) {
        this.descriptionText = descriptionText;
    }

    public int titleForSwitch() {
        switch (this) {
            case UNCONDITIONAL:
                return R.string.ipo_call_fwd_unconditional_dialog_message;
            case BUSY:
                return R.string.ipo_call_fwd_busy_dialog_message;
            case NO_ANSWER:
                return R.string.ipo_call_fwd_no_answer_dialog_message;
        }
        // Only reached if a constant is added without a matching case; 0 is not a valid Android
        // resource id.
        return 0;
    }

    /**
     * Compares the tag, ignoring case, with each constant's resolved description string in
     * declaration order. It returns null when none match and throws NullPointerException when tag
     * is null.
     */
    public static RichCallForwardTypes getEnumFromTag(String tag, Resources resources) {
        for (RichCallForwardTypes richCallForwardTypes : values()) {
            if (tag.equalsIgnoreCase(resources.getString(richCallForwardTypes.descriptionText))) {
                return richCallForwardTypes;
            }
        }
        return null;
    }
}
