package com.jaltatia.android.flare.voip.fnu;

import android.text.TextUtils;

import com.jaltatia.android.flare.util.ObjectUtil;
import com.jaltatia.clientservices.call.feature.FeatureType;

/**
 * A data object to represent the current status of an incoming-call
 * feature on this user's account.
 */
public final class IncomingCallFeatureListItem {

    private FeatureType feature;
    private String label;
    private String summary;
    private boolean enabled;
    private int     icon;

    /**
     * Public constructor.
     *
     * @param feature 
     *      The incoming-call feature that this object is meant to represent.
     * @param label 
     *      The label of the feature.
     * @param enabled 
     *      true if the feature is active; false otherwise.
     * @param summary
     *      The summary description.
     */
    public IncomingCallFeatureListItem(FeatureType feature, String label, boolean enabled, String summary) {
        // The icon is derived from the feature, so setFeature recomputes it to keep the two in
        // step.
        this.icon = IncomingCallFeatureUtil.getFeatureIcon(feature);
        this.label = label;
        this.enabled = enabled;
        this.summary = summary;
        this.feature = feature;
    }

    /**
     * Get the active-state icon representing the feature specified by this object.
     *
     * @return The resource id of the icon.
     */
    public int getActiveIcon() {
        return IncomingCallFeatureUtil.getActiveFeatureIcon(feature);
    }

    public int getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public FeatureType getFeature() {
        return feature;
    }

    public void setFeature(FeatureType feature) {
        this.feature = feature;
        this.icon = IncomingCallFeatureUtil.getFeatureIcon(feature);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // label and summary must not be null, or hashCode and equals throw. refreshList always
        // supplies non-null values: a resource string and an empty-string summary fallback.
        result = prime * result + label.hashCode();
        result = prime * result + summary.hashCode();
        // A resource id of -1 hashes as 0. hashCode uses the icon while equals compares feature
        // and enabled instead; the icon follows from the feature, so equal items still hash alike.
        result = prime * result + ((icon == -1) ? 0 : icon);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        IncomingCallFeatureListItem other = (IncomingCallFeatureListItem) obj;
        // These fields decide whether refreshList sees a change and notifies listeners.
        if (!label.equals(other.label))
            return false;
        if (feature != other.feature)
            return false;
        if (enabled != other.enabled)
            return false;
        if (!summary.equals(other.summary))
            return false;
        return true;
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder(256);
        builder.append('<').append(ObjectUtil.getUnqualifiedObjectName(super.toString()));
        builder.append(' ').append(feature).append(' ').append(enabled ? "enabled" : "disabled");
        // An empty or null summary is left out of the output.
        if (!TextUtils.isEmpty(summary))
            builder.append(" \"").append(summary).append('"');
        builder.append('>');
        return builder.toString();
    }
}
