/*
 * Builds the home list's group objects and their headers for each TomConfigurationOption, and maps
 * a HomeListGroupType back to its option. Every group wraps one of the injected items providers.
 * Every header carries an icon, a title, an optional navigation tab and a group type. The fields
 * are filled by field injection after the empty constructor runs, so the create and produce
 * methods work only once injection has finished. For HISTORY and MESSAGES, the header produced is
 * also registered as a listener on the notifier passed in, so that notifier keeps a reference to
 * it. An option with no matching case ends in an AssertionError.
 */
package com.jaltatia.android.flare.home;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.home.adapter.HomeListGroupType;
import com.jaltatia.android.flare.home.adapter.group.HomeListCalendarGroup;
import com.jaltatia.android.flare.home.adapter.group.HomeListExtensiblePanelGroup;
import com.jaltatia.android.flare.home.adapter.group.HomeListItemsGroup;
import com.jaltatia.android.flare.home.adapter.group.HomeListMessagesGroup;
import com.jaltatia.android.flare.home.adapter.group.HomeListMyMeetingsGroup;
import com.jaltatia.android.flare.home.adapter.group.HomeListPexipMeetingsGroup;
import com.jaltatia.android.flare.home.adapter.group.HomeListRecentsGroup;
import com.jaltatia.android.flare.home.adapter.provider.ExtensiblePanelItemsProvider;
import com.jaltatia.android.flare.home.adapter.provider.MessagesItemsProvider;
import com.jaltatia.android.flare.home.adapter.provider.MyMeetingsItemsProvider;
import com.jaltatia.android.flare.home.adapter.provider.PexipMeetingItemsProvider;
import com.jaltatia.android.flare.home.adapter.provider.RecentsItemsProvider;
import com.jaltatia.android.flare.home.adapter.provider.calendar.CalendarItemsProvider;
import com.jaltatia.android.flare.home.extensiblePanel.ExtensiblePanelManager;
import com.jaltatia.android.flare.home.tomConfiguration.TomConfigurationOption;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.multimediamessaging.model.MessagingBadgeNotifier;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawer;
import com.jaltatia.android.flare.recents.base.RecentsBadgeNotifier;

import javax.inject.Inject;

public class HomeListGroupFactory {

    @Inject
    protected CalendarItemsProvider calendarItemsProvider;

    @Inject
    protected MyMeetingsItemsProvider myMeetingsItemsProvider;

    @Inject
    protected PexipMeetingItemsProvider pexipMeetingItemsProvider;

    @Inject
    protected RecentsItemsProvider recentsItemsProvider;

    @Inject
    protected MessagesItemsProvider messagesItemsProvider;

    @Inject
    protected ExtensiblePanelItemsProvider extensiblePanelItemsProvider;

    @Inject
    protected ExtensiblePanelManager extensiblePanelManager;

    @Inject
    @DefaultSharedPreferences
    protected SharedPreferences preferences;

    /**
     * Has no body because Dagger supplies every dependency through the fields, not through
     * constructor arguments.
     */
    @Inject
    public HomeListGroupFactory() {
    }

    /**
     * Each call returns a new group, so two calls with the same option give two groups that share
     * one provider instance. For example, MEETINGS gives a HomeListCalendarGroup wrapping
     * calendarItemsProvider.
     */
    public HomeListItemsGroup<?> createGroupForOption(TomConfigurationOption tomConfigurationOption) {
        switch (tomConfigurationOption) {
            case MEETINGS:
                return new HomeListCalendarGroup(calendarItemsProvider);
            case MY_MEETINGS:
                return new HomeListMyMeetingsGroup(myMeetingsItemsProvider);
            case PEXIP_MEETINGS:
                return new HomeListPexipMeetingsGroup(pexipMeetingItemsProvider);
            case HISTORY:
                return new HomeListRecentsGroup(recentsItemsProvider);
            case MESSAGES:
                return new HomeListMessagesGroup(messagesItemsProvider);
            case EXTENSIBLE_PANEL:
                return new HomeListExtensiblePanelGroup(extensiblePanelItemsProvider);
            // Reached only by an enum constant that has no case above; it fails at once instead of
            // returning null to the caller.
            default:
                throw new AssertionError("Unexpected TomConfigurationOption " + tomConfigurationOption);
        }
    }

    /**
     * The notifier arguments are read only for HISTORY and MESSAGES, so for other options they may
     * be null. Each call for those two options registers another new header as a listener.
     */
    public HomeListHeader<HomeListGroupType> produceListHeader(
            TomConfigurationOption tomConfigurationOption,
            Resources resources,
            RecentsBadgeNotifier recentsBadgeNotifier,
            MessagingBadgeNotifier messagingBadgeNotifier) {
        switch (tomConfigurationOption) {
            case MEETINGS:
                return new HomeListHeader<>(
                        R.drawable.ic_nav_meetings,
                        resources.getString(R.string.home_tab_list_calendar),
                        NavigationDrawer.TabType.MEETINGS_TAB,
                        HomeListGroupType.CALENDAR
                );
            // MY_MEETINGS, PEXIP_MEETINGS and EXTENSIBLE_PANEL pass a null tab type, so their
            // headers point to no navigation drawer tab.
            case MY_MEETINGS:
                return new HomeListHeader<>(
                        R.drawable.ic_nav_joinmeeting,
                        resources.getString(R.string.home_tab_list_my_meeting_room),
                        null,
                        HomeListGroupType.MY_MEETINGS
                );
            case PEXIP_MEETINGS:
                return new HomeListHeader<>(
                        R.drawable.ic_meetings_header_pexipenabled,
                        resources.getString(R.string.home_tab_list_meetingHeader_pexipEnabled),
                        null,
                        HomeListGroupType.PEXIP_MEETINGS
                );
            // The braces give this case its own scope, so MESSAGES can declare a second local
            // named header.
            case HISTORY: {
                // Fails with a clear message before any header is built, instead of a
                // NullPointerException at addListener.
                if (recentsBadgeNotifier == null) {
                    throw new AssertionError("RecentsBadgeNotifier can not be null");
                }
                BadgedHomeListHeader header = new BadgedHomeListHeader(
                        R.drawable.ic_nav_history,
                        resources.getString(R.string.home_tab_list_history),
                        NavigationDrawer.TabType.RECENTS_TAB,
                        HomeListGroupType.RECENTS
                );
                // Registering the header lets the notifier push badge changes into it. The base
                // HomeListHeader always reports a badge count of 0, so only the badged subclass
                // can show a count.
                recentsBadgeNotifier.addListener(header);
                return header;
            }
            case MESSAGES: {
                if (messagingBadgeNotifier == null) {
                    throw new AssertionError("MessagingBadgeNotifier can not be null");
                }
                BadgedHomeListHeader header = new BadgedHomeListHeader(
                        R.drawable.ic_nav_messages,
                        resources.getString(R.string.home_tab_list_messages),
                        NavigationDrawer.TabType.MESSAGING_TAB,
                        HomeListGroupType.MESSAGES
                );
                messagingBadgeNotifier.addListener(header);
                return header;
            }
            case EXTENSIBLE_PANEL:
                // TextUtils.isEmpty treats null and "" alike. A null or empty panel title falls
                // back to the string resource, while a title of "Tools" is used as is.
                String externalToolTitle = extensiblePanelManager.getExtensiblePanelTitle();
                String headerTitle = TextUtils.isEmpty(externalToolTitle) ? resources.getString(R.string.home_tab_list_extensible_panel)
                        : externalToolTitle;
                // Only this case uses the constructor that takes an icon URL. The joinmeeting
                // drawable travels alongside the URL as the local icon.
                return new HomeListHeader<>(
                        extensiblePanelManager.getExtensiblePanelIconUrl(),
                        R.drawable.ic_nav_joinmeeting,
                        headerTitle,
                        null,
                        HomeListGroupType.EXTENSIBLE_PANEL
                );
            default:
                throw new AssertionError("Unexpected TomConfigurationOption " + tomConfigurationOption);
        }
    }

    /**
     * Inverts the option-to-group mapping above: RECENTS gives HISTORY and CALENDAR gives
     * MEETINGS. Because those pairs have different names, matching constants by name would not
     * work.
     */
    public TomConfigurationOption homeGroupTypeToTomConfigurationOption (HomeListGroupType homeListGroupType) {
        switch (homeListGroupType) {
            case RECENTS:
                return TomConfigurationOption.HISTORY;
            case MESSAGES:
                return TomConfigurationOption.MESSAGES;
            case CALENDAR:
                return TomConfigurationOption.MEETINGS;
            case MY_MEETINGS:
                return TomConfigurationOption.MY_MEETINGS;
            case PEXIP_MEETINGS:
                return TomConfigurationOption.PEXIP_MEETINGS;
            case EXTENSIBLE_PANEL:
                return TomConfigurationOption.EXTENSIBLE_PANEL;
            default:
                throw new AssertionError("Unexpected groupType " + homeListGroupType);
        }
    }
}
