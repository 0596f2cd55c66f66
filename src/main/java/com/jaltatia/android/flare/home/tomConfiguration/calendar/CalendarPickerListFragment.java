/*
 * Lists calendar availability items grouped under account-name headers and lets the user tick
 * which ones are enabled. The injected CalendarAvailabilityProvider supplies the items. The
 * adapter flattens them into header rows and calendar rows, and each checkbox writes its state
 * straight into its CalendarAvailabilityItem. onPause then asks the provider to save to
 * preferences, so edits live only in memory until the fragment pauses.
 */
package com.jaltatia.android.flare.home.tomConfiguration.calendar;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calendar.mgr.CalendarAvailabilityProvider;
import com.jaltatia.android.flare.calendar.model.CalendarAvailabilityItem;

import dagger.android.support.DaggerFragment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;

public class CalendarPickerListFragment extends DaggerFragment {

    @Inject
    protected CalendarAvailabilityProvider calendarAvailabilityProvider;
    private CalendarItemsAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_calendar_picker_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter reads the provider's items once, when it is built here, so items added later
        // don't appear until the view is recreated.
        ListView listView = (ListView) view.findViewById(R.id.lv_calendars);
        adapter = new CalendarItemsAdapter(getContext(), calendarAvailabilityProvider);
        listView.setAdapter(adapter);
    }

    @Override
    public void onPause() {
        // The adapter is created only in onViewCreated, so this relies on the view having been
        // created before the fragment pauses.
        adapter.saveChanges();
        super.onPause();
    }

    /**
     * Adapter with the calendar entries and the account headers.
     */
    private static class CalendarItemsAdapter extends ArrayAdapter<Item> {

        /**
         * Flattened rows that getCount, getItem and getView use in place of ArrayAdapter's own
         * storage, which stays empty.
         */
        private final List<Item> listItems = new CopyOnWriteArrayList<Item>();
        private final LayoutInflater layoutInflater;
        private final CalendarAvailabilityProvider calendarAvailabilityProvider;
        private final List<CalendarAvailabilityItem> calendarAvailabilityItems;
        public CalendarItemsAdapter(Context context, CalendarAvailabilityProvider availabilityProvider) {
            super(context, R.layout.calendar_picker_list_item);
            layoutInflater = LayoutInflater.from(context);
            calendarAvailabilityProvider = availabilityProvider;
            calendarAvailabilityItems = availabilityProvider.getCalendarAvailabilityItems();
            // Starts empty so that the first item gets a header, unless that item's account name
            // is itself empty.
            String currSection = "";
            for(CalendarAvailabilityItem cab : calendarAvailabilityItems) {
                // A header is added whenever the account name differs from the previous item's, so
                // each header covers one run of same-account items. For example, accounts A, A, B
                // give the rows A header, item, item, B header, item; interleaved accounts would
                // repeat a header.
                if(!currSection.equals(cab.getAccountName())) {
                    currSection = cab.getAccountName();
                    listItems.add(new Item(Item.SECTION, cab.getAccountName()));
                }
                listItems.add(new Item(Item.ITEM, cab));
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
        public View getView(int position, View convertView, ViewGroup parent) {

            Item item = getItem(position);
            // Any type other than ITEM is drawn as a section header.
            if(item.getType() == Item.ITEM) {
                return getViewForCalendarAvailabilityItem(item.getCalendarAvailabilityItem(), parent);
            } else {
                return getViewForSection(item, parent);
            }
        }

        private View getViewForCalendarAvailabilityItem(final CalendarAvailabilityItem calendarAvailabilityItem, ViewGroup parent) {
            // A fresh row is inflated on each call, so the listener set below is always attached
            // to a new checkbox.
            View rowView = layoutInflater.inflate(R.layout.calendar_picker_list_item, parent, false);

            View colorView = rowView.findViewById(R.id.view_calendar_color);
            colorView.setBackgroundColor(calendarAvailabilityItem.getColor());

            TextView textView = (TextView) rowView.findViewById(R.id.tv_calendar_name);
            textView.setText(calendarAvailabilityItem.getDisplayName());

            CheckBox checkBox = (CheckBox) rowView.findViewById(R.id.cb_calendar_selected);
            // The stored state is applied before the listener is set, so binding the row doesn't
            // itself call setEnabled.
            checkBox.setChecked(calendarAvailabilityItem.isEnabled());
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Changes the shared item in memory only; nothing is persisted until
                    // saveChanges runs.
                    calendarAvailabilityItem.setEnabled(isChecked);
                }
            });

            return rowView;
        }

        private View getViewForSection(Item item, ViewGroup parent) {
            View rowView = layoutInflater.inflate(R.layout.calendar_picker_list_section_header, parent, false);

            TextView textView = (TextView)rowView.findViewById(R.id.tv_account_name);
            // Item.toString returns the account name that the SECTION constructor stored.
            textView.setText(item.toString());

            return rowView;

        }

        private void saveChanges() {
            // Saving is skipped when the provider returned no calendar items.
            if(!calendarAvailabilityItems.isEmpty()) {
                calendarAvailabilityProvider.saveToPreferences();
            }
        }
    }

    /**
     * One flattened row: a SECTION carries header text and no calendar item, while an ITEM carries
     * a calendar item and empty text.
     */
    private static class Item {

        public static final int ITEM = 0;
        public static final int SECTION = 1;

        private final int type;
        private final String text;
        private final CalendarAvailabilityItem calendarAvailabilityItem;

        public Item(int type, String text) {
            this.type = type;
            this.text = text;
            this.calendarAvailabilityItem = null;
        }


        public Item(int type, CalendarAvailabilityItem calendarAvailabilityItem) {
            this.type = type;
            this.text = "";
            this.calendarAvailabilityItem = calendarAvailabilityItem;
        }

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
