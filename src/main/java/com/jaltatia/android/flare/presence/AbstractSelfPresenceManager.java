/*
 * Base class for self presence managers that keeps a set of presence change listeners, trims
 * presence notes to a length limit and forwards presence selections to analytics. The
 * capabilities, preferences and analytics fields are filled in by field injection after
 * construction, so subclasses must not rely on them in constructors.
 */
package com.jaltatia.android.flare.presence;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.analytics.AnalyticsFeatureTracking;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.util.ObjectUtil;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;

/**
 * Abstract implementation of {@link com.jaltatia.android.flare.presence.SelfPresenceManager}, contains functionality common to all
 * self presence managers.
 *
 * Each concrete subclass will implement the {@link com.jaltatia.android.flare.presence.SelfPresenceManager} interface for a specific
 * protocol.
 *
 */
public abstract class AbstractSelfPresenceManager implements SelfPresenceManager {

    protected final Logger log = LoggerFactory.getLogger(getClass());

    /**
     * These stay null until member injection runs on the instance.
     */
    @Inject protected Capabilities capabilities;
    @Inject @DefaultSharedPreferences protected SharedPreferences sharedPreferences;
    @Inject protected AnalyticsFeatureTracking analyticsFeatureTracking;

    /**
     * A copy-on-write set ignores duplicate registrations and lets notifyPresenceChangeListeners
     * iterate a snapshot, so a listener may add or remove listeners during a callback without a
     * ConcurrentModificationException.
     */
    protected final Set<PresenceChangeListener> presenceChangeListeners = new CopyOnWriteArraySet<>();

    @Override
    public String toString() {
        return ObjectUtil.getUnqualifiedObjectName(super.toString());
    }

    @Override
    public void addPresenceChangeListener(PresenceChangeListener presenceChangeListener) {
        presenceChangeListeners.add(presenceChangeListener);
    }

    @Override
    public void removePresenceChangeListener(PresenceChangeListener presenceChangeListener) {
        presenceChangeListeners.remove(presenceChangeListener);
    }

    protected void notifyPresenceChangeListeners() {
        for (PresenceChangeListener presenceChangeListener : presenceChangeListeners) {
            presenceChangeListener.onPresenceChanged();
        }
    }

    /**
     * Trim the presence note to the maximum allowed length.
     */
    protected String trimPresenceNote(String presenceNote) {
        // Math.min keeps substring in range: with a limit of 255, a 300-character note becomes its
        // first 255 characters, while a 40-character note is returned whole.
        return presenceNote.substring(0, Math.min(presenceNote.length(), getMaxPresenceNoteLength()));
    }

    protected void analyticsSendSelectPresenceEvent(PresenceState presenceState){
        analyticsFeatureTracking.analyticsSendSelectPresenceEvent(presenceState);
    }

}
