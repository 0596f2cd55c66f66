/*
 * Holds one calendar's availability entry. Its source type, id, account name, display name and
 * color are fixed at construction, and only the enabled flag can change afterwards. Equality and
 * hashing ignore both the color and that flag.
 */
package com.jaltatia.android.flare.calendar.model;

import com.google.gson.annotations.SerializedName;

public class CalendarAvailabilityItem {

    private final CalendarItemType type;
    private final String id;
    private final String accountName;
    private final String displayName;
    private final int color;
    /**
     * Gson reads and writes this field under the key isEnabled rather than under the field name.
     */
    @SerializedName("isEnabled")
    private boolean enabled;

    /**
     * Defaults are empty strings, a zero color, the DEVICE type and enabled.
     */
    public CalendarAvailabilityItem() {
        this.id = "";
        this.accountName = "";
        this.displayName = "";
        this.color = 0;
        this.type = CalendarItemType.DEVICE;
        this.enabled = true;
    }

    public CalendarAvailabilityItem(CalendarItemType type, String id, String accountName, String displayName, int color) {
        // Items built without a flag start enabled.
        this(type, id, accountName, displayName, color, true);
    }

    public CalendarAvailabilityItem(CalendarItemType type, String id, String accountName, String displayName, int color, boolean enabled) {
        this.type = type;
        this.id = id;
        this.accountName = accountName;
        this.displayName = displayName;
        this.color = color;
        this.enabled = enabled;
    }

    public CalendarItemType getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getColor() {
        return color;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        if (getClass() != o.getClass()) return false;
        CalendarAvailabilityItem that = (CalendarAvailabilityItem) o;

        // Compares type, id, account name and display name, so two entries that differ only in
        // color or enabled state are equal. Each of the three strings must be non-null here or
        // equals throws.
        return type == that.type && id.equals(that.id) && accountName.equals(that.accountName) && displayName.equals(that.displayName);
    }

    @Override
    public int hashCode() {
        // Hashes the id alone, which stays consistent with equals because equal items share an id.
        // Items with the same id but a different type collide yet stay unequal.
        return id.hashCode();
    }
}
