/*
 * Lets the user type a display name, meeting ID and meeting address and then start joining a
 * meeting. The text watchers and the call-service availability listener all lead to
 * updateJoinMeetingButtonState, so the join button is enabled only while all three fields are
 * non-empty and the service is available. Typing an address that contains "/?ID=" also fills the
 * ID field and locks it. A click builds a JoinMeetingHandler from the injected factory, starts the
 * join, then writes the three fields to shared preferences, which fill the fields again on the
 * next fresh creation. An EventBus subscription passes a chosen call-me-back number to the
 * PresentationModeHandler.
 */
package com.jaltatia.android.flare.meeting;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.csdk.CallServiceAvailabilityListener;
import com.jaltatia.android.flare.csdk.VariableAvailabilityCallService;
import com.jaltatia.android.flare.multimediamessaging.dialog.event.ListDialogEvent;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawer;
import com.jaltatia.android.flare.navigationDrawer.tabs.TabIconProvider;
import com.jaltatia.android.flare.tts.TtsManager;
import com.jaltatia.android.flare.unifiedportal.PresentationModeHandler;
import com.jaltatia.android.flare.util.BaseTextWatcher;
import com.jaltatia.android.flare.util.InputUtil;
import com.jaltatia.android.flare.util.KeyboardUtil;
import com.jaltatia.android.flare.util.ListDialogIdentifiers;
import com.jaltatia.android.flare.util.PreferencesUtil;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JoinMeetingFragment extends Fragment  implements TabIconProvider {
    /**
     * Filled by AndroidSupportInjection in onAttach, so none of the three injected fields may be
     * used before the fragment attaches.
     */
    @Inject protected JoinMeetingHandlerFactory factory;
    @Inject protected VariableAvailabilityCallService callService;
    @Inject protected TtsManager ttsManager;

    /**
     * Set by ButterKnife.bind in onViewCreated, so these are null until the view exists.
     */
    @BindView(R.id.name) protected EditText joinMeetingName;
    @BindView(R.id.meeting_id) protected EditText joinMeetingId;
    @BindView(R.id.meeting_address) protected EditText joinMeetingAddress;
    @BindView(R.id.join_meeting) protected View joinMeetingButton;
    @BindView(R.id.join_meeting_options_container) protected View joinMeetingOptionsContainer;

    /**
     * Default shared preferences, read in onCreate; they supply the saved field values and receive
     * them again after each join click.
     */
    private SharedPreferences preferences;
    /**
     * Needs the bound options container, so it can only be built in onViewCreated or later; it
     * supplies the call-me-back number and the audio/video choice used in the join.
     */
    private PresentationModeHandler presentationModeHandler;

    public static JoinMeetingFragment newInstance() {
        return new JoinMeetingFragment();
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach so the fields are ready before onCreateView
        // announces the title through ttsManager.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        preferences = FlareApplication.getDefaultSharedPreferences(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Speaks the screen title each time the view is inflated, which is why ttsManager must
        // already be injected by this point.
        ttsManager.announceText(getContext(), R.string.title_activity_join_meeting);
        return inflater.inflate(R.layout.fragment_join_meeting, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // Watchers are attached before the saved values are written below, so restoring the fields
        // already runs the button-state and meeting-ID updates.
        initializeViews();

        // EventBus throws if the same subscriber registers twice, so registration happens only
        // when this instance is not already subscribed.
        if(!EventBus.getDefault().isRegistered( this)) {
            EventBus.getDefault().register(this);
        }
        // Availability changes re-evaluate the join button; the listener is removed again in
        // onDestroyView.
        callService.addCallServiceAvailabilityListener(availabilityListener);

        presentationModeHandler = new PresentationModeHandler(getFragmentManager(), preferences, joinMeetingOptionsContainer);

        // Preferences fill the fields only on a fresh start; after recreation the EditTexts
        // restore their own text, and that text must not be overwritten.
        if (savedInstanceState == null) {
            initializeFieldsFromPreferences();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Assumes the host activity is an AppCompatActivity; any other host fails here with a
        // ClassCastException.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setTitle(R.string.title_activity_join_meeting);
        }
        // Brings the join button in line with the current field text and service availability each
        // time the fragment becomes visible.
        updateJoinMeetingButtonState();
        presentationModeHandler.updateButtons();
    }
    @Override
    public void onDestroyView() {
        // Closes the soft keyboard while the address field still exists, then undoes the
        // registrations made in onViewCreated so that no event or availability callback reaches a
        // fragment that has no view.
        KeyboardUtil.closeKeyboard(joinMeetingAddress);
        EventBus.getDefault().unregister( this);
        callService.removeCallServiceAvailabilityListener(availabilityListener);
        super.onDestroyView();
    }

    private void initializeViews() {
        joinMeetingName.addTextChangedListener(defaultTextWatcher);
        joinMeetingId.addTextChangedListener(defaultTextWatcher);
        // The address field gets its own watcher because it also drives the meeting-ID field.
        joinMeetingAddress.addTextChangedListener(meetingAddressTextWatcher);
        // setRawInputType switches the keyboard to plain text without replacing the field's key
        // listener.
        joinMeetingAddress.setRawInputType(InputType.TYPE_CLASS_TEXT);
        joinMeetingOptionsContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.application_bg));

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        presentationModeHandler = new PresentationModeHandler(getFragmentManager(), preferences, joinMeetingOptionsContainer);
    }

    private void initializeFieldsFromPreferences() {
        joinMeetingName.setText(getJoinMeetingName());
        joinMeetingId.setText(getJoinMeetingId());
        joinMeetingAddress.setText(PreferencesUtil.getJoinMeetingAddress(preferences));
    }

    @OnClick(R.id.join_meeting)
    protected void handleJoinMeetingClicked() {
        // A new handler is made for each click, bound to the current activity and to this screen's
        // presentation settings.
        final JoinMeetingHandler joinMeetingHandler = factory.createJoinMeetingHandler(getActivity(), presentationModeHandler);
        String meetingAddress = joinMeetingAddress.getText().toString();
        // Arguments follow the order of JoinMeetingHandler.joinMeeting. PIN, start time and
        // subject are empty, the call-me-back number goes in the neighborhood slot, and audio-only
        // is the inverse of the audio/video option. checkANAT is true, and the portal
        // configuration, guest code, alternate URL and second meeting ID are null.
        joinMeetingHandler.joinMeeting(joinMeetingId.getText().toString(),
                "",
                joinMeetingName.getText().toString(),
                presentationModeHandler.getCallMeBackNumber(),
                "",
                "",
                meetingAddress,
                !presentationModeHandler.isAudioVideoOptionChecked(),
                true,
                null,
                null,
                null,
                null);

        // Saved after the join request is issued, so the values used for this attempt are what the
        // next fresh screen shows.
        saveMeetingDetails();
    }

    @OnEditorAction(R.id.meeting_address)
    protected boolean handleEditorAction(int actionId, KeyEvent event) {
        // Returns true only when Go or Enter arrives and the join button is enabled; otherwise it
        // returns false, and the field handles the key in its usual way.
        if (InputUtil.isImeActionGoOrEnterKey(actionId, event)) {

            if (joinMeetingButton.isEnabled()) {
                // callOnClick goes through the button's click listener, so joining from the
                // keyboard works exactly like a tap.
                joinMeetingButton.callOnClick();
                return true;
            }
        }
        return false;
    }

    private void updateJoinMeetingButtonState() {
        boolean shouldJoinButtonBeEnabled = shouldJoinButtonBeEnabled();
        joinMeetingButton.setEnabled(shouldJoinButtonBeEnabled);
    }

    private void updateMeetingIdField(String meetingAddress) {
        // Example: "abc/?id=1234/x" contains "/?ID=" once upper-cased. The text after the marker
        // (its index plus its 5 characters) is "1234/x", and cutting at the next slash leaves
        // "1234". The match ignores case, but the ID is cut from the original string, so its case
        // is kept.
        if(meetingAddress.toUpperCase().contains("/?ID=")){
            String meetingId = meetingAddress.substring(meetingAddress.toUpperCase().indexOf("/?ID=") + 5);
            if(meetingId.contains("/")) {
                meetingId = meetingId.substring(0, meetingId.indexOf("/"));
            }
            // Setting the ID fires defaultTextWatcher. The field is locked when an ID was
            // extracted and stays editable when nothing follows the marker; for example,
            // "abc/?id=" gives an empty ID.
            joinMeetingId.setText(meetingId);
            joinMeetingId.setEnabled(meetingId.isEmpty());
        }
        else {
            // Without the marker the ID field is unlocked, but it keeps whatever text it already
            // has.
            joinMeetingId.setEnabled(true);
        }
    }

    private boolean shouldJoinButtonBeEnabled() {
        // TextUtils.isEmpty treats null and zero length as empty, so whitespace-only input still
        // counts as filled.
        return  !TextUtils.isEmpty(joinMeetingName.getText()) &&
                !TextUtils.isEmpty(joinMeetingAddress.getText()) &&
                !TextUtils.isEmpty(joinMeetingId.getText()) &&
                callService.isServiceAvailable();
    }

    /**
     * Shared by the name and ID fields; each edit re-evaluates the join button.
     */
    private final TextWatcher defaultTextWatcher = new BaseTextWatcher() {

        @Override
        public void afterTextChanged(Editable text) {
            updateJoinMeetingButtonState();
        }
    };

    private final TextWatcher meetingAddressTextWatcher = new BaseTextWatcher() {

        @Override
        public void afterTextChanged(Editable text) {
            // The ID is updated first so that the button check that follows sees the extracted ID.
            updateMeetingIdField(text.toString());
            updateJoinMeetingButtonState();
        }
    };

    /**
     * Both callbacks only recompute the button state; shouldJoinButtonBeEnabled reads
     * isServiceAvailable fresh each time.
     */
    private final CallServiceAvailabilityListener availabilityListener = new CallServiceAvailabilityListener() {

        @Override
        public void onCallServiceAvailable() {
            updateJoinMeetingButtonState();
        }

        @Override
        public void onCallServiceUnavailable() {
            updateJoinMeetingButtonState();
        }
    };

    private void saveMeetingDetails() {
        // apply writes in the background; the name and ID keys match the ones read by
        // getJoinMeetingName and getJoinMeetingId.
        preferences.edit()
                .putString("prefs_join_meeting_name", joinMeetingName.getText().toString())
                .putString("prefs_join_meeting_id", joinMeetingId.getText().toString())
                .putString("prefs_join_meeting_address", joinMeetingAddress.getText().toString())
                .apply();

        presentationModeHandler.saveCallBackNumbers();
    }

    private String getJoinMeetingName(){
        return PreferencesUtil.getStringPreference(preferences, "prefs_join_meeting_name");
    }

    private String getJoinMeetingId(){
        return PreferencesUtil.getStringPreference(preferences, "prefs_join_meeting_id");
    }

    @Override
    public NavigationDrawer.TabType getTabType() {
        // Identifies this screen to the navigation drawer as the join-meeting tab.
        return NavigationDrawer.TabType.JOIN_MEETING_TAB;
    }

    /**
     * Delivered on the main thread because it changes presentation-mode state tied to views.
     * Events with other dialog IDs are ignored, and an empty selection leaves the current
     * call-me-back number unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDialogEvent(ListDialogEvent listDialogEvent){
        switch (listDialogEvent.getId()){
            // call-me-back number selection
            case ListDialogIdentifiers.POM_CALL_ME_BACK_NUMBERS_DIALOG_ID:
                String callMeBackNumber = listDialogEvent.getListOptionsItem().getName();
                if(!TextUtils.isEmpty(callMeBackNumber)) {
                    presentationModeHandler.setCallMeBackNumber(callMeBackNumber);
                }
                break;
        }
    }
}
