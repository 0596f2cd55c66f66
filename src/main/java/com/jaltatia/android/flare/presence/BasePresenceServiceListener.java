/*
 * Gives empty bodies for five PresenceServiceListener callbacks so a subclass overrides only the
 * events it reacts to; any event it leaves alone is silently dropped.
 */
package com.jaltatia.android.flare.presence;

import com.jaltatia.clientservices.presence.Presence;
import com.jaltatia.clientservices.presence.PresenceService;
import com.jaltatia.clientservices.presence.PresenceServiceListener;

/**
 * Base implementation for easier implementation of {@link PresenceServiceListener}.
 */
public abstract class BasePresenceServiceListener implements PresenceServiceListener {

    @Override
    public void onPresencePublishSuccessful(PresenceService presenceService, Presence presence) { }

    /**
     * The failure message is ignored here; a subclass must override this method to report or log
     * publish failures.
     */
    @Override
    public void onPresencePublishFailed(PresenceService presenceService, Presence presence, String message) { }

    @Override
    public void onSelfPresenceReceived(PresenceService presenceService, Presence presence) { }

    @Override
    public void onPresenceServiceAvailable(PresenceService presenceService) { }

    @Override
    public void onPresenceServiceUnavailable(PresenceService presenceService) { }
}
