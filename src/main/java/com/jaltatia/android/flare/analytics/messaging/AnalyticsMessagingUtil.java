package com.jaltatia.android.flare.analytics.messaging;

import android.content.res.Resources;
import android.text.TextUtils;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.analytics.util.AnalyticsUtil;

/**
 * Static helpers only; the private constructor keeps the class from being instantiated.
 */
public final class AnalyticsMessagingUtil {
    private AnalyticsMessagingUtil() {
    }

    /**
     * Method responsible for collecting sent attachment range (size) for analytics. It bases on ga_msg_attachment_range_minimum_values
     * and ga_msg_attachment_range_labels arrays in resources.
     * @param resources uses it to access resources
     * @param size exact size of sent attachment
     * @return range (size) label
     */
    public static String calculateAttachmentRange(Resources resources, long size) {
        // The minimum-value array and the label array are expected to line up entry by entry, with
        // AnalyticsUtil choosing the label for the size.
        return AnalyticsUtil.calculateRange(resources, R.array.ga_msg_attachment_range_minimum_values, R.array.ga_msg_attachment_range_labels, size);
    }

    /**
     * Provides media type if available or none as default
     *
     * @param resources resources to access string resources (using provided id)
     * @param mediaType media type, may be null or empty
     * @return the given media type if not empty, otherwise resource string representing no media type available
     */
    public static String getMediaType(Resources resources, String mediaType) {
        // Both null and "" become the localized "none" string, so the label is never blank.
        return TextUtils.isEmpty(mediaType)
            ? resources.getString(R.string.ga_media_type_none) :
            mediaType;
    }

    /**
     * Separate enum used to describe how conversation is initialised
     * suppose to be used in analytics to collect information about where from conversation was initialised
     */
    public enum ConversationOrigination {
        FROM_TAB,
        FROM_CONTACTS,
        FROM_CALL,
        NONE;

        /**
         * Matches names case-insensitively, so "from_tab" gives FROM_TAB.
         */
        public static ConversationOrigination getConversationOrigination(String conversationOrigination) {
            for (ConversationOrigination suppingConversationOrigination : values()) {
                if (suppingConversationOrigination.name().equalsIgnoreCase(conversationOrigination)) {
                    return suppingConversationOrigination;
                }
            }
            // A null argument or an unknown name falls back to NONE instead of throwing.
            return NONE;
        }
    }

    public enum CameraFacing {
        FRONT_CAMERA,
        BACK_CAMERA,
        UNKNOWN_CAMERA,
        NO_CAMERA
    }

    public enum AddressValidationOptInOrigination {
        DIALOG,
        SETTINGS
    }
}
