/*
 * Immutable filter choice holding a label, an icon resource id and the CallLogType to filter by.
 * equals and hashCode use all three fields, and toString returns the label, which an ArrayAdapter
 * shows as the row text.
 */
package com.jaltatia.android.flare.recents.ui;

import com.jaltatia.onex.hss.shared.enums.CallLogType;

/**
 * RecentsFilterItem is the item used in the list of choices to use when
 * filtering Recents in the Filter dropdown at the top of the Recents screen.
 *
 */
public class RecentsFilterItem {

    private final CallLogType callLogType;
    private final String name;
    private final int drawableId;

    public RecentsFilterItem(String name, int drawableId, CallLogType callLogType) {
        this.callLogType = callLogType;
        this.name = name;
        this.drawableId = drawableId;
    }

    public CallLogType getCallLogType() {
        return callLogType;
    }

    public String getName() {
        return name;
    }

    public int getDrawableId() {
        return drawableId;
    }

    /**
     * A drawableId of -1 contributes 0, the same as an id of 0. For example, a null type, a null
     * name and id 5 give ((31*1+0)*31+0)*31+5 = 29796.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result
                + ((callLogType == null) ? 0 : callLogType.hashCode());
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        result = prime * result + (drawableId != -1 ? drawableId : 0);
        return result;
    }

    /**
     * Requires exactly the same class, so an instance of a subclass is never equal to a
     * RecentsFilterItem. ArrayAdapter.remove uses this method to find the item to drop.
     */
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
        RecentsFilterItem other = (RecentsFilterItem) obj;
        if (name == null) {
            if (other.name != null) {
                return false;
            }
        } else if (!name.equals(other.name)) {
            return false;
        }
        if (callLogType != other.callLogType) {
            return false;
        }
        if (drawableId != other.drawableId) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return name;
    }
}
