/*
 * Maps each incoming-call feature type to a drawable for its icon and a string resource for its
 * label. Three EnumMaps are filled once in the static initializer and only read by the static
 * getters afterwards. All three maps cover the same six feature types, and the icon getters return
 * the looked-up value unboxed to int. The label getter reads the application preferences first, so
 * one feature can get a different label depending on a stored setting.
 */
package com.jaltatia.android.flare.voip.fnu;

import android.content.SharedPreferences;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.call.feature.FeatureType;

import java.util.EnumMap;
import java.util.Map;

/**
 * Utility mapping incoming call features to their icon and label resources.
 */
public final class IncomingCallFeatureUtil {

    /**
     * Keyed by enum, so each lookup is indexed by ordinal; the static block is the only place that
     * writes these maps.
     */
    private static final Map<FeatureType, Integer> FEATURE_TYPE_ICON_IDS = new EnumMap<>(FeatureType.class);
    /**
     * Holds the same six types and the same drawables as the inactive map, so both icon getters
     * return the same resource for a given type.
     */
    private static final Map<FeatureType, Integer> FEATURE_TYPE_ACTIVE_ICON_IDS = new EnumMap<>(FeatureType.class);
    private static final Map<FeatureType, Integer> FEATURE_TYPE_STRING_IDS = new EnumMap<>(FeatureType.class);

    static {
        FEATURE_TYPE_ACTIVE_ICON_IDS.put(FeatureType.SEND_ALL_CALLS, R.drawable.ic_common_calltype_incoming_sac);
        FEATURE_TYPE_ACTIVE_ICON_IDS.put(FeatureType.EC500, R.drawable.ic_common_calltype_incoming_ec500);
        FEATURE_TYPE_ACTIVE_ICON_IDS.put(FeatureType.FORWARD_ALL_CALLS, R.drawable.ic_common_calltype_incoming_callforward);
        FEATURE_TYPE_ACTIVE_ICON_IDS.put(FeatureType.FORWARD_BUSY_NO_ANSWER_CALLS, R.drawable.ic_common_calltype_incoming_callforward);
        FEATURE_TYPE_ACTIVE_ICON_IDS.put(FeatureType.ENHANCED_CALL_FORWARDING, R.drawable.ic_common_calltype_incoming_callforward);
        FEATURE_TYPE_ACTIVE_ICON_IDS.put(FeatureType.INTERNAL_TWINNING, R.drawable.ic_common_calltype_incoming_internal_twinning);

        FEATURE_TYPE_ICON_IDS.put(FeatureType.SEND_ALL_CALLS, R.drawable.ic_common_calltype_incoming_sac);
        FEATURE_TYPE_ICON_IDS.put(FeatureType.EC500, R.drawable.ic_common_calltype_incoming_ec500);
        FEATURE_TYPE_ICON_IDS.put(FeatureType.FORWARD_ALL_CALLS, R.drawable.ic_common_calltype_incoming_callforward);
        FEATURE_TYPE_ICON_IDS.put(FeatureType.FORWARD_BUSY_NO_ANSWER_CALLS, R.drawable.ic_common_calltype_incoming_callforward);
        FEATURE_TYPE_ICON_IDS.put(FeatureType.ENHANCED_CALL_FORWARDING, R.drawable.ic_common_calltype_incoming_callforward);
        FEATURE_TYPE_ICON_IDS.put(FeatureType.INTERNAL_TWINNING, R.drawable.ic_common_calltype_incoming_internal_twinning);

        // Forwarding types get distinct labels even where they share an icon: FORWARD_ALL_CALLS
        // and ENHANCED_CALL_FORWARDING both use the callforward drawable but different strings.
        FEATURE_TYPE_STRING_IDS.put(FeatureType.SEND_ALL_CALLS, R.string.feature_send_all_calls_label);
        FEATURE_TYPE_STRING_IDS.put(FeatureType.EC500, R.string.feature_ec500_label);
        FEATURE_TYPE_STRING_IDS.put(FeatureType.FORWARD_ALL_CALLS, R.string.feature_call_fwd_label);
        FEATURE_TYPE_STRING_IDS.put(FeatureType.FORWARD_BUSY_NO_ANSWER_CALLS, R.string.feature_call_fwd_busy_no_answer);
        FEATURE_TYPE_STRING_IDS.put(FeatureType.ENHANCED_CALL_FORWARDING, R.string.feature_enhanced_call_fwd);
        FEATURE_TYPE_STRING_IDS.put(FeatureType.INTERNAL_TWINNING, R.string.feature_internal_twinning_label);
    }


    /**
     * Private, so the class is used only through its static methods.
     */
    private IncomingCallFeatureUtil() {

    }

    /**
     * Returns resource id of inactive feature icon.
     *
     * @param featureType type of the feature
     * @return resource id of feature
     */
    @DrawableRes
    public static int getFeatureIcon(FeatureType featureType) {
        // get returns null for a type with no entry or for a null argument, and unboxing that null
        // to int throws NullPointerException, so callers must pass one of the six mapped types.
        return FEATURE_TYPE_ICON_IDS.get(featureType);
    }

    /**
     * Returns resource id of active feature icon.
     *
     * @param featureType type of the feature
     * @return resource id of feature
     */
    @DrawableRes
    public static int getActiveFeatureIcon(FeatureType featureType) {
        // Same precondition as getFeatureIcon: an unmapped or null type makes the unboxing throw.
        return FEATURE_TYPE_ACTIVE_ICON_IDS.get(featureType);
    }

    /**
     * Returns resource id of label for active feature.
     *
     * @param preferences application preferences
     * @param featureType type of the feature
     * @return resource id of feature
     */
    @StringRes
    public static int getActiveFeatureLabel(SharedPreferences preferences, FeatureType featureType) {
        // EC500 is relabelled as mobile twinning only while the IPO preference is on. EC500 with
        // the preference off falls through to feature_ec500_label, and every other type ignores
        // the preference.
        if (PreferencesUtil.isIPOEnabled(preferences) && featureType == FeatureType.EC500) {
            return R.string.feature_mobile_twinning_label;
        }

        return FEATURE_TYPE_STRING_IDS.get(featureType);
    }
}
