package com.jaltatia.android.flare.settings;

import com.jaltatia.android.flare.ces.devices.DeviceHandler;
import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.onex.hss.shared.enums.DeviceTagType;
import com.jaltatia.onex.hss.shared.objects.CallHandlingMode;
import com.jaltatia.onex.hss.shared.objects.Device;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Implementation of the {@link RingMyPhonesRingphones} interface.
 */
@Singleton
public class RingMyPhonesRingphonesImpl implements RingMyPhonesRingphones {

    /**
     * Log object
     */
    private final Logger log = LoggerFactory.getLogger(RingMyPhonesRingphonesImpl.class);
    /**
     * Filled in by field injection after construction, so neither field may be used from the
     * constructor.
     */
    @Inject protected CesEngine cesEngine;
    @Inject protected DeviceHandler deviceHandler;

    /**
     * Snapshot of which devices were checked when {@link #getInitiallyCheckedDevices(CallHandlingMode)} last ran.
     */
    private BitSet initiallyCheckedDevicesBitSet = null;

    /**
     * Number of devices in the snapshot taken by {@link #getInitiallyCheckedDevices(CallHandlingMode)}.
     */
    private int initiallyCheckedDevicesLength = 0;

    /**
     * Snapshot of the devices, excluding office devices
     */
    private List<Device> initialDevicesExcludingOffice = new ArrayList<>();

    /**
     * Whether the alert mode was silent when the snapshot was taken
     */
    private boolean initiallyIsSilentAlert = false;

    /**
     * Max number of allowed custom ringphones.
     */
    private static final int MAX_NUMBER_OF_ALLOWED_CUSTOM_RINGPHONES = 3;

    /**
     * Initial capacity of the StringBuilder for the summary of checked devices.
     */
    private static final int CHECKED_DEVICES_SUMMARY_DEFAULT_STRINGBUILDER_SIZE = 30;

    /**
     * Constructor
     */
    @Inject
    public RingMyPhonesRingphonesImpl() {
    }

    /**
     * Get the number of devices in the initial snapshot. The snapshot is taken first if none exists yet.
     *
     * @param currentCallHandlingMode The call handling mode being used
     * @return The number of devices in the snapshot.
     */
    protected int getNumberOfInitiallyCheckedDevices(final CallHandlingMode currentCallHandlingMode) {
        // The snapshot is taken lazily, so the first call reads the devices and the mode; later
        // calls return the stored count even if the devices have changed since.
        if (initiallyCheckedDevicesBitSet == null) {
            getInitiallyCheckedDevices(currentCallHandlingMode);
        }
        return initiallyCheckedDevicesLength;
    }

    /**
     * Get the devices that are enabled in the call handling mode and should ring. The programmatic
     * representation is a BitSet. Each bit represents one device.
     *
     * @param currentCallHandlingMode The call handling mode being used
     *
     * @return The BitSet of devices that are initially active and should ring
     */
    protected BitSet getInitiallyCheckedDevices(final CallHandlingMode currentCallHandlingMode) {
        // Replaces the whole snapshot: device list, checked bits, count and silent-alert flag are
        // all taken from the same moment, and the bit positions match indexes in this list.
        initialDevicesExcludingOffice = getAllNotDeletedExcludingOffice();
        final List<String> deviceIds = currentCallHandlingMode.getListOfEnabledDeviceIDs();
        int currentDevicesCnt = initialDevicesExcludingOffice.size();
        initiallyCheckedDevicesBitSet = new BitSet(currentDevicesCnt);
        initiallyCheckedDevicesLength = currentDevicesCnt;
        initiallyIsSilentAlert = currentCallHandlingMode.isSilentAlert();
        // Bit i is set when device i's id is among the enabled ids; ids in the mode that match no
        // listed device are ignored, and a duplicate id only sets the same bit again.
        for (int i = 0; i < currentDevicesCnt; i++) {
            for (final String activeRingDeviceId : deviceIds) {
                if (activeRingDeviceId.equals(initialDevicesExcludingOffice.get(i).getId())) {
                    initiallyCheckedDevicesBitSet.set(i);
                }
            }
        }
        return initiallyCheckedDevicesBitSet;
    }

    @Override
    public boolean[] getBooleanArrayOfInitiallyCheckedDevices(final CallHandlingMode currentCallHandlingMode) {
        // Always takes a fresh snapshot, so getDeviceLabels called afterwards returns labels in
        // the same order as this array.
        getInitiallyCheckedDevices(currentCallHandlingMode);
        final boolean[] isActiveRingPhones = new boolean[initiallyCheckedDevicesLength];
        for (int i = 0; i < isActiveRingPhones.length; i++) {
            isActiveRingPhones[i] = initiallyCheckedDevicesBitSet.get(i);
        }
        return isActiveRingPhones;
    }

    @Override
    public String getCheckedDevicesSummary(final CallHandlingMode currentCallHandlingMode) {
        getInitiallyCheckedDevices(currentCallHandlingMode);
        final List<String> entries = getDeviceStringLabels();
        return buildCheckedDevicesSummaryString(entries);
    }

    /**
     * Get the devices that are selected and active as String labels.
     *
     * @return The labels of checked ringphones
     */
    private List<String> getDeviceStringLabels() {
        final List<String> entries = new ArrayList<>();
        // Devices without an id are left out of the summary even when their bit is set.
        for (int i = 0; i < initiallyCheckedDevicesLength; i++) {
            final Device device = initialDevicesExcludingOffice.get(i);
            if (initiallyCheckedDevicesBitSet.get(i) && device.getId() != null) {
                entries.add(device.getLabel());
            }
        }
        return entries;
    }

    @Override
    public CharSequence[] getDeviceLabels() {
        // Reads the last snapshot only; before any snapshot the list is empty and so is the
        // result.
        CharSequence[] summary = new CharSequence[initialDevicesExcludingOffice.size()];
        for (int i = 0; i < initialDevicesExcludingOffice.size(); i++) {
            summary[i] = initialDevicesExcludingOffice.get(i).getLabel();
        }
        return summary;
    }

    /**
     * Use {@link StringBuilder} to collect the device summary display.
     *
     * @param items The list of labels of checked devices
     * @return The labels joined by newlines
     */
    private static String buildCheckedDevicesSummaryString(final List<String> items) {
        final StringBuilder sb = new StringBuilder(CHECKED_DEVICES_SUMMARY_DEFAULT_STRINGBUILDER_SIZE);
        final int size = items.size();
        int cnt = 0;
        for (final String entry : items) {
            sb.append(entry);
            cnt++;
            // Newline goes only between entries, so three labels give "a\nb\nc" and an empty list
            // gives "".
            if (cnt != size) {
                sb.append('\n');
            }
        }
        return sb.toString();
    }

    @Override
    public boolean areTooManyRingPhonesSelected(final BitSet currentDevicesSelected, final int maxRingingDevices) {
        // When fewer than three devices may ring, this check never reports too many.
        if (maxRingingDevices < MAX_NUMBER_OF_ALLOWED_CUSTOM_RINGPHONES) {
            return false;
        }
        // Only custom devices count; with a limit of 3, four checked OTHER or NULL devices return
        // true, while checked devices of other types never count.
        return getNumberofCheckedCustomRingphones(currentDevicesSelected) > MAX_NUMBER_OF_ALLOWED_CUSTOM_RINGPHONES;
    }

    /**
     * Get current count of checked custom ringphones (devices of type OTHER or NULL).
     *
     * @param currentDevicesSelected The currently selected ringphones
     * @return The number of checked custom ringphones
     */
    private int getNumberofCheckedCustomRingphones(final BitSet currentDevicesSelected) {
        int cnt = 0;
        // Reads a fresh device list, so bit i must refer to the same order as that list; if
        // devices changed since the selection was made, bits can map to other devices.
        final List<Device> allDevices = getAllNotDeletedExcludingOffice();
        for (int i = 0; i < allDevices.size(); i++) {
            final Device device = allDevices.get(i);
            final DeviceTagType type = device.getDeviceTagType();
            if ((currentDevicesSelected.get(i)) && (type == DeviceTagType.OTHER || type == DeviceTagType.NULL) ) {
                log.debug("Checked device type={} label:{} num={}", type,device.getLabel(),device.getNumber());
                cnt++;
            }
        }
        return cnt;
    }

    /**
     * Get the ids of the supplied checked items
     */
    private List<String> getDeviceIds(final BitSet checkedDevices) {
        final List<String> enabledIds = new ArrayList<>();
        final List<Device> allDevices = getAllNotDeletedExcludingOffice();
        for (int i = 0; i < allDevices.size(); i++) {
            // Devices without an id are never sent as enabled, even when checked.
            if (checkedDevices.get(i) && allDevices.get(i).getId() != null) {
                enabledIds.add(allDevices.get(i).getId());
            }
        }
        return enabledIds;
    }

    @Override
    public List<Device> getAllNotDeletedExcludingOffice() {
        // Devices are removed through the iterator, so this relies on the handler returning a list
        // that supports removal.
        final List<Device> allDevices = deviceHandler.getAllNotDeleted();
        final Iterator<Device> devicesListIter = allDevices.iterator();
        while (devicesListIter.hasNext()) {
            final Device device = devicesListIter.next();
            final DeviceTagType type = device.getDeviceTagType();
            if (type == DeviceTagType.OFFICE) {
                devicesListIter.remove();
            }
        }
        return allDevices;
    }

    @Override
    public void sendRingMyPhonesUpdateToEngine(final CallHandlingMode currentCallHandlingMode, final BitSet checkedDevices) {
        // The silent-alert flag comes from the last snapshot, not from the passed mode, so a
        // snapshot should be taken before an update is sent.
        currentCallHandlingMode.setListOfEnabledDeviceIDs(new ArrayList<>(getDeviceIds(checkedDevices)));
        currentCallHandlingMode.setSilentAlert(initiallyIsSilentAlert);
        cesEngine.sendCallHandlingModeUpdate(currentCallHandlingMode);
    }

    @Override
    public boolean shouldSendRingMyPhonesUpdate(
            final CallHandlingMode currentCallHandlingMode,
            final int maxDevicesOnServer,
            final BitSet checkedDevices) {
        // A changed device count alone forces an update, whatever is checked.
        boolean maxDevicesNotChanged = (maxDevicesOnServer == getNumberOfInitiallyCheckedDevices(currentCallHandlingMode));
        // An update is due when the count changed or any checked bit differs from the snapshot.
        return (maxDevicesNotChanged  && !isCheckedDeviceChange(currentCallHandlingMode, maxDevicesOnServer, checkedDevices)) ? false : true;
    }

    /**
     * Determine if the checked devices based on the current user selection do not match the devices
     * enabled in the call handling mode.
     *
     * @return {@code true} if the checked state of one device does not match the initial state
     */
    private boolean isCheckedDeviceChange(final CallHandlingMode currentCallHandlingMode, final int maxDevicesOnServer, final BitSet checkedDevices) {
        // Retakes the snapshot, which also replaces the device list and silent-alert flag; bits
        // past the device count read as false in both sets.
        final BitSet initialChecked = getInitiallyCheckedDevices(currentCallHandlingMode);
        for (int i = 0; i < maxDevicesOnServer; i++) {
            if (initialChecked.get(i) != checkedDevices.get(i)) {
                return true;
            }
        }
        return false;
    }
}
