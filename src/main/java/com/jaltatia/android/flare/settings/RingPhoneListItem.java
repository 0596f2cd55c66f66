/*
 * Wraps a Device as a ring-phone list entry that carries a ring-also flag. The label, number and
 * id accessors read and write the wrapped Device itself, so a setter changes the shared object.
 * When sorted, items of other types come first, then MOBILE, then OFFICE, and each group is
 * ordered by device id. equals follows compareTo and hashCode uses the id, so hashCode, compareTo
 * and equals all need a non-null id.
 */
package com.jaltatia.android.flare.settings;

import com.jaltatia.onex.hss.shared.enums.DeviceTagType;
import com.jaltatia.onex.hss.shared.objects.Device;

/**
 * This class represents list item of ring phone.
 */
public class RingPhoneListItem implements Comparable<RingPhoneListItem>{

    private final Device device;
    /**
     * The single-argument constructor leaves this false.
     */
    private boolean ringAlsoDevice;

    public RingPhoneListItem(Device device) {
        this.device = device;
    }

    public RingPhoneListItem(Device device, boolean ringAlsoDevice) {
        this.device = device;
        this.ringAlsoDevice = ringAlsoDevice;
    }

    @Override
    public int hashCode() {
        return this.device.getId().hashCode();
    }

    @Override
    public int compareTo(RingPhoneListItem another) {
        DeviceTagType myType = this.device.getDeviceTagType();
        DeviceTagType anotherType = another.device.getDeviceTagType();
        // Trace: OFFICE against OTHER returns 1, and OFFICE against MOBILE returns 1. MOBILE
        // against OFFICE fails this test but returns -1 at the next one. The result is OTHER <
        // MOBILE < OFFICE.
        if ((myType == DeviceTagType.OFFICE || myType == DeviceTagType.MOBILE) && anotherType != myType && anotherType != DeviceTagType.OFFICE) {
            return 1;
        }
        if ((anotherType == DeviceTagType.OFFICE || anotherType == DeviceTagType.MOBILE) && myType != anotherType && myType != DeviceTagType.OFFICE) {
            return -1;
        }

        // Reached when both items fall in the same group. A null id on this item throws here.
        return this.device.getId().compareTo(another.device.getId());
    }

    @Override
    public boolean equals(Object other) {
        // Two items are equal only when they have the same id and fall in the same type group.
        // Items with the same id in different groups are unequal but share a hash code.
        return (((other instanceof RingPhoneListItem)) && (compareTo((RingPhoneListItem) other) == 0));
    }

    public String getText() {
        return this.device.getLabel();
    }

    public void setText(String text) {
        this.device.setLabel(text);
    }

    public String getNumber() {
        return this.device.getNumber();
    }

    public void setNumber(String number) {
        this.device.setNumber(number);
    }

    public String getDeviceId() {
        return this.device.getId();
    }

    public boolean isRingAlsoDevice() {
        return ringAlsoDevice;
    }

    public void setRingAlsoDevice(boolean ringAlsoDevice) {
        this.ringAlsoDevice = ringAlsoDevice;
    }

    public void setId(String id) {
        device.setId(id);
    }

    /**
     * True once the device has an id. That is the same condition that isModifiable and
     * canBeDeleted require.
     */
    public boolean isServerUpdated() {
        return this.device.getId() != null;
    }

    public Device getDeviceObj() {
        return this.device;
    }

    public boolean isMobile() {
        return this.device.getDeviceTagType() == DeviceTagType.MOBILE;
    }

    /**
     * @return true if this item has a device with an id that is not an office device, otherwise false
     */
    public boolean isModifiable() {
        return (this.device != null) && (this.device.getId() != null) && (this.device.getDeviceTagType() != DeviceTagType.OFFICE);
    }

    /**
     * @return true in case this ring phone can be deleted otherwise false.
     */
    public boolean canBeDeleted() {
        // Without an id nothing can be deleted. With an id, OFFICE and MOBILE devices are still
        // kept, while every other type can be deleted.
        if (this.device != null && this.device.getId() != null) {
            switch (this.device.getDeviceTagType()) {
                case OFFICE:
                case MOBILE:
                    return false;
                default:
                    return true;
            }
        }
        return false;
    }



}
