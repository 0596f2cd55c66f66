/*
 * Shows the stored calendars as a checkbox list grouped under account headers, plus a switch for
 * showing only accepted meetings. The switch writes its setting straight to the provider. Checkbox
 * changes only flip flags on the provider's live items, and those flags reach storage when the
 * fragment pauses and the adapter asks the provider to save.
 */
package com.jaltatia.android.flare.home.tomConfiguration.calendar;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.jaltatia.android.flare.R;
import com.google.inject.Inject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import roboguice.RoboGuice;
import roboguice.fragment.RoboFragment;

public class CalendarPickerListActivityFragment extends RoboFragment {

    @Inject
    private CalendarAvailabilityProvider calendarAvailabilityProvider;

    @Inject
    private CalendarItemsAdapter adapter;

    public CalendarPickerListActivityFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_calendar_picker_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ListView lvCalendars = (ListView) view.findViewById(R.id.lv_calendars);
        Switch swShowAcceptedMeetings = (Switch) view.findViewById(R.id.sw_show_accepted_meetings);

        // The adapter's rows are fixed when it is constructed, so calendars added to the provider
        // later do not appear until a new adapter is created.
        lvCalendars.setAdapter(adapter);
        // The initial state is set before the listener is attached, so restoring it does not write
        // back.
        swShowAcceptedMeetings.setChecked(calendarAvailabilityProvider.isShowOnlyAcceptedEnabled());
        swShowAcceptedMeetings.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                calendarAvailabilityProvider.setShowOnlyAcceptedEnabled(isChecked);
            }
        });
    }

    @Override
    public void onPause() {
        // Persists the checkbox changes each time the screen pauses.
        adapter.saveChanges();
        super.onPause();
    }

    /**
     * Flattens the provider's items into a list of section headers and calendar rows, and supplies
     * its own count and items from that list.
     */
    private static class CalendarItemsAdapter extends ArrayAdapter<Item> {

        private List<Item> listItems = new CopyOnWriteArrayList<>();
        private CalendarAvailabilityProvider calendarAvailabilityProvider;
        /**
         * Holds the provider's live list, so checkbox changes on its items are what the provider
         * later saves.
         */
        final List<CalendarAvailabilityItem> calendarAvailabilityItems;
        @Inject
        private LayoutInflater layoutInflater;

        @Inject
        private Resources resources;


        @Inject
        public CalendarItemsAdapter(Context context) {
            super(context, R.layout.calendar_picker_list_item);
            // The provider is fetched from the RoboGuice injector for this context rather than
            // passed in.
            calendarAvailabilityProvider = RoboGuice.getInjector(context).getInstance(CalendarAvailabilityProvider.class);
            calendarAvailabilityItems = calendarAvailabilityProvider.getCalendarAvailabilityItems();
            String lastAccountName = "";
            // A header row is inserted whenever the account name differs from the previous item's.
            // Accounts A, A, B yield [header A, A1, A2, header B, B1], so each account's calendars
            // must sit together in the list to avoid repeated headers.
            for (CalendarAvailabilityItem item : calendarAvailabilityItems) {
                if (!lastAccountName.equals(item.getAccountName())) {
                    lastAccountName = item.getAccountName();
                    listItems.add(new Item(Item.SECTION, item.getAccountName()));
                }
                listItems.add(new Item(Item.ITEM, item));
            }
        }

        @Override
        public int getCount() {
            return listItems.size();
        }

        @Override
        public Item getItem(int position) {
            return listItems.get(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final Item item = getItem(position);
            // Each call inflates a fresh view and holder, picking the row or header layout by the
            // item's type.
            final CalendarViewHolder viewHolder = new CalendarViewHolder();
            View view;

            if (item.getType() == Item.ITEM) {
                view = layoutInflater.inflate(R.layout.calendar_picker_list_item, parent, false);
                viewHolder.tvDescription = (TextView) view.findViewById(R.id.tv_calendar_name);
                viewHolder.cbCalendarSelected = (CheckBox) view.findViewById(R.id.cb_calendar_selected);
                viewHolder.viewCalendarColor = view.findViewById(R.id.view_calendar_color);
            } else {
                view = layoutInflater.inflate(R.layout.calendar_picker_list_section_header, parent, false);
                viewHolder.tvDescription = (TextView) view.findViewById(R.id.tv_account_name);
            }

            if (item.getType() == Item.ITEM) {
                viewHolder.viewCalendarColor.setBackgroundColor(item.getCalendarAvailabilityItem().getColor());
                viewHolder.tvDescription.setText(item.getCalendarAvailabilityItem().getDisplayName());
                // The checked state is set while the new checkbox has no listener yet, so it does
                // not write back. Later taps set the flag on the shared item directly.
                viewHolder.cbCalendarSelected.setChecked(item.getCalendarAvailabilityItem().isEnabled());
                viewHolder.cbCalendarSelected.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        item.getCalendarAvailabilityItem().setIsEnabled(isChecked);
                    }
                });
            } else {
                // Header rows show the account name held as the item's text.
                viewHolder.tvDescription.setText(item.toString());
            }

            return view;
        }

        public void saveChanges() {
            // Nothing is saved when the provider list is empty.
            if (!calendarAvailabilityItems.isEmpty()) {
                calendarAvailabilityProvider.saveToPreferences();
            }
        }

        private class CalendarViewHolder {
            public TextView tvDescription;
            public CheckBox cbCalendarSelected;
            public View viewCalendarColor;
        }

    }

    /**
     * One adapter row: SECTION rows carry account text, and ITEM rows carry a calendar item with
     * empty text.
     */
    static class Item {
        public final static int ITEM = 0;
        public final static int SECTION = 1;

        private final int type;
        private final String text;
        private final CalendarAvailabilityItem calendarAvailabilityItem;

        public Item(int type, String text) {
            this.type = type;
            this.text = text;
            calendarAvailabilityItem = null;
        }

        public Item(int type, CalendarAvailabilityItem calendarAvailabilityItem) {
            this.type = type;
            this.text = "";
            this.calendarAvailabilityItem = calendarAvailabilityItem;
        }

        @Override
        public String toString() {
            return text;
        }

        public int getType() {
            return type;
        }

        public CalendarAvailabilityItem getCalendarAvailabilityItem() {
            return calendarAvailabilityItem;
        }
    }
}
