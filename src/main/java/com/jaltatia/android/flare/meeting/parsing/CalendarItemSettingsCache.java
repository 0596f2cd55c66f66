/*
 * Watches four conference-related preference keys and the portal connection cache, and asks
 * CalendarItemsRepository to refresh click-to-join information when either changes. After field
 * injection, onInjectionComplete registers both listeners and takes a snapshot of the current
 * values. Later preference changes are compared against that snapshot, so a refresh is requested
 * only when a watched value really differs. Portal cache events always trigger a refresh, passing
 * true only when the cache was cleared. The class is scoped as a singleton.
 */
package com.jaltatia.android.flare.meeting.parsing;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.calendar.mgr.CalendarItemsRepository;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.unifiedportal.cache.UnifiedPortalConnectionCache;
import com.jaltatia.android.flare.unifiedportal.cache.UnifiedPortalConnectionCacheListener;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CalendarItemSettingsCache implements SharedPreferences.OnSharedPreferenceChangeListener, UnifiedPortalConnectionCacheListener {
    @DefaultSharedPreferences @Inject protected SharedPreferences preferences;
    @Inject protected CalendarItemsRepository calendarItemsRepository;
    @Inject protected UnifiedPortalConnectionCache unifiedPortalConnectionCache;

    /**
     * Snapshot of the last-seen preference values; settingsUpdated compares against these and then
     * replaces them.
     */
    private boolean sipEnabled;
    private String moderatorCode;
    private String participantCode;
    private Set<String> conferenceFqdnSipDialList;

    @Inject
    public CalendarItemSettingsCache() {
    }

    /**
     * Must run after the three fields above are set; both the factory and the members injector
     * call it last.
     */
    @Inject
    protected void onInjectionComplete() {
        this.unifiedPortalConnectionCache.addListener(this);
        // SharedPreferences holds registered listeners through weak references, so this object
        // must stay strongly reachable to keep receiving changes.
        this.preferences.registerOnSharedPreferenceChangeListener(this);
        this.sipEnabled = this.preferences.getBoolean("prefs_voip_account_enabled", false);
        this.moderatorCode = this.preferences.getString("prefs_conference_moderator_code", null);
        this.participantCode = this.preferences.getString("prefs_conference_participant_code", null);
        this.conferenceFqdnSipDialList = this.preferences.getStringSet("prefs_conference_fqdn_sip_dial_list", Collections.<String>emptySet());
    }

    /**
     * Rereads every watched value, sets update when any differs, and stores the new value. Codes
     * compare case-insensitively, and null matches only null. For example, a stored "ab12" and a
     * new "AB12" cause no refresh, but the stored code becomes "AB12". At most one refresh is
     * requested, however many values changed.
     */
    private void settingsUpdated() {
        boolean update = false;
        if(this.sipEnabled != this.preferences.getBoolean("prefs_voip_account_enabled", false)) {
            this.sipEnabled = this.preferences.getBoolean("prefs_voip_account_enabled", false);
            update = true;
        }

        String moderatorCode = this.preferences.getString("prefs_conference_moderator_code", null);
        if(this.moderatorCode == null ? moderatorCode != null : !this.moderatorCode.equalsIgnoreCase(moderatorCode)) {
            update = true;
        }
        this.moderatorCode = moderatorCode;

        String participantCode = this.preferences.getString("prefs_conference_participant_code", null);
        if(this.participantCode == null ? participantCode != null : !this.participantCode.equalsIgnoreCase(participantCode)) {
            update = true;
        }
        this.participantCode = participantCode;

        Set<String> conferenceFqdnSipDialList = this.preferences.getStringSet("prefs_conference_fqdn_sip_dial_list", Collections.<String>emptySet());
        if(didConferenceFqdnSipDialListChange(conferenceFqdnSipDialList)) {
            update = true;
        }
        this.conferenceFqdnSipDialList = conferenceFqdnSipDialList;

        if(update == true) {
            this.calendarItemsRepository.updateClickToJoinInformation(false);
        }
    }

    /**
     * Empty sets are handled first. Otherwise both sets are copied to lists, sorted, and their
     * toString forms compared ignoring case. For example, {"b.x","a.x"} and {"A.x","b.x"} become
     * "[a.x, b.x]" and "[A.x, b.x]", which are equal ignoring case, so there is no change.
     */
    private boolean didConferenceFqdnSipDialListChange(Set<String> newList) {
        if(this.conferenceFqdnSipDialList.isEmpty()) {
            return newList.isEmpty() == false;
        }
        else if(newList.isEmpty()) {
            return true;
        }
        else {
            List<String> setAsList1 = new ArrayList<>(newList);
            Collections.sort(setAsList1);

            List<String> setAsList2 = new ArrayList<>(this.conferenceFqdnSipDialList);
            Collections.sort(setAsList2);

            return !setAsList1.toString().equalsIgnoreCase(setAsList2.toString());
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Other keys are ignored. When several watched keys change together, each arrives as its
        // own callback, and each is checked against the snapshot already updated by the previous
        // one.
        if ("prefs_voip_account_enabled".equals(key)
                || "prefs_conference_moderator_code".equals(key)
                || "prefs_conference_participant_code".equals(key)
                || "prefs_conference_fqdn_sip_dial_list".equals(key)) {
            settingsUpdated();
        }
    }

    @Override
    public void portalConnectionCacheUpdated(URL url) {
        // Any portal cache update refreshes with false; only a full clear passes true.
        this.calendarItemsRepository.updateClickToJoinInformation(false);
    }

    @Override
    public void portalCacheCleared() {
        this.calendarItemsRepository.updateClickToJoinInformation(true);
    }
}
