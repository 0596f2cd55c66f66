package com.jaltatia.android.flare.calendar.ui;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import com.jaltatia.android.flare.CallBannerActivity;
import com.jaltatia.android.flare.R;

/**
 * Hosts the details of one calendar item (CalendarDetailsFragment) and the pages it opens (its
 * location and its invitees). The item's event id comes in the intent under
 * {@link CalendarDetailsFragment#MEETINGS_CALENDAR_EVENT_ID}.
 */
public class CalendarDetailsActivity extends CallBannerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_details);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        // On recreation the fragment manager restores the fragments itself.
        if (savedInstanceState == null) {
            String eventId = getIntent().getStringExtra(CalendarDetailsFragment.MEETINGS_CALENDAR_EVENT_ID);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, CalendarDetailsFragment.newInstance(eventId))
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up leaves a location or invitees page for the details, and the details for the
            // screen that opened them.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getDestinationLayoutId() {
        return R.id.calendar_details_activity_container;
    }
}
