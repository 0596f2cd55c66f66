/*
 * Shows the bridged-lines tab and turns taps on its rows into call actions. Injection happens in
 * onAttach. The adapter, the call and presence service listeners, and the EventBus registration
 * are set up in onCreate and torn down in onDestroy, while views are bound in onCreateView, wired
 * in onViewCreated and released in onDestroyView. While the fragment is resumed, ticks from the
 * central timer redraw rows so elapsed times advance. Starting a new call is a chain of steps: the
 * appearance action picks a free line and shows an options dialog, the choice comes back over
 * EventBus and opens a contact picker or a dialpad, a NumberEnteredEvent starts the call, and
 * onCallCreated applies the requested transducer to the new session.
 */
package com.jaltatia.android.flare.voip.bla;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.callOrigination.OutgoingCallModeActivity;
import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.calls.AbstractDialpadFragment;
import com.jaltatia.android.flare.calls.BaseCallServiceListener;
import com.jaltatia.android.flare.calls.DialpadOriginationContext;
import com.jaltatia.android.flare.calls.NumberEnteredEvent;
import com.jaltatia.android.flare.calls.timer.CentralCallTimer;
import com.jaltatia.android.flare.calls.timer.OnTickListener;
import com.jaltatia.android.flare.commonViews.GenericDialogEvent;
import com.jaltatia.android.flare.commonViews.ListDialog;
import com.jaltatia.android.flare.commonViews.ListOptionsItem;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactPickerListActivity;
import com.jaltatia.android.flare.contacts.ContactPickerListFragment;
import com.jaltatia.android.flare.multimediamessaging.dialog.event.ListDialogEvent;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawer;
import com.jaltatia.android.flare.navigationDrawer.tabs.TabIconProvider;
import com.jaltatia.android.flare.presence.BasePresenceServiceListener;
import com.jaltatia.android.flare.tts.TtsManager;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.util.GenericDialogIdentifiers;
import com.jaltatia.android.flare.util.ListDialogIdentifiers;
import com.jaltatia.android.flare.util.Utils;
import com.jaltatia.android.flare.voip.session.VoipSession;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallCompletionHandler;
import com.jaltatia.clientservices.call.CallException;
import com.jaltatia.clientservices.call.CallService;
import com.jaltatia.clientservices.call.CallServiceListener;
import com.jaltatia.clientservices.call.CallState;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.presence.PresenceService;
import com.jaltatia.clientservices.presence.PresenceServiceListener;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main listing screen for the Bridged Lines Feature.
 */
public class BridgedLinesFragment extends Fragment implements TabIconProvider, OnTickListener, BridgedCallActionListener {
    /**
     * Fragment-manager tag under which the new-call options dialog is shown.
     */
    private static final String BRIDGE_LINE_NEW_CALL_DIALOG_TAG = "BRIDGE_LINE_NEW_CALL_DIALOG_TAG";
    private final Logger log = LoggerFactory.getLogger(BridgedLinesFragment.class);

    /**
     * Injected fields are filled by AndroidSupportInjection in onAttach, so they are usable from
     * onCreate onward.
     */
    @Inject
    protected BridgeLineManager bridgeLineManager;
    @Inject
    protected CallOrigination callOrigination;
    @Inject
    protected ContactFormatter contactFormatter;
    @Inject
    protected CentralCallTimer callTimer;
    @Inject
    protected CallService callService;
    @Inject
    protected PresenceService presenceService;
    @Inject
    protected VoipSessionProvider voipSessionProvider;
    @Inject
    protected TtsManager ttsManager;

    @BindView(R.id.bridged_lines_list)
    protected RecyclerView bridgedLinesRecyclerView;
    @BindView(R.id.call_as_button)
    protected Button callAsButton;
    /**
     * Format pattern that getActionBarTitle fills with the total call count; the plain title below
     * is used when there are no calls.
     */
    @BindString(R.string.bridged_lines_tab_title_with_count)
    protected String bridgedLinesCount;
    @BindString(R.string.bridged_lines_tab_title)
    protected String bridgedLinesTitle;

    /**
     * Format pattern that showCallOptions fills with the line owner's display name to make the
     * dialog title.
     */
    @BindString(R.string.bridged_line_call_option_dialog)
    protected String startCallFor;

    private Unbinder unbinder;
    private BridgedLinesAdapter bridgedLinesAdapter;
    /**
     * Holds the last bridge-call number event until a created call with the same remote number
     * appears, so onCallCreated can apply its transducer; it is then set back to null.
     */
    private NumberEnteredEvent numberEnteredEvent;
    /**
     * Built lazily on first use and reused for every later options dialog.
     */
    private ArrayList<ListOptionsItem> newCallDialogOptions;


    public static BridgedLinesFragment newInstance() {
        return new BridgedLinesFragment();
    }

    @Override
    public NavigationDrawer.TabType getTabType() {
        return NavigationDrawer.TabType.BRIDGED_LINES;
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach so that all injected fields are already set before
        // any later lifecycle step reads them.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created before the service listeners are added because those listeners
        // call refreshList on it. Creating it here rather than in onCreateView makes it belong to
        // the fragment, not to one view.
        bridgedLinesAdapter = new BridgedLinesAdapter(bridgeLineManager, contactFormatter);
        callService.addListener(callServiceListener);
        presenceService.addListener(presenceServiceListener);
        // Guards against registering twice, since EventBus rejects registering a subscriber that
        // is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.bridged_lines, container, false);
        unbinder = ButterKnife.bind(this, v);
        ttsManager.announceText(getContext(), R.string.desc_main_activity_bridged_lines_tab);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment receives row callbacks through this listener; it is removed again in
        // onDestroyView so a released view does not keep calling back.
        bridgedLinesAdapter.addListener(this);
        bridgedLinesRecyclerView.setHasFixedSize(false);
        bridgedLinesRecyclerView.setAdapter(bridgedLinesAdapter);
        bridgedLinesRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Fills the list straight away so the first frame shows the current lines instead of an
        // empty list.
        bridgedLinesAdapter.refreshList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title reflects the adapter's call count, and the timer listener is added only while
        // resumed and removed in onPause, so ticks stop once the screen is not visible.
        updateActionBar();
        refreshUI();
        addTimerListener();
    }

    @Override
    public void onPause() {
        super.onPause();
        removeTimerListener();
    }

    @Override
    public void onDestroyView() {
        // Unhooks the fragment and releases the adapter before ButterKnife unbinding clears the
        // bound views.
        bridgedLinesAdapter.removeListener(this);
        bridgedLinesAdapter.onDestroy();
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        // Undoes the registrations made in onCreate, so the services and the bus no longer
        // reference this fragment after it is destroyed.
        callService.removeListener(callServiceListener);
        presenceService.removeListener(presenceServiceListener);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onTick() {
        // Each tick rebinds every visible row, which is what advances the held-for and established
        // elapsed times shown by the row holders.
        bridgedLinesAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCallActionPerformed(Call call) {
        // Mirrors the row's action icon. A remote alerting call is accepted, and a remote held or
        // established call is joined. A local held call is unheld, and a local established or
        // remotely alerting call is ended. Any other state does nothing. Alerting is tested before
        // held, in the same order the row holder uses.
        log.debug("onCallActionPerformed: {}: id: {}", call, call.getCallId());
        if (CallUtil.isCallRemote(call)) {
            if (CallUtil.isCallAlerting(call)) {
                log.debug("Remote Call::alerting::attempt to accept");
                call.accept();
            } else if (CallUtil.isCallHeld(call) || call.getState() == CallState.ESTABLISHED) {
                log.debug("Remote Call::held or established::attempt to join");
                joinCall(call);
            }
        } else {
            if (CallUtil.isCallHeld(call)) {
                log.debug("Not remote Call::held::attempt to unhold");
                unholdCall(call);
            } else if (call.getState() == CallState.ESTABLISHED || call.getState() == CallState.REMOTE_ALERTING) {
                log.debug("Not remote Call::attempt to end");
                call.end();
            }
        }
    }

    @Override
    public void onCallRowSelected(Call call) {
        log.debug("onCallRowSelected: {}: id: {}", call, call.getCallId());
        // Only local calls open the active-call screen; tapping a remote row has no effect here.
        if (!CallUtil.isCallRemote(call)) {
            CallUtil.switchToActiveCall(getActivity(), call.getCallId());
        }
    }

    @Override
    public void onAppearanceActionPerformed(String owner, Contact contact) {
        log.debug("onAppearanceActionPerformed: {}", owner);
        if (callOrigination.getCallOriginationType() == CallOrigination.CallOriginationType.VOIP) {
            // A result of -1 from getNextAvailableLineID means the owner has no free line, so a
            // short toast is shown. Otherwise the owner is stored as the selected line before the
            // dialog opens; choosing Cancel clears it again.
            if (bridgeLineManager.getNextAvailableLineID(owner) == -1) {
                Toast.makeText(getContext(), R.string.bridge_line_call_error, Toast.LENGTH_SHORT).show();
            } else {
                bridgeLineManager.setSelectedLineOwner(owner);
                showCallOptions(owner, contact);
            }
        } else {
            log.debug("Call origination not VoIP");
            // The positive button of this dialog is handled by onGenericDialogEvent, which opens
            // the outgoing-call-mode screen.
            ViewUtil.showGenericDialogFragment(
                    GenericDialogIdentifiers.BRIDGE_LINE_CALL_ORIGINATION_ERROR,
                    getActivity(),
                    R.string.bridge_line_call_origination_error,
                    R.string.outgoing_call,
                    R.string.dismiss_dialog,
                    true
            );
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGenericDialogEvent(GenericDialogEvent event) {
        // Reacts only to a positive click on the origination-error dialog shown by
        // onAppearanceActionPerformed; every other generic dialog event is ignored.
        if (event.getId() == GenericDialogIdentifiers.BRIDGE_LINE_CALL_ORIGINATION_ERROR
                && event.isPositiveClick()) {
            log.debug("Show call origination Activity");
            startActivity(new Intent(getActivity(), OutgoingCallModeActivity.class));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactPresenceUpdatedEvent(ContactPresenceUpdatedEvent event) {
        // Presence updates are applied only while the fragment is resumed; updates that arrive
        // while it is paused are not queued.
        if (isResumed()) {
            bridgedLinesAdapter.refreshList();
        }
    }

    /**
     * These values ride inside the ListOptionsItems built by getListOptionItems and are cast back
     * in onListDialogEvent.
     */
    private enum BridgeLineNewCallActionOptions {
        CHOOSE_CONTACT, ENTER_NUMBER, CANCEL
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDialogEvent(ListDialogEvent event) {
        // if this request was from Create Call Dialog
        if (event.getId() == ListDialogIdentifiers.BRIDGE_LINE_CALL_OPTIONS) {
            ListOptionsItem listOptionsItem = event.getListOptionsItem();
            // The id check above limits this to the new-call dialog, whose items all carry a
            // BridgeLineNewCallActionOptions value.
            BridgeLineNewCallActionOptions option = (BridgeLineNewCallActionOptions) listOptionsItem.getValue();
            switch (option) {
                case CHOOSE_CONTACT:
                    log.debug("Picking contact for bridge call");
                    showContactPicker();
                    break;
                case ENTER_NUMBER:
                    log.debug("Entering number for bridge call");
                    showDialpad();
                    break;
                case CANCEL:
                    log.debug("Cancelled making bridge call");
                    // Clears the owner that onAppearanceActionPerformed selected, since no call
                    // will be placed for it.
                    bridgeLineManager.setSelectedLineOwner(null);
                    break;
                default:
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNumberEnteredEvent(NumberEnteredEvent numberEnteredEvent) {
        // Only numbers meant to start a bridge-line call are handled here. The event is stored
        // first so onCallCreated can match it even if the call is created during
        // makeBridgeLineCall.
        if (numberEnteredEvent.getNumberPurpose() == NumberEnteredEvent.NumberPurpose.START_BRIDGE_LINE_CALL) {
            this.numberEnteredEvent = numberEnteredEvent;
            Object startedCall;
            // A non-empty number is dialled through the manager. An empty number means an existing
            // call is looked up by the event's target id instead. A null result from either path
            // shows the error toast.
            if (!TextUtils.isEmpty(numberEnteredEvent.getEnteredNumber())) {
                startedCall = bridgeLineManager.makeBridgeLineCall(numberEnteredEvent.getEnteredNumber());
            } else {
                startedCall = voipSessionProvider.getCallByID(numberEnteredEvent.getTargetCallId());
            }
            if (startedCall == null) {
                log.debug("Call initiation failed");
                Toast.makeText(getContext(), R.string.bridge_line_call_error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * A capability change reloads the list. Incoming, created and removed calls change the call
     * count, so they refresh the action-bar title.
     */
    private final CallServiceListener callServiceListener = new BaseCallServiceListener() {
        @Override
        public void onCallServiceCapabilityChanged(CallService callService) {
            bridgedLinesAdapter.refreshList();
        }

        @Override
        public void onIncomingCallReceived(CallService callService, Call call) {
            //Call invite received must refresh actionbar
            updateActionBar();
        }

        @Override
        public void onCallRemoved(CallService callService, Call call) {
            updateActionBar();
        }

        @Override
        public void onCallCreated(CallService callService, Call call) {
            updateActionBar();

            // The call is matched by exact remote-number equality with the stored entry; for
            // example, an entered "1234" matches a created call whose remote number is "1234". The
            // session, if found, gets the event's transducer type. The stored event is then
            // cleared so later calls are not matched against it.
            if (numberEnteredEvent != null && numberEnteredEvent.getEnteredNumber().equals(call.getRemoteNumber())) {
                VoipSession voipSession = voipSessionProvider.getVoipSessionByID(call.getCallId());
                if (voipSession != null) {
                    voipSession.setSessionTransducer(numberEnteredEvent.getTransducerType());
                }
                numberEnteredEvent = null;
            }
        }
    };

    private final PresenceServiceListener presenceServiceListener = new BasePresenceServiceListener() {

        @Override
        public void onPresenceServiceAvailable(PresenceService presenceService) {
            // Presence becoming available can change the owner information in rows, so the list is
            // reloaded.
            bridgedLinesAdapter.refreshList();
        }
    };

    private void updateActionBar() {
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // A host without a support action bar returns null, in which case the title is left
        // untouched; otherwise any custom view is turned off so the plain title shows.
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setTitle(getActionBarTitle());
        }
    }

    private void removeTimerListener() {
        callTimer.removeOnTickListener(this);
    }

    private void addTimerListener() {
        callTimer.addOnTickListener(this);
    }

    @OnClick(R.id.call_as_button)
    protected void onCallAsButtonTapped() {
        // Opens the picker for which identity outgoing calls are placed as; refreshUI updates the
        // button text when the fragment resumes.
        BridgeLineManagerImpl.showCallAsPickerScreen(getActivity());
    }

    private void refreshUI() {
        //Specifically remove the drawable if not using bridged lines feature
        int leftDrawable = bridgeLineManager.isCallAsPreferenceSetToLocalUser() ? 0 : R.drawable.ic_nav_bla;
        // A resource id of 0 leaves that slot empty, so only the start drawable changes; the end
        // slot always shows the forward arrow.
        callAsButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                leftDrawable,
                0,
                R.drawable.menu_forwardarrow,
                0);
        callAsButton.setText(getTextForCallAsButton());
    }

    String getTextForCallAsButton() {
        return bridgeLineManager.getCallAsText();
    }

    String getActionBarTitle() {
        int allCallCount = bridgedLinesAdapter.getAllCallCount();
        // With three calls the title is bridgedLinesCount formatted with 3; with zero or fewer
        // calls it is the plain tab title.
        return allCallCount > 0 ? String.format(bridgedLinesCount, allCallCount) : bridgedLinesTitle;
    }

    private void unholdCall(final Call call) {
        // Nothing happens when unhold is not allowed, and a failure is only logged, so the user
        // sees no message either way.
        if (call.getUnholdCapability().isAllowed()) {
            call.unhold(new CallCompletionHandler() {
                @Override
                public void onSuccess() {
                    log.debug("Bridge line call, un-hold, success");
                }

                @Override
                public void onError(CallException callException) {
                    log.warn("Bridge line call, un-hold, failed: {}", callException.getProtocolErrorReason());
                }
            });
        }
    }

    private void joinCall(final Call call) {
        // Join runs only when allowed. Success tells the manager the call was joined, and failure
        // shows the join-error dialog.
        if (call.getJoinCapability().isAllowed()) {
            call.join(new CallCompletionHandler() {
                @Override
                public void onSuccess() {
                    bridgeLineManager.notifyBridgedCallJoined(call);
                    log.debug("Bridge line call, join call, success");
                }

                @Override
                public void onError(CallException callException) {
                    log.warn("Call join failure {}", callException);
                    showJoinError();
                }
            });
        }
    }

    private void showJoinError() {
        // The error dialog is shown by starting MainActivity with a dedicated action string;
        // FLAG_ACTIVITY_NEW_TASK lets the start go ahead from whatever context getContext returns.
        Intent intent = new Intent(getContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction("com.jaltatia.android.flare.JOIN_REMOTE_CALL_ERROR_DIALOG");
        getContext().startActivity(intent);
    }

    private void showCallOptions(String owner, Contact contact) {
        log.debug("Displaying calling options for bridge call");
        // The manager resolves the display name from the owner and contact, and the name goes into
        // the dialog title through the startCallFor pattern.
        String name = bridgeLineManager.getOwnerDisplayName(owner, contact);
        ListDialog listDialog = ListDialog.newInstance(
                ListDialogIdentifiers.BRIDGE_LINE_CALL_OPTIONS,
                String.format(startCallFor, name),
                getListOptionItems(),
                ""
        );
        ViewUtil.showDialogFragment(getFragmentManager(), BRIDGE_LINE_NEW_CALL_DIALOG_TAG, listDialog);
    }

    private ArrayList<ListOptionsItem> getListOptionItems() {
        // The labels are read with getString only on the first build, so the cached items keep the
        // text from that first call.
        if (newCallDialogOptions == null) {
            newCallDialogOptions = new ArrayList<>(3);
            newCallDialogOptions.add(new ListOptionsItem(getString(R.string.bridged_line_call_option_choose_contact), BridgeLineNewCallActionOptions.CHOOSE_CONTACT));
            newCallDialogOptions.add(new ListOptionsItem(getString(R.string.bridged_line_call_option_enter_number), BridgeLineNewCallActionOptions.ENTER_NUMBER));
            newCallDialogOptions.add(new ListOptionsItem(getString(R.string.cancel), BridgeLineNewCallActionOptions.CANCEL));
        }
        return newCallDialogOptions;
    }

    private void showContactPicker() {
        // The picker is started with the bridge-call reason and NO_CALL_ID for both call ids,
        // since no existing call is involved.
        ContactPickerListActivity.startActivity(getActivity(), ContactPickerListFragment.ContactPickerOriginationReason.PICK_CONTACT_FOR_BRIDGE_CALL, CallUtil.NO_CALL_ID, CallUtil.NO_CALL_ID, null);
    }

    private void showDialpad() {
        // The dialpad opens with an empty number and the bridge-line origination context, under
        // the tag "show_dialpad".
        final AbstractDialpadFragment dialog = Utils.getNewDialpadDialogFragmentInstance("", DialpadOriginationContext.ENTER_NUMBER_FOR_BRIDGE_LINE_CALL, 0, true, true, true);
        ViewUtil.showDialogFragment(getFragmentManager(), "show_dialpad", dialog);
    }
}
