package com.jaltatia.android.flare.home.adapter.provider;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.home.notifier.HomeListChangeNotifier;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalRegistrationManager;
import com.jaltatia.android.flare.unifiedportal.UpsRegistrationStateChangeListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Can provide {@link MyMeetingsItem} items one by one, in order to fill the meetings section in the home list.
 */
@Singleton
public class MyMeetingsItemsProvider implements HomeListItemsProvider<MyMeetingsItem>, UpsRegistrationStateChangeListener, SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * This is a plain ArrayList and not a copy-on-write one; that works because it is filled once
     * in the constructor and never changed afterwards.
     */
    private final List<MyMeetingsItem> myMeetingsItems = new ArrayList<>();
    private final HomeListChangeNotifier homeListChangeNotifier;

    @Inject
    public MyMeetingsItemsProvider(HomeListChangeNotifier homeListChangeNotifier,
                                   @DefaultSharedPreferences SharedPreferences preferences,
                                   UnifiedPortalRegistrationManager unifiedPortalRegistrationManager) {
        this.homeListChangeNotifier = homeListChangeNotifier;
        unifiedPortalRegistrationManager.addStateChangeListener(this);
        // SharedPreferences keeps change listeners only weakly, so this registration lasts only
        // while this object stays reachable.
        preferences.registerOnSharedPreferenceChangeListener(this);
        // A single fixed item so that the meetings section is always shown
        myMeetingsItems.add(new MyMeetingsItem());
    }

    @Override
    public Iterator<MyMeetingsItem> iterator() {
        return myMeetingsItems.iterator();
    }

    @Override
    public int getItemsCount() {
        return myMeetingsItems.size();
    }

    @Override
    public MyMeetingsItem getItemAt(int position) {
        // The only valid position is 0.
        return myMeetingsItems.get(position);
    }

    @Override
    public void onUpsRegistrationStateChanged() {
        // Notify every change to trigger UI refresh
        homeListChangeNotifier.broadcastHomeListChanged();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Trigger UI refresh when the meeting video blocking setting changes
        if ("prefs_meeting_start_video_blocked".equals(key)) {
            // Only this key refreshes the list; changes to any other preference are ignored.
            homeListChangeNotifier.broadcastHomeListChanged();
        }
    }
}
