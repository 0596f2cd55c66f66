/*
 * Acts as a toolbar with a read-only search field and a top-of-mind button, and opens real screens
 * when either is tapped. onFinishInflate wires both views, so the layout must contain both ids. A
 * tap on the search field goes to the callback if one is set; otherwise it starts
 * UnifiedSearchActivity in display-contact style. The button opens a dialpad when the top-of-mind
 * preference is enabled, and otherwise sends MainActivity to its home tab. The button path
 * requires the hosting context to be a FragmentActivity.
 */
package com.jaltatia.android.flare.contacts.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.DialpadFragment;
import com.jaltatia.android.flare.calls.LandscapeDialpadFragment;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawer;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade;

/**
 * Shows simulated (fake) toolbar (search view + top of mind icon) that opens the unified contacts search
 * activity (UnifiedSearchActivity) when the search view is clicked.
 */

public class UnifiedContactsSearchPlaceholderToolbarLayout extends LinearLayout {
    /**
     * When null, tapping the search field starts UnifiedSearchActivity directly instead of
     * notifying a listener.
     */
    private UnifiedContactsSearchPlaceholderToolbarCallback callback;

    public UnifiedContactsSearchPlaceholderToolbarLayout(Context context) {
        super(context);
    }

    public UnifiedContactsSearchPlaceholderToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnifiedContactsSearchPlaceholderToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(UnifiedContactsSearchPlaceholderToolbarCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Both views are looked up after inflation, so their ids must be present in the inflated
        // layout.
        ImageView toMButton = findViewById(R.id.top_of_mind_button);
        toMButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleDialpadClick();
            }
        });

        EditText searchFieldEditText = findViewById(R.id.unifiedContactsSearchEditText);
        // fake edit text (it obtains click only and then it's translated to search view click event, then UnifiedContactsSearch view gets opened)
        searchFieldEditText.setKeyListener(null);
        // With no key listener the field accepts no typing, so a click is the only input it passes
        // on.
        searchFieldEditText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                handleSearchViewClick(); // show UnifiedSearchActivity
            }
        });
    }

    private void handleSearchViewClick() {
        if (callback == null) {
            // no callback set, so open UnifiedSearchActivity directly
            Intent intent = new Intent(getContext(), UnifiedSearchActivity.class);
            // The style is sent as the enum constant's name string under this extra key.
            intent.putExtra("KEY_EXTRA_SEARCH_RESULTS_STYLE", UnifiedContactsSearchResults.SearchResultStyle.SEARCH_RESULT_STYLE_DISPLAY_CONTACT.name());
            getContext().startActivity(intent);
            return;
        }
        callback.onContactsSearchViewClicked(); // let the callback handle the click
    }

    private void handleDialpadClick() {
        // Throws ClassCastException if the view is hosted by a context that is not a
        // FragmentActivity.
        FragmentActivity contextActivity = (FragmentActivity) getContext();  // has to be Fragment activity in order to have access to Fragment Manager
        if (isToMEnabled()) {
            openDialpad(contextActivity);
        } else {
            goToHomeTab(contextActivity);
        }
    }

    /**
     * Reads the top-of-mind flag from the application's default shared preferences each time, so a
     * change in settings applies on the next tap.
     */
    private boolean isToMEnabled() {
        return PreferencesUtil.isTopOfMindEnabled(FlareApplication.getDefaultSharedPreferences(getContext()));
    }

    /**
     * The K155 device gets the landscape dialpad without the accessibility change; other devices
     * hide the main views from TalkBack first and then open the standard dialpad.
     */
    private void openDialpad(@NonNull FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (DeskPhonePlatformFacade.isVantageK155()) {
            LandscapeDialpadFragment.launchLandscapeDialpadFragment(fragmentManager, "");
        } else {
            hideViewsFromTalkBack(activity);
            DialpadFragment.launchDialpadFragment(fragmentManager, "");
        }
    }

    /**
     * Marks the drawer, content container, feature toolbars and main toolbar, including their
     * children, as not important for accessibility so screen readers stay on the dialpad. All four
     * ids must exist in the activity.
     */
    private void hideViewsFromTalkBack(final @NonNull Activity activity) {
        activity.findViewById(R.id.left_drawer).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        activity.findViewById(R.id.container).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        activity.findViewById(R.id.feature_toolbars).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        activity.findViewById(R.id.toolbar_main_activity).setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
    }

    /**
     * Starts MainActivity with HOME_TAB in the TAB_SWITCH extra, so the receiving activity
     * switches to its home tab.
     */
    private static void goToHomeTab(@NonNull FragmentActivity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("TAB_SWITCH", NavigationDrawer.TabType.HOME_TAB);
        activity.startActivity(intent);
    }
}
