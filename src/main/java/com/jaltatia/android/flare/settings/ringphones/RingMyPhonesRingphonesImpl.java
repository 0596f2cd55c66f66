/*
 * Keeps a snapshot of the user's non-deleted devices, minus those tagged OFFICE, and records which
 * of them the given CallHandlingMode enables. The snapshot feeds a multi-choice device list, and
 * the edited choice is written back through it. Each scan in getInitiallyCheckedDevices overwrites
 * the shared fields, and positions in that list are the indices of every BitSet and boolean array
 * passed in or out. Because the class is a singleton, all callers share one snapshot, and
 * getDeviceLabels and sendRingMyPhonesUpdateToEngine read whatever the latest scan left.
 */
package com.jaltatia.android.flare.settings.ringphones;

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
 * Application logic for Settings > Call Handling Mode activity.
 */
@Singleton
public class RingMyPhonesRingphonesImpl implements RingMyPhonesRingphones {

    private final Logger log = LoggerFactory.getLogger(RingMyPhonesRingphonesImpl.class);

    /**
     * Rough estimate of the length of the checked devices summary string.
     */
    private static final int CHECKED_DEVICES_SUMMARY_DEFAULT_STRINGBUILDER_SIZE = 30;
    /**
     * Cap on checked devices tagged OTHER or NULL; a selection counts as too many only when it has
     * more than this, not when it equals it.
     */
    private static final int MAX_NUMBER_OF_ALLOWED_CUSTOM_RINGPHONES = 3;
    /**
     * Which devices were checked when the device list was last read.
     */
    private BitSet initiallyCheckedDevicesBitSet = null;
    /**
     * Equals the size of the device list at the last scan, not the number of checked devices.
     */
    private int initiallyCheckedDevicesLength = 0; // used as initiallyCheckedDevices.size() might have changed when it is used.

    /* List of devices as they were when user clicked edit ring phones. Needed because these have to match what is selected. */
    private List<Device> initialDevicesExcludingOffice = new ArrayList<>();
    /* Needed to set the alert type properly when updating enabled devices */
    private boolean initiallyIsSilentAlert = false;

    /**
     * Set by field injection after construction, so it is null inside the constructor; it is used
     * only to send the updated mode.
     */
    @Inject
    protected CesEngine cesEngine;

    @Inject
    protected DeviceHandler deviceHandler;

    @Inject
    public RingMyPhonesRingphonesImpl() {
    }

    /**
     * Returns the row count from the last scan, not the count of checked rows; a null bit set
     * means no scan has run yet, and only then does this method start one.
     */
    protected int getNumberOfInitiallyCheckedDevices(CallHandlingMode currentCallHandlingMode) {
        if (initiallyCheckedDevicesBitSet == null) {
            getInitiallyCheckedDevices(currentCallHandlingMode);
        }
        return initiallyCheckedDevicesLength;
    }

    /* Reads indices (from device list item container)  of devices initially checked and set initiallyCheckedDevicesBitSet to say which are checked*/
    /* package */ BitSet getInitiallyCheckedDevices(CallHandlingMode currentCallHandlingMode) {
        // Refetches the list and overwrites all four snapshot fields, so every later index-based
        // read follows this order.
        initialDevicesExcludingOffice = getAllNotDeletedExcludingOffice();
        List<String> initiallyCheckedDevicesIds = currentCallHandlingMode.getListOfEnabledDeviceIDs();
        int deviceCount = initialDevicesExcludingOffice.size();
        initiallyCheckedDevicesBitSet = new BitSet(deviceCount);
        initiallyCheckedDevicesLength = deviceCount;
        initiallyIsSilentAlert = currentCallHandlingMode.isSilentAlert();

        // Sets bit i when any enabled id equals device i's id; e.g. devices [A, B, C] with enabled
        // ids [C, A] set bits 0 and 2. Enabled ids that match no listed device, such as those of
        // OFFICE devices, are ignored.
        for (int i=0; i<deviceCount; i++) {
            for (String enabledDeviceId : initiallyCheckedDevicesIds) {
                if (enabledDeviceId.equals(initialDevicesExcludingOffice.get(i).getId())) {
                    initiallyCheckedDevicesBitSet.set(i);
                }
            }
        }
        return initiallyCheckedDevicesBitSet;
    }

    @Override
    public boolean[] getBooleanArrayOfInitiallyCheckedDevices(CallHandlingMode currentCallHandlingMode) {
        // Rescans first, so the array always reflects the mode passed in now; its length is the
        // device count, with false for each unchecked row.
        getInitiallyCheckedDevices(currentCallHandlingMode);
        boolean[] checkedValues = new boolean[initiallyCheckedDevicesLength];
        for (int i = 0; i < initiallyCheckedDevicesLength; i++) {
            checkedValues[i] = initiallyCheckedDevicesBitSet.get(i);
        }
        return checkedValues;
    }

    @Override
    public String getCheckedDevicesSummary(CallHandlingMode currentCallHandlingMode) {
        // Rescans, then joins the labels of checked devices that have non-null ids, one per line;
        // with none checked the result is an empty string.
        getInitiallyCheckedDevices(currentCallHandlingMode);
        List<String> initiallyCheckedDevicesLabels = getDeviceStringLabels();
        return buildCheckedDevicesSummaryString(initiallyCheckedDevicesLabels);
    }

    private List<String> getDeviceStringLabels() {
        List<String> stringLabels = new ArrayList<>();
        for (int i = 0; i < initiallyCheckedDevicesLength; i++) {
            Device device = initialDevicesExcludingOffice.get(i);
            if (!initiallyCheckedDevicesBitSet.get(i)) {
                continue;
            }
            if (device.getId() != null) {
                stringLabels.add(device.getLabel());
            }
        }
        return stringLabels;
    }

    @Override
    public CharSequence[] getDeviceLabels() {
        // Does not rescan: it reads the list from the last scan, so it returns an empty array
        // until a scanning method has run. Index i here matches bit i of that scan.
        CharSequence[] deviceLabels = new CharSequence[initialDevicesExcludingOffice.size()];
        for (int i=0; i<initialDevicesExcludingOffice.size(); i++) {
            deviceLabels[i] = initialDevicesExcludingOffice.get(i).getLabel();
        }
        return deviceLabels;
    }

    private static String buildCheckedDevicesSummaryString(final List<String> initiallyCheckedDevicesLabels) {
        final int combinedLabelLength = CHECKED_DEVICES_SUMMARY_DEFAULT_STRINGBUILDER_SIZE;
        final StringBuilder ringMyDevicesSummaryBuilder = new StringBuilder(combinedLabelLength);

        final int numLabels = initiallyCheckedDevicesLabels.size();
        int i = 0;
        for (String deviceLabel : initiallyCheckedDevicesLabels) {
            i++;
            ringMyDevicesSummaryBuilder.append(deviceLabel);
            // Puts a newline between labels but not after the last one; e.g. [Home, Mobile] gives
            // Home, a newline, then Mobile, and a single label comes back unchanged.
            if (i != numLabels) {
                ringMyDevicesSummaryBuilder.append('\n');
            }
        }
        return ringMyDevicesSummaryBuilder.toString();
    }

    @Override
    public boolean areTooManyRingPhonesSelected(final BitSet checkedDeviceIDs, final int adapterCount) {
        // With fewer than three rows the count is skipped and false is returned. For example,
        // adapterCount 5 with four checked OTHER devices gives true, and with three checked gives
        // false.
        if (adapterCount < MAX_NUMBER_OF_ALLOWED_CUSTOM_RINGPHONES) {
            return false;
        }
        int numberOfCheckedCustomRingphones = getNumberofCheckedCustomRingphones(checkedDeviceIDs);
        return numberOfCheckedCustomRingphones > MAX_NUMBER_OF_ALLOWED_CUSTOM_RINGPHONES;
    }

    private int getNumberofCheckedCustomRingphones(BitSet checkedDeviceIDs) {
        // Fetches a new list rather than using the snapshot and reads bit i against position i of
        // it, so the bit set must follow that same order.
        List<Device> allEnabledDevices = getAllNotDeletedExcludingOffice();
        int customRingPhonesCount = 0;
        for (int i = 0; i < allEnabledDevices.size(); i++) {
            final Device device = allEnabledDevices.get(i);
            final DeviceTagType deviceTagType = device.getDeviceTagType();
            // Only OTHER and NULL tags count toward the cap; devices with any other tag may be
            // checked freely.
            if (checkedDeviceIDs.get(i) && (deviceTagType == DeviceTagType.OTHER || deviceTagType == DeviceTagType.NULL)) {
                log.debug("Checked device type={} label:{} num={}", deviceTagType, device.getLabel(), device.getNumber());
                customRingPhonesCount++;
            }
        }
        return customRingPhonesCount;
    }

    private List<String> getDeviceIds(BitSet checkedDeviceIDs) {
        List<String> listOfDeviceIDs = new ArrayList<>();
        // Also indexes a fresh fetch; checked rows with a null id are skipped, so the result can
        // be shorter than the number of set bits.
        List<Device> allEnabledDevices = getAllNotDeletedExcludingOffice();
        for (int i = 0; i < allEnabledDevices.size(); i++) {
            if (checkedDeviceIDs.get(i) && allEnabledDevices.get(i).getId() != null) {
                listOfDeviceIDs.add(allEnabledDevices.get(i).getId());
            }
        }
        return listOfDeviceIDs;
    }

    @Override
    public List<Device> getAllNotDeletedExcludingOffice() {
        List<Device> allNotDeleted = deviceHandler.getAllNotDeleted();
        for (Iterator<Device> iterator = allNotDeleted.iterator(); iterator.hasNext(); ) {
            Device device = iterator.next();
            // Removes entries in place from the list the handler returns, so that list must
            // support Iterator.remove, or an UnsupportedOperationException is thrown.
            if (device.getDeviceTagType() == DeviceTagType.OFFICE) {
                iterator.remove();
            }
        }
        return allNotDeleted;
    }

    /**
     * Update the device list in the call handling mode instance with any newly selected devices.
     */
    @Override
    public void sendRingMyPhonesUpdateToEngine(CallHandlingMode currentCallHandlingMode, BitSet checkedDeviceIDs) {
        // The ids are copied into a new ArrayList and set on the caller's mode object, which is
        // then sent as it is.
        currentCallHandlingMode.setListOfEnabledDeviceIDs(new ArrayList<>(getDeviceIds(checkedDeviceIDs)));
        // Restores the silent-alert flag read at the last scan, so editing devices leaves it
        // unchanged; with no scan yet it is false.
        currentCallHandlingMode.setSilentAlert(initiallyIsSilentAlert);
        cesEngine.sendCallHandlingModeUpdate(currentCallHandlingMode);
    }

    /**
     * Returns true if the device count differs from the initially read one or any device's checked state changed.
     */
    @Override
    public boolean shouldSendRingMyPhonesUpdate(CallHandlingMode currentCallHandlingMode, final int adapterCount, final BitSet checkedDeviceIDs) {
        // Short-circuits: if the row count differs from the snapshot's device count, true is
        // returned without comparing bits; only when the counts are equal does the bit comparison
        // run.
        return adapterCount != getNumberOfInitiallyCheckedDevices(currentCallHandlingMode) || isCheckedDeviceChange(currentCallHandlingMode, adapterCount, checkedDeviceIDs);
    }

    /**
     * Returns true if at least one device has changed state within checkedDeviceIDs. Returns false otherwise (no changes).
     */
    private boolean isCheckedDeviceChange(CallHandlingMode currentCallHandlingMode, final int adapterCount, final BitSet checkedDeviceIDs) {
        // Rescans, replacing the snapshot, then compares the first adapterCount bits; e.g. initial
        // bits {0} and checked bits {0, 2} differ at 2 and give true. Bits past adapterCount are
        // ignored.
        BitSet initiallyEnabledDevicesBitSet = getInitiallyCheckedDevices(currentCallHandlingMode);
        for (int i = 0; i < adapterCount; i++) {
            if (initiallyEnabledDevicesBitSet.get(i) != checkedDeviceIDs.get(i)) {
                return true;
            }
        }
        return false;
    }

}
