/*
 * Holds one calendar's identity, its display data and whether the user has it enabled. The
 * provider persists lists of these as JSON, and the picker toggles the enabled flag on these
 * objects in place.
 */
package com.jaltatia.android.flare.home.tomConfiguration.calendar;

import android.support.annotation.NonNull;

import com.jaltatia.android.flare.home.adapter.provider.calendar.CalendarItemsRepository;

public class CalendarAvailabilityItem {
    private String id;
    private String accountName;
    private String displayName;
    private int color;
    private boolean isEnabled;
    private CalendarItemsRepository.CalendarItemType type;

    public CalendarAvailabilityItem(CalendarItemsRepository.CalendarItemType type, String id, String accountName, String displayName, int color) {
        this.type = type;
        this.id = id;
        this.accountName = accountName;
        this.displayName = displayName;
        // New items start enabled, so a calendar with no stored match is shown by default.
        isEnabled = true;
        this.color = color;
    }

    public CalendarItemsRepository.CalendarItemType getType() {
        return type;
    }

    public void setType(@NonNull CalendarItemsRepository.CalendarItemType type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    /**
     * Package-private. The picker adapter in this package reads it to group calendars under
     * account headers.
     */
    String getAccountName() {
        return accountName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getColor() {
        return color;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public void setIsEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    /**
     * Identity is the type, id, account name and display name. The enabled flag and the color are
     * ignored, so a freshly loaded calendar can match its stored copy and take over its flag.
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
        final CalendarAvailabilityItem other = (CalendarAvailabilityItem) obj;
        return type == other.type
                && id.equals(other.id)
                && accountName.equals(other.accountName)
                && displayName.equals(other.displayName);
    }

    @Override
    public int hashCode() {
        // Uses only the id, which stays consistent with equals because equal items always share an
        // id.
        return id.hashCode();
    }
}
