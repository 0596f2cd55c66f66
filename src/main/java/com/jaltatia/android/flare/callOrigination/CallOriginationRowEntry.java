/*
 * Holds one row of the call origination list: either a section divider with only a type and label,
 * or a selectable choice with its type, optional device, label, summary and icon id. Every field
 * is fixed at construction except the selection flag, which the adapter sets on clicks and
 * rebuilds.
 */
package com.jaltatia.android.flare.callOrigination;

import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.onex.hss.shared.objects.Device;

public class CallOriginationRowEntry {
    private final CallOrigination.CallOriginationType type;
    private final Device device;
    private final String label;
    private final String summary;
    private final int imageId;
    private boolean modeSelected;
    private boolean isDivider;

    /**
     * Divider rows: icon id 0, empty summary and no device; modeSelected starts false.
     */
    public CallOriginationRowEntry(final CallOrigination.CallOriginationType type, final String label, final boolean isDivider) {
        this.type = type;
        this.label = label;
        this.isDivider = isDivider;
        this.imageId = 0;
        this.summary = "";
        this.device = null;
    }

    /**
     * isDivider stays false; device may be null for rows that are not device callbacks.
     */
    public CallOriginationRowEntry(final CallOrigination.CallOriginationType type, final Device device, final String label,
                                   final String summary, final int imageId) {
        this.type = type;
        this.device = device;
        this.label = label;
        this.summary = summary;
        this.imageId = imageId;
    }

    public String getSummary() {
        return summary;
    }

    public boolean isModeSelected() {
        return modeSelected;
    }

    public boolean isDivider() {
        return isDivider;
    }

    public void setModeSelected(final boolean modeSelected) {
        this.modeSelected = modeSelected;
    }

    public CallOrigination.CallOriginationType getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }

    public int getImageId() {
        return imageId;
    }

    public Device getDevice() {
        return device;
    }

    /**
     * Equality and hash use only label, type and imageId, so two device rows with the same label,
     * type and icon are equal even for different devices; the adapter's removeAll matches rows
     * this way. label must not be null here. An imageId of -1 contributes 0 to the hash, which
     * still agrees with equals.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + label.hashCode();
        result = prime * result + type.hashCode();
        result = prime * result + ((imageId == -1) ? 0 : imageId);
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
        CallOriginationRowEntry other = (CallOriginationRowEntry)obj;
        if (!label.equals(other.label))
            return false;
        if (type != other.type)
            return false;
        if (imageId != other.imageId)
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "<CallOriginationRowEntry \"" + label + "\">";
    }
}
