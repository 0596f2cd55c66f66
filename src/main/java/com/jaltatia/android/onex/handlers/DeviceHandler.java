/*
 * Manages Device records on top of the shared handler base, reading them from the local database
 * and adding device-specific queries and state. Reads of non-deleted devices happen under the base
 * class's lock and are then sorted by tag-type order, and the number lookup scans that sorted
 * list. isMobileDeviceSetInCES records whether any MOBILE device carries a number. While the list
 * is still flagged dirty, it posts a notice to registered listeners through an Android Handler for
 * each MOBILE device without a number.
 */
package com.jaltatia.android.onex.handlers;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.onex.engine.AbstractDboHandler;
import com.jaltatia.android.onex.engine.Dbo;
import com.jaltatia.android.onex.engine.DboDb;
import com.jaltatia.android.onex.engine.DboServerAccess;
import com.jaltatia.onex.hss.shared.enums.DeviceTagType;
import com.jaltatia.onex.hss.shared.objects.Device;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class DeviceHandler extends AbstractDboHandler<Device> {

    /**
     * A copy-on-write set ignores duplicate registrations and lets listeners be added or removed
     * while a posted notification iterates it.
     */
    private final Set<DeviceListUpdateListener> deviceListUpdateListeners = new CopyOnWriteArraySet<>();
    /**
     * Created with no Looper argument, so posted notifications run on the thread that constructed
     * this handler, which must have a Looper.
     */
    private final Handler handler = new Handler();
    private final SharedPreferences preferences;
    /**
     * Recomputed from scratch by each isMobileDeviceSetInCES call.
     */
    private boolean isMobileSet = false;
    /**
     * Starts true, so notifications can fire only until the first non-empty device list has been
     * examined.
     */
    private boolean isDeviceListDirty = true;

    public DeviceHandler( CesEngine engine, SQLiteDatabase writableDatabase, DboDb<Device> dboDb, DboServerAccess<Device> dboServerAccess, SharedPreferences preferences ) {
        super( engine, writableDatabase, dboDb, dboServerAccess );
        this.preferences = preferences;
    }

    @Override
    public List<Device> getAllNotDeleted() {
        List<Device> devices;
        // Only the database read is locked; sorting happens on the returned list outside the lock.
        synchronized( lock ) {
            devices = fromDbo( mDboDb.getAllNotDeleted() );
        }
        // ascending by device tag type order
        Collections.sort( devices, new Comparator<Device>() {
            @Override
            public int compare( Device newDevice, Device cachedDevice ) {
                // Collections.sort is stable, so devices with equal tag-type order keep their
                // database order; for example, orders 2, 0, 1 become 0, 1, 2.
                int newDeviceOrder = newDevice.getDeviceTagType().getOrder();
                int cachedDeviceOrder = cachedDevice.getDeviceTagType().getOrder();
                if (newDeviceOrder > cachedDeviceOrder) {
                    return 1;
                } else if (newDeviceOrder < cachedDeviceOrder) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        return devices;
    }

    public void deleteDevice(String deviceId) {
        log.debug("DELETE_DEVICE: sendDeleteDevice DeviceID: {}", deviceId);

        // A missing record is only logged, so deleting an unknown id is a no-op apart from the
        // error log.
        Dbo<Device> localObj = findByServerId(deviceId);
        if(localObj == null) {
            log.error("Device not found in database: {}", deviceId);
        } else {
            delete(localObj, true);
        }
    }

    /**
     * Retrieve the device number for the specified device ID.
     *
     * @param deviceId the device ID to look up
     * @return the device number associated with the device ID, or null
     */
    @Nullable
    public String getNumberFromId(String deviceId) {
        // A null or empty id returns null without reading the database.
        if (!TextUtils.isEmpty(deviceId)) {
            // Scans the sorted non-deleted list and returns the number of the first device whose
            // id matches.
            for (Device device : getAllNotDeleted()) {
                if (device.getId().equals(deviceId)) {
                    return device.getNumber();
                }
            }
        }

        return null;
    }

    public void isMobileDeviceSetInCES(List<Device> deviceList) {
        // Reset first, so a list with no numbered MOBILE device leaves the flag false even if an
        // earlier list set it.
        isMobileSet = false;

        for (Device device : deviceList) {
            log.debug("Device Tag Type: {} and Device number: {}", device.getDeviceTagType(), device.getNumber());
            if (device.getDeviceTagType() == DeviceTagType.MOBILE) {
                if(TextUtils.isEmpty(device.getNumber())) {
                    // Listeners are told only while the first non-empty list is examined, because
                    // the flag is cleared after it.
                    if(isDeviceListDirty) {
                        // mobile number is not set -> let the listeners know
                        notifyDeviceListUpdatedListeners();
                    }
                } else {
                    log.debug("Mobile number is set in CES");
                    isMobileSet = true;
                }
            }
        }
        // Cleared once the whole first non-empty list is examined, so a MOBILE device without a
        // number anywhere in it notifies. An empty list leaves the flag unchanged.
        if (!deviceList.isEmpty()) {
            isDeviceListDirty = false;
        }
    }

    public boolean isDeviceListDirty() {
        return isDeviceListDirty;
    }

    public boolean isMobileDeviceSet() {
        return isMobileSet;
    }

    public String getCallUsingDevice() {
        // Returns an empty string when the preference has never been stored.
        return preferences.getString( "prefs_call_using", "" );
    }

    public void addDeviceListUpdatedListener(DeviceListUpdateListener listener) {
        deviceListUpdateListeners.add(listener);
    }

    public void removeDeviceListUpdatedListener(DeviceListUpdateListener listener) {
        deviceListUpdateListeners.remove(listener);
    }

    private void notifyDeviceListUpdatedListeners() {
        // deliver on the handler's thread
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
