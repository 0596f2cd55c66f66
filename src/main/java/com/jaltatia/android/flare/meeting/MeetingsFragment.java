/*
 * Shows a one-week list of calendar items with a header row for each day, read straight from the
 * injected provider; the adapter keeps no copy of the data. The fragment registers itself as the
 * provider's listener once its view exists and unregisters when the view is destroyed. Each
 * provider update redraws the list and stops the pull-to-refresh spinner. A pull starts a fresh
 * EWS fetch when EWS is registered, and stops the spinner at once when it is not.
 */
package com.jaltatia.android.flare.meeting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.ews.provider.EwsCalendarProvider;
import com.jaltatia.android.flare.ews.registration.EwsRegistrationManager;
import com.jaltatia.android.flare.home.adapter.binder.CalendarItemsBinder;
import com.jaltatia.android.flare.home.adapter.binder.CalendarItemsBinderFactory;
import com.jaltatia.android.flare.home.adapter.binder.CalendarWeekItemsBinder;
import com.jaltatia.android.flare.home.adapter.provider.calendar.CalendarItemsForMeetingsProvider;
import com.jaltatia.android.flare.home.adapter.provider.calendar.CalendarItemsProviderUpdateListener;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawer;
import com.jaltatia.android.flare.navigationDrawer.tabs.TabIconProvider;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.android.support.DaggerFragment;

import javax.inject.Inject;

/**
 * The meetings tab: the calendar items of the coming week (device calendars and the Exchange
 * calendar), under a header for each day. A tap on a meeting opens its details, a long tap its
 * quick actions, and its join button joins it. Pulling the list down fetches the Exchange
 * calendar again.
 */
public class MeetingsFragment extends DaggerFragment implements CalendarItemsProviderUpdateListener, TabIconProvider {

    /**
     * Used only inside MeetingsAdapter to tell day headers from meeting rows; the values only need
     * to differ.
     */
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    private final Logger log = LoggerFactory.getLogger(MeetingsFragment.class);

    /**
     * The provider is both the adapter's data source and the source of the update callbacks this
     * fragment listens to.
     */
    @Inject protected CalendarItemsForMeetingsProvider calendarItemsProvider;
    @Inject protected CalendarItemsBinderFactory calendarItemsBinderFactory;
    @Inject protected EwsCalendarProvider ewsCalendarProvider;
    @Inject protected EwsRegistrationManager ewsRegistrationManager;

    /**
     * Both are set only in onViewCreated, so they are null before then.
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    private MeetingsAdapter meetingsAdapter;

    public static MeetingsFragment newInstance() {
        return new MeetingsFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_meetings, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The week binder is created against the host activity; requireActivity throws if the
        // fragment is not attached.
        meetingsAdapter = new MeetingsAdapter(calendarItemsBinderFactory.createCalendarWeekItemsBinder(requireActivity()));
        RecyclerView meetingsList = view.findViewById(R.id.meetings_list);
        meetingsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        meetingsList.setAdapter(meetingsAdapter);

        swipeRefreshLayout = view.findViewById(R.id.meetings_refresh);
        // The spinner is turned off in one of two places: by refreshMeetings itself, or by the
        // update callback once new items arrive.
        swipeRefreshLayout.setOnRefreshListener(this::refreshMeetings);

        // Registered only after the adapter and spinner exist, and removed again in onDestroyView.
        calendarItemsProvider.addListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast assumes the host is an AppCompatActivity; any other host throws
        // ClassCastException.
        ActionBar actionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setTitle(R.string.home_tab_list_calendar);
        }
        // Rebinds every row from the provider's current state each time the tab returns to the
        // foreground.
        meetingsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view goes away, pairing the addListener call in onViewCreated.
        calendarItemsProvider.removeListener(this);
        super.onDestroyView();
    }

    /**
     * Fetches the Exchange calendar again; the list follows when the items arrive. Without an
     * Exchange account there is nothing to fetch (device calendars report their own changes).
     */
    private void refreshMeetings() {
        // When EWS is registered the spinner stays on until onCalendarProviderWeekItemsUpdated
        // runs. When it is not, nothing would ever call back, so the spinner is stopped here.
        if (ewsRegistrationManager.isRegistered()) {
            log.info("User refreshed the meetings");
            ewsCalendarProvider.startEws();
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onCalendarProviderWeekItemsUpdated() {
        // The null checks make a callback harmless if it arrives before onViewCreated has set
        // these fields.
        if (meetingsAdapter != null) {
            meetingsAdapter.notifyDataSetChanged();
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public NavigationDrawer.TabType getTabType() {
        return NavigationDrawer.TabType.MEETINGS_TAB;
    }

    /**
     * Rows of the week list as the provider lays them out: a day header, then that day's
     * meetings. Meeting rows are made and bound by the week binder, which finds the item of a
     * row by the same position.
     */
    private class MeetingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final CalendarWeekItemsBinder weekItemsBinder;

        MeetingsAdapter(CalendarWeekItemsBinder weekItemsBinder) {
            this.weekItemsBinder = weekItemsBinder;
        }

        @Override
        public int getItemCount() {
            // The count covers header rows and meeting rows together. For example, a header at 0
            // with meetings at 1 to 3, then a header at 4 with a meeting at 5, gives 6.
            return calendarItemsProvider.getWeekItemsCount();
        }

        @Override
        public int getItemViewType(int position) {
            // The provider decides which positions are headers; the adapter uses the same
            // positions for binding.
            return calendarItemsProvider.isHeaderLocation(position) ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Only headers are inflated here; meeting holders come from the binder, so their
            // layout is the binder's.
            if (viewType == VIEW_TYPE_HEADER) {
                return new CalendarHeader(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.meetings_day_header, parent, false));
            }
            return weekItemsBinder.newViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Dispatches on the holder's class, not on the view type. The cast in the else branch
            // relies on the binder's holders being CalendarItemViewHolder, and both branches pass
            // the adapter position unchanged to the provider.
            if (holder instanceof CalendarHeader) {
                ((CalendarHeader) holder).setTitleInHeader(calendarItemsProvider.getHeaderItemAt(position));
            } else {
                weekItemsBinder.bindViewHolder((CalendarItemsBinder.CalendarItemViewHolder) holder,
                        calendarItemsProvider.getWeekItemAt(position));
            }
        }
    }
}
