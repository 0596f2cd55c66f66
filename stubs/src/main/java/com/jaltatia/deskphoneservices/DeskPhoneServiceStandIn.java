// Stand-in for the desk phone platform service, which can't be had here. It keeps in memory what the
// application sends it (service states, spaces call state, visual alerting) and the hook state that a
// run sets through DeskPhoneDevice, and hands the device's events to the application's listener.
package com.jaltatia.deskphoneservices;

import android.content.Context;
import android.os.Handler;

import com.jaltatia.clientservices.client.Client;
import com.jaltatia.clientservices.media.AudioInterface;
import com.jaltatia.clientservices.user.RegistrationError;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

final class DeskPhoneServiceStandIn implements DeskPhoneService, DeskPhoneServiceInternal, HandsetManager {
    private final Context context;
    private final DeskPhoneEventListener listener;
    private final Handler handler;
    private final Map<DeskPhoneServiceType, ServiceStatus> serviceStates = new EnumMap<>(DeskPhoneServiceType.class);
    private final List<Runnable> pausedConfigurationEvents = new ArrayList<>();
    private volatile Client client;
    private volatile boolean spacesCallActive;
    private volatile boolean visualAlerting;
    private boolean configurationEventsPaused;

    DeskPhoneServiceStandIn(Context context, DeskPhoneEventListener listener, Client client, Handler handler) {
        this.context = context;
        this.listener = listener;
        this.handler = handler;
        this.client = client;
        new CallStateBroadcaster(context, client);
    }

    DeskPhoneEventListener getListener() {
        return listener;
    }

    void post(Runnable event) {
        handler.post(event);
    }

    /**
     * Configuration events wait while paused and are delivered, in order, on resume.
     */
    synchronized void postConfigurationEvent(Runnable event) {
        if (configurationEventsPaused) {
            pausedConfigurationEvents.add(event);
        } else {
            post(event);
        }
    }

    synchronized ServiceStatus getServiceState(DeskPhoneServiceType serviceType) {
        return serviceStates.get(serviceType);
    }

    boolean isVisualAlerting() {
        return visualAlerting;
    }

    @Override
    public AudioInterface getAudioInterface() {
        Client currentClient = client;
        return currentClient == null ? null : currentClient.getMediaEngine().getAudioInterface();
    }

    @Override
    public void sendServiceStateChange(DeskPhoneServiceType serviceType, ServiceStatus serviceStatus,
                                       RegistrationError error, boolean isSingleShotStatusUpdate) {
        sendServiceStateChange(serviceType, serviceStatus, error == null ? null : error.toString(), isSingleShotStatusUpdate);
    }

    @Override
    public synchronized void sendServiceStateChange(DeskPhoneServiceType serviceType, ServiceStatus serviceStatus,
                                                    String error, boolean isSingleShotStatusUpdate) {
        Log.i("Service " + serviceType + " is " + serviceStatus + (error == null ? "" : " (" + error + ")"));
        serviceStates.put(serviceType, serviceStatus);
    }

    @Override
    public void updateCommunicationsClient(Client communicationsClient) {
        client = communicationsClient;
        new CallStateBroadcaster(context, communicationsClient);
    }

    @Override
    public void onRemoteReboot() {
        Log.i("Remote reboot requested");
    }

    @Override
    public void onReloadConfiguration() {
        Log.i("Configuration reloaded");
    }

    @Override
    public synchronized void pauseConfigurationEvents() throws IllegalStateException {
        if (configurationEventsPaused) {
            throw new IllegalStateException("Configuration events are already paused");
        }
        configurationEventsPaused = true;
    }

    @Override
    public synchronized void resumeConfigurationEvents() throws IllegalStateException {
        if (!configurationEventsPaused) {
            throw new IllegalStateException("Configuration events are not paused");
        }
        configurationEventsPaused = false;
        for (Runnable event : pausedConfigurationEvents) {
            post(event);
        }
        pausedConfigurationEvents.clear();
    }

    @Override
    public void supportVisualAlerting4Features(boolean doUpdate) {
        visualAlerting = doUpdate;
    }

    @Override
    public void setSpacesCallActive(boolean active) {
        spacesCallActive = active;
    }

    @Override
    public boolean isSpacesCallActive() {
        return spacesCallActive;
    }

    /**
     * This application is the phone application of the desk phone it was initialized on.
     */
    @Override
    public boolean isActiveSdkPhoneApp() {
        return true;
    }

    @Override
    public HandsetManager getHandsetManager() {
        return this;
    }

    @Override
    public Collection<HandsetType> getOffHookHandsets() {
        return DeskPhoneDevice.getOffHookHandsets();
    }
}
