/*
 * Screen that hosts the configuration layout under its own toolbar and always returns to
 * MainActivity's home tab. onCreate picks a theme from a device check, inflates the layout, then
 * sets up the action bar, swapping the text title for a custom toolbar view when isK155 holds.
 * Both the toolbar Up arrow and the Back key go through onUpPressed, so leaving the screen never
 * simply pops back to whatever activity opened it.
 */
package com.jaltatia.android.flare.home.tomConfiguration;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;

import com.jaltatia.android.flare.FlareDaggerAppCompatActivity;
import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawer;
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade;

public class TomConfigurationActivity extends FlareDaggerAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read once and reused below for the title and custom view. The theme switch uses a
        // separate check that also looks at multi-window mode, so the two decisions can differ.
        boolean isK155 = DeskPhonePlatformFacade.isVantageK155();
        // The theme is applied before setContentView, so the layout inflates with it.
        if (isDeviceVantageK155AndNotInMultiWindowMode()) {
            this.setTheme(R.style.Theme_Communicator_Light_NoActionBar_K155);
        }

        setContentView(R.layout.activity_tom_configuration);

        Toolbar toolbar = findViewById(R.id.tom_configuration_toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setDisplayShowHomeEnabled(true);
            actionbar.setTitle(R.string.tom_configuration_title);
            // When isK155 holds, the text title is hidden and the custom view below takes its
            // place.
            actionbar.setDisplayShowTitleEnabled(!isK155);
            if (isK155) {
                actionbar.setDisplayShowCustomEnabled(true);
                // Inflated with a null parent because the action bar attaches it through
                // setCustomView.
                View customView = getLayoutInflater().inflate(R.layout.tom_configuration_activity_toolbar, null);
                actionbar.setCustomView(customView);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // android.R.id.home is the Up arrow enabled above; returning true consumes it so the
        // default handling does not also run.
        if (item.getItemId() == android.R.id.home) {
            onUpPressed();

            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Back is routed to the same path as Up instead of the default finish, so it also lands on the
     * home tab.
     */
    @Override
    public void onBackPressed() {
        onUpPressed();
    }

    private void onUpPressed() {
        // Up button should behave the same way as the Back button.
        // Here we mimic the way android:parentActivityName works and make Up navigation
        // not back to the entry point of the app but back to the MainActivity (main/Home screen).
        Intent upIntent = new Intent(this, MainActivity.class);
        // The extras carry the home tab type and a refresh flag for MainActivity to read when it
        // is brought up.
        upIntent.putExtra("TAB_SWITCH", NavigationDrawer.TabType.HOME_TAB);
        upIntent.putExtra("FORCE_FRAGMENT_REFRESH", true);
        // navigateUpTo finishes this activity and brings MainActivity forward with upIntent, not
        // the activity that was below this one.
        NavUtils.navigateUpTo(this, upIntent);
    }
}
