/*
 * Screen where the user picks which call-domain types filter the recents list. The caller passes
 * the types to disable, and the current stored selection is captured at creation as a baseline.
 * The list adapter holds the checked state. The Done button is enabled only while at least one row
 * is checked. Done saves through the adapter, re-reads the stored selection and, if it differs
 * from the baseline, posts a CallDomainTypeChangedEvent without the disabled types. Both Done and
 * Cancel return to MainActivity.
 */
package com.jaltatia.android.flare.recents.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.recents.base.CallDomainType;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class RecentsCallDomainActivity extends AppCompatActivity {

    /**
     * This is the intent-extra key under which the disabled filter types travel as a serializable
     * list.
     */
    private static final String DISABLED_FILTERS = "DISABLED_FILTERS";

    private final Logger log = LoggerFactory.getLogger(RecentsCallDomainActivity.class);

    private CallDomainListAdapter callDomainListAdapter;
    /**
     * These types are handed to the adapter and are removed from any selection that gets
     * broadcast.
     */
    private Set<CallDomainType> disabledFilters = EnumSet.noneOf(CallDomainType.class);
    /**
     * This is the stored selection as it was when the screen opened, used to detect whether Done
     * changed anything.
     */
    private Set<CallDomainType> lastSelectedPreferences = EnumSet.noneOf(CallDomainType.class);

    protected SharedPreferences preferences;

    @BindView(R.id.button_done) protected View buttonDone;
    @BindView(R.id.call_domain_list) protected ListView callDomainListView;
    @BindView(R.id.add_contact_toolbar) protected Toolbar toolbar;
    @BindView(R.id.toolbar_title) protected TextView toolbarTitle;

    public static Intent createIntent(Activity activity, Set<CallDomainType> filters) {
        Intent intent = new Intent(activity, RecentsCallDomainActivity.class);
        // The set is copied into an ArrayList so it can be put into the intent as a Serializable
        // extra.
        intent.putExtra(DISABLED_FILTERS, new ArrayList<>(filters));
        return intent;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recents_call_domain);
        ButterKnife.bind(this);

        preferences = FlareApplication.getDefaultSharedPreferences(this);
        setSupportActionBar(toolbar);
        toolbarTitle.setText(R.string.recents_call_domain);

        // Disabled filters and the baseline are loaded before the adapter is built, because
        // setupListAdapter passes the disabled set straight to the new adapter.
        setupDisabledFilters();
        loadLastSelectedFilterPreferences();
        setupListAdapter();
    }

    private void setupDisabledFilters() {
        // The extra is null when the intent was not built by createIntent, which leaves
        // disabledFilters empty.
        List<CallDomainType> disabledFiltersList = (ArrayList<CallDomainType>) getIntent().getSerializableExtra(DISABLED_FILTERS);
        if (disabledFiltersList != null && !disabledFiltersList.isEmpty()) {
            disabledFilters.addAll(disabledFiltersList);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On resume, the list height and row values are recomputed and the Done button state is
        // refreshed to match them.
        if (callDomainListAdapter != null) {
            ViewUtil.setListViewHeight(callDomainListView);
            callDomainListAdapter.setupValues();
            updateDoneButtonStatus();
        }
    }

    @Override
    protected void onDestroy() {
        updateDoneButtonStatus();
        super.onDestroy();
    }

    @OnClick(R.id.button_cancel)
    public void onCancelButtonTapped() {
        // Go back to parent activity without saving
        log.info("Cancel button pressed");
        navigateUp();
    }

    @OnClick(R.id.button_done)
    public void onDoneButtonTapped() {
        log.info("Done button pressed");
        saveChanges();
    }

    @OnItemClick(R.id.call_domain_list)
    public void onListViewItemTapped(View view) {
        // This expects each row view's tag to hold its CallDomainListItem; any other tag makes the
        // cast throw.
        CallDomainListItem selectedItem = (CallDomainListItem) view.getTag();
        log.debug("CallDomainType: {} is clicked ", selectedItem.getType());
        toggleCheckedMark(selectedItem);
    }

    private void loadLastSelectedFilterPreferences() {
        lastSelectedPreferences = CallDomainType.toEnumSet(PreferencesUtil.getSelectedFilters(preferences)) ;
    }

    private void navigateUp() {
        Intent parentIntent = new Intent(this, MainActivity.class);
        NavUtils.navigateUpTo(this, parentIntent);
    }

    private void setupListAdapter() {
        callDomainListAdapter = new CallDomainListAdapter(this);
        callDomainListView.setAdapter(callDomainListAdapter);

        callDomainListAdapter.setDisabledFilters(disabledFilters);

        ViewUtil.setListViewHeight(callDomainListView);
        callDomainListAdapter.setupValues();
    }

    /**
     * The Done button is re-evaluated after every toggle, so unchecking the last row disables it
     * immediately.
     */
    private void toggleCheckedMark(CallDomainListItem selectedItem) {
        selectedItem.setChecked(!selectedItem.isChecked());
        updateDoneButtonStatus();

        callDomainListAdapter.notifyDataSetChanged();
    }

    private void updateDoneButtonStatus() {
        boolean isAnyItemChecked = isAnyItemChecked();
        // Clickability and the enabled look are set together so a disabled Done button both looks
        // inactive and ignores taps.
        buttonDone.setClickable(isAnyItemChecked);
        ViewUtil.toggleViewEnable(buttonDone, isAnyItemChecked);
    }

    private boolean isAnyItemChecked() {
        return callDomainListAdapter.isAnyItemChecked();
    }

    /**
     * Saving comes first because determineSelectedCallDomainType reads the selection back from
     * preferences.
     */
    private void saveChanges() {
        // save changes to persistence (shared preference)
        savePreferences();

        // determine whether selection preferences changed
        Set<CallDomainType> domainFiltersToBroadcast = determineSelectedCallDomainType();

        if (domainFiltersToBroadcast != null) {
            log.debug("Call domain selection changed, current selected filter : {}", domainFiltersToBroadcast);
            EventBus.getDefault().post(new CallDomainTypeChangedEvent(domainFiltersToBroadcast));
        }

        //close activity
        navigateUp();
    }

    /**
     * Returns null when the stored selection equals the baseline, otherwise the selection minus
     * disabled types. For example, baseline {A}, saved {A,B} and disabled {B} yields {A}. The
     * comparison runs before disabled types are removed, so a change in a disabled type alone
     * still produces a result.
     */
    private Set<CallDomainType> determineSelectedCallDomainType() {
        Set<CallDomainType> selectedFilters = CallDomainType.toEnumSet(PreferencesUtil.getSelectedFilters(preferences));

        if (!selectedFilters.equals(lastSelectedPreferences)) {
            // Remove disabled filters.
            selectedFilters.removeAll(disabledFilters);
            return selectedFilters;
        }

        return null;
    }

    private void savePreferences() {
        callDomainListAdapter.saveDomainSelectionPreferences();
    }

}
