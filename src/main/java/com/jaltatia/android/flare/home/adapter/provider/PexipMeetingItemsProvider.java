/*
 * Supplies the home list with exactly one PexipMeetingsItem, added once in the constructor and
 * never removed, so the count is always one and only position 0 is valid. The provider also
 * listens for UPS registration state changes and for preference edits. Neither callback touches
 * the list; both just broadcast a home-list change through the shared notifier.
 */
package com.jaltatia.android.flare.home.adapter.provider;

import android.content.SharedPreferences;
import android.util.Log;

import com.jaltatia.android.flare.home.notifier.HomeListChangeNotifier;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalRegistrationManager;
import com.jaltatia.android.flare.unifiedportal.UpsRegistrationStateChangeListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

public class PexipMeetingItemsProvider implements HomeListItemsProvider<PexipMeetingsItem>,
                                                    UpsRegistrationStateChangeListener,
                                                    SharedPreferences.OnSharedPreferenceChangeListener {

    private final HomeListChangeNotifier homeListChangeNotifier;
    private final List<PexipMeetingsItem> pexipMeetingsItems = new ArrayList<>();

    @Inject
    public PexipMeetingItemsProvider(HomeListChangeNotifier homeListChangeNotifier,
                                   @DefaultSharedPreferences SharedPreferences upsSharedPreferences,
                                   UnifiedPortalRegistrationManager upsRegistrationManager) {
        this.homeListChangeNotifier = homeListChangeNotifier;
        upsRegistrationManager.addStateChangeListener(this);

        // SharedPreferences holds its listeners only weakly, so this registration lasts only while
        // something else keeps a reference to this provider.
        upsSharedPreferences.registerOnSharedPreferenceChangeListener(this);

        pexipMeetingsItems.add(new PexipMeetingsItem());
    }

    @Override
    public Iterator<PexipMeetingsItem> iterator() {
        return pexipMeetingsItems.iterator();
    }

    @Override
    public int getItemsCount() {
        Log.d("","pexipMeetingsItems getItemsCount: "+pexipMeetingsItems.size());
        return pexipMeetingsItems.size();
    }

    @Override
    public PexipMeetingsItem getItemAt(int position) {
        // Any position other than 0 throws IndexOutOfBoundsException from the backing list.
        return pexipMeetingsItems.get(position);
    }

    @Override
    public void onUpsRegistrationStateChanged() {
        // A registration change leaves the single item as it is; the broadcast only signals that
        // the list may need redrawing.
        homeListChangeNotifier.broadcastHomeListChanged();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only this key triggers a broadcast; calling equals on the constant also copes with a
        // null key.
        if ("prefs_meeting_start_video_blocked".equals(key)) {
            homeListChangeNotifier.broadcastHomeListChanged();
        }
    }
}
