/*
 * Declares the operations behind choosing which devices ring for a call handling mode. These cover
 * reading the currently enabled devices as flags, labels and a text summary, checking an edited
 * selection against a limit and for changes, and sending the new selection to the engine.
 */
package com.jaltatia.android.flare.settings.ringphones;

import com.jaltatia.onex.hss.shared.objects.CallHandlingMode;
import com.jaltatia.onex.hss.shared.objects.Device;

import java.util.BitSet;
import java.util.List;

public interface RingMyPhonesRingphones {

    boolean[] getBooleanArrayOfInitiallyCheckedDevices(CallHandlingMode currentCallHandlingMode);

    String getCheckedDevicesSummary(CallHandlingMode currentCallHandlingMode);

    CharSequence[] getDeviceLabels();

    boolean areTooManyRingPhonesSelected (final BitSet checkedDeviceIDs, final int adapterCount);

    void sendRingMyPhonesUpdateToEngine(CallHandlingMode currentCallHandlingMode, BitSet checkedDevices);

    boolean shouldSendRingMyPhonesUpdate(CallHandlingMode currentCallHandlingMode, final int adapterCount, final BitSet checkedDeviceIDs);

    List<Device> getAllNotDeletedExcludingOffice();

}
