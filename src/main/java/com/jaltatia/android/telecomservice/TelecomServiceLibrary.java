package com.jaltatia.android.telecomservice;

import android.content.Context;

import com.jaltatia.android.telecomservice.logging.Logger;
import com.jaltatia.android.telecomservice.logging.LoggerFactory;
import com.jaltatia.clientservices.client.Client;

public final class TelecomServiceLibrary {

    private static final Logger log = LoggerFactory.getLogger(TelecomServiceLibrary.class);
    private static TelecomService telecomService;
    private static String accountName;

    private TelecomServiceLibrary() {
        // Don't allow instantiation
    }

    /**
     * Static initialization method
     *
     * @param context Android context
     * @param client {@link Client} application's main interface to the client library
     * @return Telecom Service
     */
    public static TelecomService initialize(Context context, Client client, String accountName) {
        TelecomServiceLibrary.accountName = accountName;
        log.debug("Telecom Service is initializing ...");
        // A construction failure is only logged; the returned service is then the previous
        // instance, or null if there is none.
        try {
            telecomService = new TelecomService(context, client);
        } catch (Exception e) {
            log.error("Exception during initializing " + e.getMessage());
        }

        return telecomService;
    }

    /**
     * Closes the all resources related to the telecom service.
     */
    public static void stop(Context context) {
        log.debug("Stopping TelecomServiceLibrary ...");

        // is the telecomService object available
        if (telecomService == null) {
            return;
        }

        telecomService.stopTelecomService(context);
        telecomService = null;
    }

    public static boolean isTelecomServiceInUse() {
        return telecomService != null;
    }

    public static TelecomService getTelecomService() {
        return telecomService;
    }

    static String getAccountName() {
        return TelecomServiceLibrary.accountName;
    }

    /**
     * Throws NullPointerException if called before initialize or after stop.
     */
    public static void handleAudioDeviceOffHook() {
        telecomService.handleAudioDeviceOffHook();
    }
}
