/*
 * Shows one item group in a list by registering a single DataBinder, chosen by the group's type,
 * with the EnumMapBindAdapter base. init must be called before anything else: it stores the group,
 * builds the binder from the matching injected factory, joins binder and group, registers the
 * binder and loads the items. Every row maps to the same group type, so view-type lookups never
 * depend on position. onHomeListChanged reloads the group and redraws.
 */
package com.jaltatia.android.flare.home.adapter;

import androidx.fragment.app.FragmentActivity;

import com.jaltatia.android.flare.home.adapter.binder.CalendarItemsBinderFactory;
import com.jaltatia.android.flare.home.adapter.binder.DataBinder;
import com.jaltatia.android.flare.home.adapter.binder.ExtensiblePanelItemsBinderFactory;
import com.jaltatia.android.flare.home.adapter.binder.HeadersBinderFactory;
import com.jaltatia.android.flare.home.adapter.binder.MessagesItemsBinderFactory;
import com.jaltatia.android.flare.home.adapter.binder.MyMeetingsBinderFactory;
import com.jaltatia.android.flare.home.adapter.binder.PexipMeetingsBinderFactory;
import com.jaltatia.android.flare.home.adapter.binder.RecentsItemsBinderFactory;
import com.jaltatia.android.flare.home.adapter.group.HomeListItemsGroup;
import com.jaltatia.android.flare.presence.BuddyPresenceTracker;

import javax.inject.Inject;

/**
 * {@link EnumMapBindAdapter} holding a single binder for the one group it shows.
 */
public class SingleGroupHomeListAdapterImpl extends EnumMapBindAdapter<HomeListGroupType> implements SingleGroupHomeListAdapter {

    private final HeadersBinderFactory headersBinderFactory;
    private final RecentsItemsBinderFactory recentsItemsBinderFactory;
    private final MessagesItemsBinderFactory messagesItemsBinderFactory;
    private final CalendarItemsBinderFactory calendarItemsBinderFactory;
    private final MyMeetingsBinderFactory myMeetingsBinderFactory;
    private final PexipMeetingsBinderFactory pexipMeetingsBinderFactory;
    private final ExtensiblePanelItemsBinderFactory extensiblePanelItemsBinderFactory;
    private final BuddyPresenceTracker buddyPresenceTracker;

    /**
     * Null until init runs; refreshItems and both enum lookups dereference it, so calling them
     * earlier fails.
     */
    private HomeListItemsGroup<?> itemsGroup;

    @Inject
    public SingleGroupHomeListAdapterImpl(final HeadersBinderFactory headersBinderFactory,
                                          final RecentsItemsBinderFactory recentsItemsBinderFactory,
                                          final MessagesItemsBinderFactory messagesItemsBinderFactory,
                                          final CalendarItemsBinderFactory calendarItemsBinderFactory,
                                          final MyMeetingsBinderFactory myMeetingsBinderFactory,
                                          final PexipMeetingsBinderFactory pexipMeetingsBinderFactory,
                                          final ExtensiblePanelItemsBinderFactory extensiblePanelItemsBinderFactory,
                                          final BuddyPresenceTracker buddyPresenceTracker) {
        super(HomeListGroupType.class);

        this.headersBinderFactory = headersBinderFactory;
        this.recentsItemsBinderFactory = recentsItemsBinderFactory;
        this.messagesItemsBinderFactory = messagesItemsBinderFactory;
        this.calendarItemsBinderFactory = calendarItemsBinderFactory;
        this.myMeetingsBinderFactory = myMeetingsBinderFactory;
        this.pexipMeetingsBinderFactory = pexipMeetingsBinderFactory;
        this.extensiblePanelItemsBinderFactory = extensiblePanelItemsBinderFactory;
        this.buddyPresenceTracker = buddyPresenceTracker;
    }

    @Override
    public void init(final HomeListItemsGroup<?> group, final FragmentActivity context) {
        itemsGroup = group;
        initBinder(context);
    }

    @Override
    public HomeListGroupType getEnumFromPosition(final int position) {
        // Every row belongs to the one group, so the position is ignored.
        return itemsGroup.getGroupType();
    }

    @Override
    public HomeListGroupType getEnumFromOrdinal(final int viewType) {
        // There is only one view type, so the value passed is ignored and the group's type is
        // returned.
        return getEnumFromPosition(viewType);
    }

    @Override
    public void onHomeListChanged() {
        refreshItems();
    }

    private void initBinder(final FragmentActivity context) {
        // Held as a raw DataBinder so init can be called with the wildcard-typed group.
        final DataBinder binder = getBinderForGroupType(itemsGroup.getGroupType(), context);
        binder.init(this, itemsGroup);
        putBinder(itemsGroup.getGroupType(), binder);
        // Items load only after the binder has been initialised and registered.
        refreshItems();
    }

    private void refreshItems() {
        itemsGroup.updateItems();
        notifyDataSetChanged();
    }

    private DataBinder<?, ?, ?> getBinderForGroupType(final HomeListGroupType groupType, final FragmentActivity context) {
        // CONTACTS has no case and falls through to default, which returns null; init therefore
        // needs a group of one of the seven listed types, as initBinder uses the result without a
        // check.
        switch (groupType) {
            case HEADERS:
                return headersBinderFactory.createHeadersBinder(context);
            case RECENTS:
                return recentsItemsBinderFactory.createRecentsItemBinderBinder(context);
            case CALENDAR:
                return calendarItemsBinderFactory.createCalendarItemsBinder(context);
            case MESSAGES:
                return messagesItemsBinderFactory.createMessagesItemsBinder(context);
            case MY_MEETINGS:
                return myMeetingsBinderFactory.createMyMeetingsBinder(context);
            case PEXIP_MEETINGS:
                return pexipMeetingsBinderFactory.createMyMeetingsBinder(context);
            case EXTENSIBLE_PANEL:
                // Only this binder also takes the presence tracker.
                return extensiblePanelItemsBinderFactory.createExtensiblePanelItemsBinder(context,buddyPresenceTracker);
            default:
                return null;
        }
    }

    /**
     * In the single group scenario a divider is always used
     *
     * @param position position for which we check for it's divider status
     * @return always true
     */
    @Override
    public boolean needsDivider(final int position) {
        return true;
    }
}
