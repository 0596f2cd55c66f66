// Stand-in for the desk phone platform library's entry point, which can't be had here (the desk phone
// device and its platform service don't exist off the device). initialize() connects the
// application's event listener to a stand-in service that keeps its state in memory; the device's
// events (hook state, hard buttons, configuration, login) are fired by a run through DeskPhoneDevice.
package com.jaltatia.deskphoneservices;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.jaltatia.clientservices.client.Client;

public final class DeskPhoneServiceLibrary {
    private static volatile DeskPhoneServiceStandIn service;

    private DeskPhoneServiceLibrary() {
    }

    /**
     * Connects the application to the desk phone services; the listener is told onInitialised() once
     * they are ready.
     *
     * @param eventHandler the handler events are delivered on; null for the main thread
     * @throws InvalidPlatformException when this device is not a desk phone
     */
    public static DeskPhoneService initialize(Application application, DeskPhoneEventListener listener,
                                              Client client, Handler eventHandler)
            throws InvalidPlatformException {
        if (!DeskPhonePlatformUtils.isDeskPhoneModel()) {
            throw new InvalidPlatformException("Not a desk phone: " + android.os.Build.MODEL);
        }
        Handler handler = eventHandler != null ? eventHandler : new Handler(Looper.getMainLooper());
        DeskPhoneServiceStandIn newService = new DeskPhoneServiceStandIn(application, listener, client, handler);
        service = newService;
        Log.i("Desk phone services " + getDeskPhoneServicesVersion() + " initialized");
        newService.post(new Runnable() {
            @Override
            public void run() {
                listener.onInitialised();
            }
        });
        return newService;
    }

    /**
     * @return the service, or null before initialize()
     */
    public static DeskPhoneService getDeskPhoneService() {
        return service;
    }

    public static DeskPhoneServiceInternal getDeskPhoneServiceInternal() {
        return service;
    }

    public static String getDeskPhoneServicesVersion() {
        return BuildConfig.VERSION_NAME;
    }

    public static String getDetailedBuildID() {
        return BuildConfig.BUILD_ID_DETAILED;
    }

    public static void setLogListener(Client.LogListener logListener) {
        Log.setLogListener(logListener);
    }

    static DeskPhoneServiceStandIn getService() {
        return service;
    }
}
