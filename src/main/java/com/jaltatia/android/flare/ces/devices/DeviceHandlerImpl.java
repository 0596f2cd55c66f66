/*
 * Manages Device records on top of AbstractDboHandler, given a DeviceDb for local storage and a
 * DeviceServerAccess for server calls. Reads come from the local database under the inherited lock
 * and are sorted by tag type order. Adds and updates go straight to the server, while deletes find
 * the local record by server id and hand it to the inherited delete. isMobileDeviceSetInCES scans
 * a list to set the mobile flag and, while the list is dirty, posts listener notifications through
 * the Handler.
 */
package com.jaltatia.android.flare.ces.devices;

import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.onex.db.DAOFactory;
import com.jaltatia.android.onex.engine.AbstractDboHandler;
import com.jaltatia.android.onex.engine.Dbo;
import com.jaltatia.android.onex.handlers.DeviceDb;
import com.jaltatia.android.onex.handlers.DeviceListUpdateListener;
import com.jaltatia.android.onex.handlers.DeviceServerAccess;
import com.jaltatia.onex.hss.shared.enums.DeviceTagType;
import com.jaltatia.onex.hss.shared.objects.Device;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DeviceHandlerImpl extends AbstractDboHandler<Device> implements DeviceHandler {

    /**
     * Sorts ascending by the tag type's order value; devices with equal order keep their relative
     * order because Collections.sort is stable.
     */
    private static final Comparator<Device> DEVICE_COMPARATOR = new Comparator<Device>() {
        @Override
        public int compare(Device one, Device other) {
            return Integer.compare(one.getDeviceTagType().getOrder(), other.getDeviceTagType().getOrder());
        }
    };

    @DefaultSharedPreferences
    @Inject
    protected SharedPreferences preferences;

    /**
     * The copy-on-write set lets listeners be added or removed while a posted notification
     * iterates, and ignores a listener registered twice.
     */
    private final Set<DeviceListUpdateListener> deviceListUpdateListeners = new CopyOnWriteArraySet<>();

    private final Handler handler;

    private boolean mobileSet = false;
    /**
     * Starts true so the first examined list can notify listeners about a mobile device that has
     * no number.
     */
    private boolean deviceListDirty = true;

    @Inject
    public DeviceHandlerImpl(CesEngine engine, DAOFactory factory) {
        super(engine, factory.getDatabase(), new DeviceDb(factory.getDeviceDAO()), new DeviceServerAccess(engine));
        // new Handler() binds to the Looper of the constructing thread, so posted notifications
        // run on that thread; constructing on a thread without a Looper throws.
        handler = new Handler();
    }

    /**
     * @return The list of all devices sorted based on the tag type.
     */
    @Override
    public List<Device> getAllNotDeleted() {
        final List<Device> deviceList;
        // Only the database read is inside the lock; the sort runs outside it on the list fromDbo
        // returned.
        synchronized (lock) {
            deviceList = fromDbo(mDboDb.getAllNotDeleted());
        }

        Collections.sort(deviceList, DEVICE_COMPARATOR);
        return deviceList;
    }

    @Override
    public void addDevice(Device device) {
        DeviceServerAccess serverAccess = (DeviceServerAccess) mDboServerAccess;
        // The cast above depends on the constructor having passed a DeviceServerAccess; nothing
        // here waits for or checks the server result.
        serverAccess.addOnServer_async(device, null);
        log.debug("ADD_DEVICE: sendAddDevice Device: {} Label: {}",
                device.getId(), device.getLabel());
    }

    @Override
    public void updateDevice(Device device) {
        mDboServerAccess.updateOnServer(device, null);
        log.debug("UPDATE_DEVICE: sendUpdateDevice: {} Label: {}",
                device.getId(), device.getLabel());
    }

    @Override
    public void deleteDevice(String deviceId) {
        log.debug("DELETE_DEVICE: sendDeleteDevice DeviceID: {}", deviceId);
        // The id is matched as a server id; an id with no local record is only logged.
        Dbo<Device> dbo = findByServerId(deviceId);
        if (dbo != null) {
            delete(dbo, true);
        } else {
            log.error("Device not found in database: {}", deviceId);
        }
    }

    @Override
    public String getNumberFromId(String deviceId) {
        // A null or empty id returns null without reading the database.
        if(TextUtils.isEmpty(deviceId)){
            return null;
        }

        // Scans the full sorted list on each call and returns the first matching device's number;
        // an id not in the list yields null.
        List<Device> devices = getAllNotDeleted();
        for (Device device : devices) {
            if (device.getId().equals(deviceId)) {
                return device.getNumber();
            }
        }
        return null;
    }

    @Override
    public void isMobileDeviceSetInCES(List<Device> devices) {
        // Reset first, so the flag reflects only this list: it ends true if any MOBILE device in
        // the list has a non-empty number.
        mobileSet = false;
        for (Device device : devices) {
            log.debug("Device Tag Type: {} and Device number: {}", device.getDeviceTagType(), device.getNumber());

            if (device.getDeviceTagType() == DeviceTagType.MOBILE) {
                if (TextUtils.isEmpty(device.getNumber())) {
                    // While the list is dirty, each MOBILE device without a number posts its own
                    // notification; for example, two such devices in one list post two.
                    if (deviceListDirty) {
                        notifyDeviceListUpdatedListeners();
                    }
                } else {
                    log.debug("Mobile number is set in CES");
                    mobileSet = true;
                }
            }
        }
        // Cleared once the whole first non-empty list is examined, so a mobile device without a
        // number anywhere in it notifies listeners.
        if (!devices.isEmpty()) {
            deviceListDirty = false;
        }
    }

    @Override
    public boolean isDeviceListDirty() {
        return deviceListDirty;
    }

    @Override
    public boolean isMobileDeviceSet() {
        return mobileSet;
    }

    @Override
    public String getCallUsingDevice() {
        return preferences.getString("prefs_call_using", "");
    }

    @Override
    public void addDeviceListUpdatedListener(DeviceListUpdateListener listener) {
        deviceListUpdateListeners.add(listener);
    }

    @Override
    public void removeDeviceListUpdatedListener(DeviceListUpdateListener listener) {
        deviceListUpdateListeners.remove(listener);
    }

    private void notifyDeviceListUpdatedListeners() {
        // Posting makes the listener callbacks run later on the handler's thread, not during this
        // scan.
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (DeviceListUpdateListener listener : deviceListUpdateListeners) {
                    listener.deviceListUpdated();
                }
            }
        });
    }
}
