package com.jaltatia.android.flare.settings;

import com.jaltatia.onex.hss.shared.objects.CallHandlingMode;
import com.jaltatia.onex.hss.shared.objects.Device;

import java.util.BitSet;
import java.util.List;

/**
 * This interface is invoked by the UI to manage the user's ringphones and to choose which of them
 * should ring when calls come in.
 */
public interface RingMyPhonesRingphones {

    /**
     * Get an array of {@code boolean} values for each of the user's non-office devices.
     * If the device is enabled in the given call handling mode, then the corresponding location
     * in this array is set to true.
     *
     * @param currentCallHandlingMode The call handling mode being used
     * @return A {@code boolean[]} array of {@code boolean} values for each
     * {@link Device}, indicating if each of them was initially checked
     */
    boolean[] getBooleanArrayOfInitiallyCheckedDevices(final CallHandlingMode currentCallHandlingMode);

    /**
     * Get a summary display string with the labels of the devices that are currently checked.
     * A newline separates the items.
     *
     * @param currentCallHandlingMode The call handling mode being used
     * @return The String of device names
     */
    String getCheckedDevicesSummary(final CallHandlingMode currentCallHandlingMode);

    /**
     * Get the labels of the user's non-office devices, as of the last time the initially checked
     * devices were evaluated.
     *
     * @return a {@link CharSequence} array of {@link Device} labels
     */
    CharSequence[] getDeviceLabels();

    /**
     * Evaluate if after a UI action, the number of checked custom ringphones exceeds the value that
     * can actively ring.
     *
     * @param currentDevicesSelected The devices that are selected to be ringphones
     * @param maxRingingDevices The number of devices that can ring
     * @return {@code true} if the number of checked devices is too large.
     */
    boolean areTooManyRingPhonesSelected(final BitSet currentDevicesSelected, final int maxRingingDevices);

    /**
     * Returns an up to date list of all non-office and non-deleted user devices.
     *
     * @return All non-deleted and non-office devices
     */
    List<Device> getAllNotDeletedExcludingOffice();

    /**
     * Send an update with the list of checked ringphones indicating which should actively ring.
     *
     * @param currentCallHandlingMode The call handling mode to reflect ringing devices
     * @param checkedDevices The devices which have been checked
     */
    void sendRingMyPhonesUpdateToEngine(CallHandlingMode currentCallHandlingMode, final BitSet checkedDevices);

    /**
     * Determine if the number of devices or the checked ringphones changed compared to the initial state,
     * so that an update has to be sent.
     *
     * @param currentCallHandlingMode The current user call mode
     * @param maxDevicesOnServer The max number of devices on the server
     * @param checkedDevices The devices that are selected
     * @return {@code true} if an update for the list of active ringphones should be sent
     */
    boolean shouldSendRingMyPhonesUpdate(
            final CallHandlingMode currentCallHandlingMode,
            final int maxDevicesOnServer,
            final BitSet checkedDevices);

}
