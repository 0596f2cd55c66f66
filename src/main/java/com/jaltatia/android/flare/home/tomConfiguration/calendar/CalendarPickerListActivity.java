/*
 * Shows the calendar picker screen, switches to a dedicated theme when
 * isDeviceVantageK155AndNotInMultiWindowMode() holds, and lets the title close the screen.
 */
package com.jaltatia.android.flare.home.tomConfiguration.calendar;

import android.os.Bundle;
import android.view.View;

import com.jaltatia.android.flare.FlareDaggerAppCompatActivity;
import com.jaltatia.android.flare.R;

/**
 * Activity containing the {@link CalendarPickerListFragment}.
 */
public class CalendarPickerListActivity extends FlareDaggerAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setTheme must run before setContentView so that the layout inflates with the chosen
        // theme.
        if (isDeviceVantageK155AndNotInMultiWindowMode()) {
            setTheme(R.style.Theme_Communicator_Light_NoActionBar_K155);
        }
        setContentView(R.layout.activity_calendar_picker_list);

        setupUpButton();
    }

    private void setupUpButton() {
        // The title acts as the up control: tapping it finishes the activity and returns to the
        // previous screen.
        findViewById(R.id.tv_calendar_picker_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
