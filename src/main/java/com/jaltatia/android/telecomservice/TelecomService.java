/*
 * Holds the telecom integration state for one client. Construction adds the default event
 * listener, registers a self-managed phone account and builds a call-actions controller bound to
 * the client, whose media engine supplies the audio interface. updateCommunicationsClient stops
 * the old controller before building a new one. The call service is not set here: the controller
 * sets it when the client reports a user, and other package code reads the listener set.
 * stopTelecomService undoes construction: listeners are cleared, the controller is stopped, the
 * audio interface is dropped and the phone account is unregistered.
 */
package com.jaltatia.android.telecomservice;

import android.content.Context;

import com.jaltatia.android.telecomservice.logging.Logger;
import com.jaltatia.android.telecomservice.logging.LoggerFactory;
import com.jaltatia.clientservices.call.CallService;
import com.jaltatia.clientservices.client.Client;
import com.jaltatia.clientservices.media.AudioInterface;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * TelecomService Manager
 */
public class TelecomService {

    private final Logger log = LoggerFactory.getLogger(getClass());
    /**
     * Copy-on-write set: listeners added or removed while another thread iterates do not disturb
     * that iteration, and adding the same listener twice keeps one entry.
     */
    private final CopyOnWriteArraySet<TelecomServiceEventListener> telecomServiceEventListeners = new CopyOnWriteArraySet<>();
    private final Context context;
    /**
     * Stays null until the controller sees a user created on the client, and stopTelecomService
     * does not clear it.
     */
    private CallService callService;
    private AudioInterface audioInterface;
    private TelecomServiceCallActionsController telecomServiceCallActionsController;

    /**
     * The default listener is in place before the phone account is registered and before the
     * controller starts receiving client events.
     */
    TelecomService(Context context, Client client) {
        this.context = context;
        addListener(new TelecomServiceEventListenerDefaultImpl(context));
        initialize(client);
    }

    Context getContext() {
        return context;
    }

    /**
     * Initialize the telecom service
     *
     * @param client {@link Client} application's main interface to the client library
     */
    void initialize(Client client) {
        log.debug("TelecomService is initializing ...");
        // The account name is read from TelecomServiceLibrary, so TelecomServiceLibrary.initialize
        // must store it before this constructor runs.
        initTelecomService(context);
        useClient(client);
    }

    /**
     * Support for handling a client which changes.
     *
     * @param client the new {@link Client} interface
     */
    public void updateCommunicationsClient(Client client) {
        log.debug("updateCommunicationsClient()");
        useClient(client);
    }

    private static void initTelecomService(Context context) {
        String accountName = TelecomServiceUtils.getAccountName();
        TelecomServiceUtils.registerPhoneAccount(context, accountName);
    }

    /**
     * Closes the all resources related to the telecom service.
     */
    void stopTelecomService(Context context) {
        log.debug("Stopping TelecomService ...");
        // This also drops the default listener added in the constructor, so events reach no one
        // until addListener is called again.
        removeAllListeners();
        if (telecomServiceCallActionsController != null) {
            this.telecomServiceCallActionsController.stop();
        }
        telecomServiceCallActionsController = null;
        audioInterface = null;
        // Unregisters with the context passed in, not the stored one, so the handle is built from
        // that context's package.
        String accountName = TelecomServiceUtils.getAccountName();
        TelecomServiceUtils.unregisterPhoneAccount(context, accountName);
    }

    /**
     * Stops any previous controller before replacing it, so only the current controller stays
     * registered as a client listener. client must not be null, because getMediaEngine is called
     * on it.
     */
    private void useClient(Client client) {
        if (telecomServiceCallActionsController != null) {
            telecomServiceCallActionsController.stop();
        }
        // The new controller registers itself on the client in its constructor; the old one was
        // detached just above, so client events are not handled twice.
        telecomServiceCallActionsController = new TelecomServiceCallActionsController(context, client);
        audioInterface = client.getMediaEngine().getAudioInterface();
    }

    public void addListener(TelecomServiceEventListener telecomServiceEventListener) {
        telecomServiceEventListeners.add(telecomServiceEventListener);
    }

    public void removeListener(TelecomServiceEventListener telecomServiceEventListener) {
        telecomServiceEventListeners.remove(telecomServiceEventListener);
    }

    private void removeAllListeners() {
        telecomServiceEventListeners.clear();
    }

    void handleAudioDeviceOffHook() {
        // Delegates to the controller, which exists from construction until stopTelecomService
        // sets it to null.
        telecomServiceCallActionsController.handleAudioDeviceOffHook();
    }

    /* package */
    void setCallService(CallService callService) {
        this.callService = callService;
    }

    /* package */
    CallService getCallService() {
        return callService;
    }

    /* package */
    CopyOnWriteArraySet<TelecomServiceEventListener> getTelecomServiceEventListeners() {
        // Returns the live set, not a copy, so callers read and change the same listeners this
        // class holds.
        return telecomServiceEventListeners;
    }

    /* package */
    AudioInterface getAudioInterface() {
        return audioInterface;
    }
}
