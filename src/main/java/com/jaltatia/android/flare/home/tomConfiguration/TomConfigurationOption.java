/*
 * Enumerates the configurable items, each tied to the SharedPreferences key under which
 * TomConfigurationManager stores its visibility flag. Declaration order matters. The manager saves
 * item order as ordinals and uses values() as the default order, so reordering, inserting or
 * removing constants changes how saved orders decode. compareGroupTypeWithOption links each option
 * to the HomeListGroupType it controls.
 */
package com.jaltatia.android.flare.home.tomConfiguration;

import com.jaltatia.android.flare.home.adapter.HomeListGroupType;
import com.jaltatia.android.flare.util.ListUtil;

import java.util.Collection;
import java.util.Collections;

/**
 * Items which can be configured in the ToM configuration, each backed by a visibility preference key.
 */
public enum TomConfigurationOption {
    MEETINGS("SHOW_MEETINGS_ITEM"),
    MESSAGES("SHOW_MESSAGE_ITEM"),
    EXTENSIBLE_PANEL("SHOW_EXTENSIBLE_PANEL"),
    HISTORY("SHOW_HISTORY_ITEM"),
    /**
     * If any key string changes, the flag stored under the old key is no longer read, and the item
     * reverts to visible.
     */
    MY_MEETINGS("prefs_show_equinox_meeting_panel_in_tom"),
    PEXIP_MEETINGS("SHOW_PEXIP_MEETINGS_ITEM");

    private final String preferencesKey;

    TomConfigurationOption(String preferencesKey) {
        this.preferencesKey = preferencesKey;
    }

    public String getPreferencesKey() {
        return preferencesKey;
    }

    /**
     * Holds all six options in declaration order, wrapped so that callers can't modify it.
     */
    public static final Collection<TomConfigurationOption> ALL_TOM_CONFIGURATION_OPTIONS = Collections.unmodifiableList(
            ListUtil.listOf(
                    TomConfigurationOption.MEETINGS,
                    TomConfigurationOption.MESSAGES,
                    TomConfigurationOption.EXTENSIBLE_PANEL,
                    TomConfigurationOption.HISTORY,
                    TomConfigurationOption.MY_MEETINGS,
                    TomConfigurationOption.PEXIP_MEETINGS
            )
    );

    public static boolean compareGroupTypeWithOption(HomeListGroupType groupType, TomConfigurationOption option) {
        switch (option) {
            // MEETINGS maps to CALENDAR and HISTORY maps to RECENTS; the other four map to the
            // group type of the same name.
            case MEETINGS:
                return groupType == HomeListGroupType.CALENDAR;
            case HISTORY:
                return groupType == HomeListGroupType.RECENTS;
            case MESSAGES:
                return groupType == HomeListGroupType.MESSAGES;
            case MY_MEETINGS:
                return groupType == HomeListGroupType.MY_MEETINGS;
            case PEXIP_MEETINGS:
                return groupType == HomeListGroupType.PEXIP_MEETINGS;
            case EXTENSIBLE_PANEL:
                return groupType == HomeListGroupType.EXTENSIBLE_PANEL;
        }

        // Reached only when option matches no case; a null option instead throws
        // NullPointerException at the switch.
        return false;
    }
}
