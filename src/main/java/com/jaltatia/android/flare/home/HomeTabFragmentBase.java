/*
 * Shares lifecycle and action bar wiring among the home tab fragments. It registers as a listener
 * on the default shared preferences in onCreate and unregisters in onDestroy. It rereads the Top
 * of Mind flag on every resume. setupActionBar installs a custom view whose title view, when
 * present, gets the click listener. Being abstract, it leaves onSharedPreferenceChanged to
 * subclasses, and the injected notifiers and capabilities are for subclass use.
 */
package com.jaltatia.android.flare.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.home.tomConfiguration.TomConfigurationActivity;
import com.jaltatia.android.flare.multimediamessaging.model.MessagingBadgeNotifier;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawer;
import com.jaltatia.android.flare.navigationDrawer.tabs.TabIconProvider;
import com.jaltatia.android.flare.recents.base.RecentsBadgeNotifier;
import com.jaltatia.android.flare.util.PreferencesUtil;

import dagger.android.support.DaggerFragment;

import javax.inject.Inject;

/**
 * Base class for the home tab fragments. Sets up the custom action bar, whose title view opens
 * the Top of Mind configuration screen.
 */
public abstract class HomeTabFragmentBase extends DaggerFragment implements TabIconProvider, SharedPreferences.OnSharedPreferenceChangeListener {

    @Inject
    protected RecentsBadgeNotifier historyBadgeNotifier;

    @Inject
    protected MessagingBadgeNotifier messagesBadgeNotifier;

    @Inject
    protected Capabilities           capabilities;

    /**
     * Refreshed only in onResume, so after a preference change it can be stale until the next
     * resume unless a subclass updates it.
     */
    protected boolean tomEnabled;
    /**
     * Inflated on the first setupActionBar call and reused afterwards, so later calls keep the
     * first layout whatever layoutId they pass.
     */
    private View actionBarCustomView;
    private View titleView;

    protected SharedPreferences sharedPreferences;


    /**
     * A single listener instance, reused each time a title view is wired up; it launches the
     * configuration screen from the fragment's current activity.
     */
    private final View.OnClickListener titleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final Intent tomConfigurationIntent = new Intent(getActivity(), TomConfigurationActivity.class);
            getActivity().startActivity(tomConfigurationIntent);
        }
    };

    @Override
    public NavigationDrawer.TabType getTabType() {
        return NavigationDrawer.TabType.HOME_TAB;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be assigned before registration; onResume and onDestroy both read this field and
        // rely on it being non-null.
        sharedPreferences = FlareApplication.getDefaultSharedPreferences(getContext());
        // This fragment is the listener, so the preferences object holds a reference to it until
        // onDestroy unregisters it.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        tomEnabled = PreferencesUtil.isTopOfMindEnabled(sharedPreferences);
    }

    @Override
    public void onDestroyView() {
        // The title view sits in the activity's action bar, so clearing its listener stops clicks
        // from reaching this fragment after its view is gone.
        super.onDestroyView();
        if (titleView != null) {
            titleView.setOnClickListener(null);
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, so no preference callback reaches the fragment once
        // it is destroyed.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    /**
     * Does nothing when the fragment has no activity or the activity has no support action bar. If
     * titleViewExists is false, or the layout lacks R.id.tom_title_view, the click wiring is
     * skipped.
     */
    protected void setupActionBar(int layoutId, boolean titleViewExists){
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowTitleEnabled(false);
                if (actionBarCustomView == null) {
                    LayoutInflater inflater = LayoutInflater.from(activity);
                    // Inflates with a null parent because setCustomView on the next lines attaches
                    // the view to the action bar.
                    actionBarCustomView = inflater.inflate(layoutId, null);
                }
                actionBar.setCustomView(actionBarCustomView);
                actionBar.setDisplayShowCustomEnabled(true);
                if (titleViewExists) {
                    titleView = actionBarCustomView.findViewById(R.id.tom_title_view);
                    if (titleView != null) {
                        titleView.setOnClickListener(titleClickListener);
                    }
                }
            }
        }
    }
}
