package com.jaltatia.android.flare.commonViews;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * Represents an item shown in an options list. The {@link #value} is not written to the parcel.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public final class ListOptionsItem implements Parcelable {

    // Rebuilds items from the fields written by writeToParcel; the value is always null after a
    // round trip.
    public static final Parcelable.Creator<ListOptionsItem> CREATOR = new Parcelable.Creator<ListOptionsItem>() {
        @Override
        public ListOptionsItem createFromParcel(Parcel parcel) {
            return new ListOptionsItem(parcel);
        }

        @Override
        public ListOptionsItem[] newArray(int size) {
            return new ListOptionsItem[size];
        }
    };

    // Drawable ids default to 0 in constructors that take none; getDrawableId picks one by the
    // enabled flag.
    private final int enabledDrawableId;
    private final int disabledDrawableId;
    private final String name;
    // Never written to the parcel, so it is not kept across a parcel round trip.
    private final Object value;
    private final int sectionId;
    // Defaults to true for constructors without an isEnabled argument.
    private boolean enabled = true;
    // 0 is the default for constructors without a colour argument.
    private int textColor = 0;

    /**
     * Constructor used to instantiate value with object value.
     *
     * @param name             section name
     * @param displayedValue   value of the item
     * @param enabledDrawable  drawable enabled
     * @param disabledDrawable drawable disabled
     * @param isEnabled            is enabled
     */
    public ListOptionsItem(String name, Object displayedValue, int enabledDrawable, int disabledDrawable, boolean isEnabled) {
        this.name = name;
        this.value = displayedValue;
        this.enabled = isEnabled;
        enabledDrawableId = enabledDrawable;
        disabledDrawableId = disabledDrawable;
        // Items built this way always have sectionId 0.
        sectionId = 0;
    }

    /**
     * Constructor used to instantiate value with custom title color.
     *
     * @param name                  section name
     * @param customTitleTextColor  custom title text color
     * @param displayedValue        displayed value
     * @param sectionId             section id
     * @param isEnabled             is enabled
     */
    public ListOptionsItem(String name, int customTitleTextColor, Object displayedValue, int sectionId, boolean isEnabled) {
        this.name = name;
        this.textColor = customTitleTextColor;
        this.sectionId = sectionId;
        enabledDrawableId = 0;
        disabledDrawableId = 0;
        this.value = displayedValue;
        this.enabled = isEnabled;
    }

    /**
     * Constructor used to instantiate value with object value.
     *
     * @param name             section name
     * @param displayedValue   value of the item
     * @param enabledDrawable  drawable enabled
     * @param disabledDrawable drawable disabled
     * @param sectionId        section id
     */
    public ListOptionsItem(String name, Object displayedValue, int enabledDrawable, int disabledDrawable, int sectionId) {
        this.name = name;
        this.value = displayedValue;
        enabledDrawableId = enabledDrawable;
        disabledDrawableId = disabledDrawable;
        this.sectionId = sectionId;
    }

    /**
     * Constructor used to instantiate value with custom title color.
     *
     * @param name                  section name
     * @param customTitleTextColor  custom title text color
     * @param displayedValue        displayed value
     * @param sectionId             section id
     */
    public ListOptionsItem(String name, int customTitleTextColor, Object displayedValue, int sectionId) {
        this.name = name;
        this.textColor = customTitleTextColor;
        this.sectionId = sectionId;
        enabledDrawableId = 0;
        disabledDrawableId = 0;
        this.value = displayedValue;
    }

    /**
     * Constructor used to instantiate value with object value, enabled and with empty sectionId.
     *
     * @param name             section name
     * @param displayedValue   value of the item
     * @param enabledDrawable  drawable enabled
     * @param disabledDrawable drawable disabled
     */
    public ListOptionsItem(String name, Object displayedValue, int enabledDrawable, int disabledDrawable) {
        this(name, displayedValue, enabledDrawable, disabledDrawable, 0);
    }

    // Name and value only: no drawables, sectionId 0, enabled, text colour 0.
    public ListOptionsItem(String name, Object displayedValue) {
        this.name = name;
        this.value = displayedValue;
        enabledDrawableId = 0;
        disabledDrawableId = 0;
        sectionId = 0;
    }

    /**
     * Constructor for instantiating with {@link #name}, {@link #textColor} and {@link #value} properties
     *
     * @param name                  name of the item (used for displaying in views)
     * @param customTitleTextColor  custom color for text
     * @param displayedValue        value of the item
     */
    public ListOptionsItem(String name, int customTitleTextColor, Object displayedValue) {
        this.name = name;
        this.textColor = customTitleTextColor;
        sectionId = 0;
        enabledDrawableId = 0;
        disabledDrawableId = 0;
        this.value = displayedValue;
    }

    /**
     * Constructor used to instantiate value with empty sectionId
     *
     * @param name             section name
     * @param enabledDrawable  drawable enabled
     * @param disabledDrawable drawable disabled
     * @param isEnabled        is enabled
     */
    public ListOptionsItem(String name, int enabledDrawable, int disabledDrawable, boolean isEnabled) {
        this.name = name;
        this.enabled = isEnabled;
        enabledDrawableId = enabledDrawable;
        disabledDrawableId = disabledDrawable;
        sectionId = 0;
        value = null;
    }

    /**
     * Constructor used to instantiate value with empty drawableId and empty sectionId
     *
     * @param name             section name
     * @param textColor        text color
     */
    public ListOptionsItem(String name, int textColor) {
        this.name = name;
        this.textColor = textColor;
        sectionId = 0;
        enabledDrawableId = 0;
        disabledDrawableId = 0;
        value = null;
    }

    /**
     * Constructor used to instantiate value with empty displayedValue and sectionId
     *
     * @param name             section name
     * @param enabledDrawable  drawable/icon enabled
     * @param disabledDrawable drawable/icon disabled
     */
    public ListOptionsItem(String name, int enabledDrawable, int disabledDrawable) {
        this.name = name;
        enabledDrawableId = enabledDrawable;
        disabledDrawableId = disabledDrawable;
        sectionId = 0;
        value = null;
    }

    /**
     * Constructor used to instantiate value with only a name
     *
     * @param name             section name
     */
    public ListOptionsItem(String name) {
        this.name = name;
        sectionId = 0;
        enabledDrawableId = 0;
        disabledDrawableId = 0;
        value = null;
    }

    // Reads fields in exactly the order writeToParcel writes them; changing either order alone
    // breaks unparcelling.
    private ListOptionsItem(Parcel parcel) {
        enabledDrawableId = parcel.readInt();
        disabledDrawableId = parcel.readInt();
        name = parcel.readString();
        sectionId = parcel.readInt();
        enabled = parcel.readByte() != 0;
        textColor = parcel.readInt();
        // The value is not parcelled, so an unparcelled item never carries one.
        value = null;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    // Returns the disabled id whenever the item is disabled, so toggling setEnabled swaps the
    // icon.
    public int getDrawableId() {
        return enabled ? enabledDrawableId : disabledDrawableId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getSectionId() {
        return sectionId;
    }

    // Uses the same fields as equals (name, both drawable ids, text colour); value, sectionId and
    // enabled are ignored. A drawable id of -1 hashes the same as 0, which still matches equals
    // because equal ids hash equally.
    @Override
    public int hashCode() {
        int hashCode = 1;
        hashCode = hashCode * 31 + (name != null ? name.hashCode() : 0);
        hashCode = hashCode * 31 + (enabledDrawableId != -1 ? enabledDrawableId : 0);
        hashCode = hashCode * 31 + (disabledDrawableId!= -1 ? disabledDrawableId : 0);
        hashCode = hashCode * 31 + textColor;

        return hashCode;
    }

    // Two items with different values or sections compare equal if name, drawables and colour
    // match.
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        if (obj == null)
            return false;

        if (getClass() != obj.getClass())
            return false;

        ListOptionsItem listOptionsItem = (ListOptionsItem) obj;

        return (Objects.equals(name, listOptionsItem.name))
            && (enabledDrawableId == listOptionsItem.enabledDrawableId)
            && (disabledDrawableId == listOptionsItem.disabledDrawableId)
            && (textColor == listOptionsItem.textColor);
    }

    @Override
    public String toString() {
        // Adapters that print items with toString show the name, which may be null.
        return name;
    }

    //region Parcelable implementation
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(enabledDrawableId);
        parcel.writeInt(disabledDrawableId);
        parcel.writeString(name);
        parcel.writeInt(sectionId);
        // Booleans go into the parcel as one byte, 1 for true and 0 for false.
        parcel.writeByte((byte) (enabled ? 1 : 0));
        parcel.writeInt(textColor);
    }

    @Override
    public int describeContents() {
        return 0;
    }
    //endregion
}
