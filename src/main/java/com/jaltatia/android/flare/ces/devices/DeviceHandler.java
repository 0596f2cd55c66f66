/*
 * Contract for Device records on top of the generic DboHandler: adding, updating and deleting
 * devices, finding a number by id, tracking mobile-number and dirty-list state, and device list
 * listeners.
 */
package com.jaltatia.android.flare.ces.devices;

import com.jaltatia.android.onex.engine.DboHandler;
import com.jaltatia.android.onex.handlers.DeviceListUpdateListener;
import com.jaltatia.onex.hss.shared.objects.Device;

import java.util.List;

public interface DeviceHandler extends DboHandler<Device> {

    boolean isDeviceListDirty();

    boolean isMobileDeviceSet();

    String getCallUsingDevice();

    void isMobileDeviceSetInCES(List<Device> devices);

    void addDevice(Device device);

    void updateDevice(Device device);

    void deleteDevice(String deviceId);

    String getNumberFromId(String id);

    void addDeviceListUpdatedListener(DeviceListUpdateListener listener);

    void removeDeviceListUpdatedListener(DeviceListUpdateListener listener);
}
