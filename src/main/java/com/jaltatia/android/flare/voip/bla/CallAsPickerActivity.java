/*
 * Lets the user pick which bridged line owner calls are made as, and whether reset-to-me is on,
 * then optionally dials a number. onCreate seeds a list adapter with the stored preferences and
 * registers this activity as its listener. Selection callbacks only update the selectedOwner and
 * resetToMe fields, and nothing is written back until Done. Done saves both values and, if a
 * number was passed in, places either a plain call or a bridged-line call depending on the saved
 * owner. Unsaved selections survive re-creation through the instance-state bundle.
 */
package com.jaltatia.android.flare.voip.bla;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.CallMaker;
import com.jaltatia.android.flare.calls.MakeCallConfiguration;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

/**
 * Activity for selecting the 'Call As' bridged line owner.
 */
public class CallAsPickerActivity extends AppCompatActivity implements BridgeLineOwnerSelectionListener {
    private final Logger log = LoggerFactory.getLogger(CallAsPickerActivity.class);

    private static final String OWNER_EXTRA = "OWNER_EXTRA";
    private static final String RESET_TO_ME_EXTRA = "RESET_TO_ME_EXTRA";
    private BridgeOwnerListAdapter bridgeOwnerListAdapter;

    @Inject protected BridgeLineManager bridgeLineManager;
    @Inject protected CallMaker callMaker;

    @BindView(R.id.bla_toolbar)
    protected Toolbar toolbar;

    /**
     * Working copies of the choices. They hold the user's edits until saveCallAsOwner stores them,
     * and Cancel discards them by finishing.
     */
    private boolean resetToMe;
    private String selectedOwner;
    private String numberToDial;

    @Override
    public void onCreate(Bundle icicle) {
        // Injection runs first so that bridgeLineManager and callMaker are set before
        // setupBridgeLineList reads preferences from them.
        AndroidInjection.inject(this);
        super.onCreate(icicle);
        setContentView(R.layout.call_as_picker);
        // Binding must follow setContentView, because the toolbar field is looked up in the
        // inflated layout and setupToolbar uses it next.
        ButterKnife.bind(this);
        setupToolbar();
        setupBridgeLineList();

        Intent intent = getIntent();
        // This is null or empty when no number was passed. In that case Done only saves the
        // preferences.
        numberToDial = intent.getStringExtra("PHONE_NUMBER_TO_DIAL");
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the adapter created in onCreate so the adapter stops calling back into
        // this activity.
        bridgeOwnerListAdapter.removeListener(this);
        super.onDestroy();
    }

    private void setupBridgeLineList() {
        RecyclerView recyclerView = findViewById(R.id.bridge_owner_list);

        bridgeOwnerListAdapter = new BridgeOwnerListAdapter(bridgeLineManager);

        // The adapter and the fields start from the same stored values, so an untouched screen
        // saves back what was already set.
        selectedOwner = bridgeLineManager.getCallAsOwnerPreference();
        bridgeOwnerListAdapter.setSelectedOwner(selectedOwner);

        resetToMe = bridgeLineManager.isResetToMeEnabled();
        bridgeOwnerListAdapter.setResetToMe(resetToMe);

        bridgeOwnerListAdapter.addListener(this);

        recyclerView.setHasFixedSize(false);
        recyclerView.setAdapter(bridgeOwnerListAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        TextView cancelBtn = findViewById(R.id.cancel);
        cancelBtn.setText(R.string.cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView title = findViewById(R.id.title);
        title.setText(R.string.bridged_lines_call_as);
    }

    @OnClick(R.id.done)
    protected void handleDoneButtonTapped() {
        log.debug("Done button pressed, numberToDial={}", numberToDial);

        // Saving comes first because the branch below asks bridgeLineManager about the preference
        // just stored, not the one in effect when the screen opened.
        saveCallAsOwner();

        if (!TextUtils.isEmpty(numberToDial)) {
            // If the saved owner is the local user, the number is dialled as an ordinary call
            // through callMaker. Otherwise it goes out as a bridged-line call with reset-to-me.
            if (bridgeLineManager.isCallAsPreferenceSetToLocalUser()) {
                MakeCallConfiguration makeCallConfig = new MakeCallConfiguration(numberToDial, false);
                callMaker.makeCall(makeCallConfig, this);
            } else {
                bridgeLineManager.makeBridgeLineCallWithResetToMe(numberToDial);
            }
        }
        finish();
    }

    private void saveCallAsOwner() {
        bridgeLineManager.setCallAsOwnerPreference(selectedOwner);
        bridgeLineManager.updateResetToMeSetting(resetToMe);
        log.debug("Saving call as picker preferences, owner {}, reset to me {}", selectedOwner, resetToMe);
    }

    @Override
    public void onBridgeLineOwnerChanged(String selectedOwner) {
        log.debug("Owner selection changed, not saved - {}", selectedOwner);
        this.selectedOwner = selectedOwner;
    }

    @Override
    public void onBridgeLineResetToMeStateChanged(boolean enable) {
        log.debug("Reset to me state changed, not saved - {}", enable);
        resetToMe = enable;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // Keeps the unsaved choices so that re-creating the activity, for example on rotation,
        // does not revert them to the stored preferences.
        outState.putString(OWNER_EXTRA, selectedOwner);
        outState.putBoolean(RESET_TO_ME_EXTRA, resetToMe);

        log.debug("Saving instance - owner {}, reset to me state {}", selectedOwner, resetToMe);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Android calls this after onCreate, which has already reset the fields from the stored
        // preferences. These saved values override them and are pushed into the adapter, which
        // then redraws.
        selectedOwner = savedInstanceState.getString(OWNER_EXTRA);
        resetToMe = savedInstanceState.getBoolean(RESET_TO_ME_EXTRA);

        log.debug("Restoring instance - owner {}, reset to me state {}", selectedOwner, resetToMe);

        if (bridgeOwnerListAdapter != null) {
            bridgeOwnerListAdapter.setSelectedOwner(selectedOwner);
            bridgeOwnerListAdapter.setResetToMe(resetToMe);
            bridgeOwnerListAdapter.notifyDataSetChanged();
        }
    }
}
