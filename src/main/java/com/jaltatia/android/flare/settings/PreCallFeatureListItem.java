/*
 * Holds the display data for one pre-call feature row: the constructor looks up the feature's icon
 * and label resource ids in two fixed enum maps, reads the label text through the given Resources,
 * and stores both with the enabled flag. Equality and hashing rest on the label, with the feature
 * added in equals and the icon in hashCode; since the icon follows from the feature, equal items
 * always hash alike.
 */
package com.jaltatia.android.flare.settings;

import android.content.res.Resources;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.util.ObjectUtil;
import com.jaltatia.clientservices.call.feature.FeatureType;

import java.util.EnumMap;
import java.util.Map;

/**
 * List item containing information about one particular pre-call feature.
 */
public class PreCallFeatureListItem {
    private final String label;
    private final int icon;
    private final boolean enabled;
    private final FeatureType feature;

    private static final Map<FeatureType, Integer> PRE_CALL_FEATURE_TYPE_ICON_IDS
            = new EnumMap<>(FeatureType.class);

    private static final Map<FeatureType, Integer> PRE_CALL_FEATURE_TYPE_STRING_IDS
            = new EnumMap<>(FeatureType.class);

    static {
        PRE_CALL_FEATURE_TYPE_ICON_IDS.put(
                FeatureType.GROUP_CALL_PICKUP,
                R.drawable.ic_nav_calls_pickup);
        // CALL_UNPARK has no icon; -1 marks that, and hashCode counts it as 0.
        PRE_CALL_FEATURE_TYPE_ICON_IDS.put(FeatureType.CALL_UNPARK, -1);
        PRE_CALL_FEATURE_TYPE_ICON_IDS.put(
                FeatureType.AUTO_CALLBACK,
                R.drawable.ic_activecall_advctrl_feature_autocallback_on);

        PRE_CALL_FEATURE_TYPE_STRING_IDS.put(
                FeatureType.GROUP_CALL_PICKUP,
                R.string.feature_call_pickup);
        PRE_CALL_FEATURE_TYPE_STRING_IDS.put(
                FeatureType.CALL_UNPARK,
                R.string.feature_call_unpark);
        PRE_CALL_FEATURE_TYPE_STRING_IDS.put(
                FeatureType.AUTO_CALLBACK,
                R.string.cancel_automatic_callback);
    }

    /**
     * Only the three mapped feature types are accepted: for any other, the icon lookup returns
     * null and unboxing it into the int field throws NullPointerException before the label is
     * read.
     */
    public PreCallFeatureListItem(Resources resources, FeatureType feature, boolean enabled) {
        this.icon = PRE_CALL_FEATURE_TYPE_ICON_IDS.get(feature);
        this.label = resources.getString(PRE_CALL_FEATURE_TYPE_STRING_IDS.get(feature));
        this.enabled = enabled;
        this.feature = feature;
    }

    public int getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public FeatureType getFeature() {
        return feature;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + label.hashCode();
        // Example: a CALL_UNPARK item whose label hashes to h gives 31 * (31 + h) + 0.
        result = prime * result + ((icon == -1) ? 0 : icon);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        PreCallFeatureListItem other = (PreCallFeatureListItem) obj;
        return label.equals(other.label) && feature == other.feature;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(256);
        // The result has the form <name FEATURE enabled> or <name FEATURE disabled>, where name is
        // what ObjectUtil makes of the default Object string.
        sb.append('<').append(ObjectUtil.getUnqualifiedObjectName(super.toString()));
        sb.append(' ').append(feature).append(' ');
        if (enabled) {
            sb.append("enabled");
        } else {
            sb.append("disabled");
        }
        sb.append('>');
        return sb.toString();
    }
}
