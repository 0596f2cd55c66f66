/*
 * Keeps the list of ongoing VoIP calls shown in the navigation drawer and binds each entry's text,
 * timer, indicators and icon to its live session. Items are added when sessions start, when
 * incoming calls are established or ignored, and when bridged calls are joined. Items are removed
 * when a call ends, or when it fails because a cellular call is in progress. Most call,
 * conference, session-start and feature-status events post one shared runnable to a Handler, which
 * tells registered DataSetObservers to redraw; each getView then reads fresh state from
 * VoipSessionProvider. Taps on a row's label or icon become hold, join, answer or unpark actions.
 * onDestroy undoes the subscriptions made in the constructor.
 */
package com.jaltatia.android.flare.calls;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.cellularCallsObserver.CellularCallsObserver;
import com.jaltatia.android.flare.calls.conferences.BaseConferenceListener;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactsUtil;
import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.util.ObjectUtil;
import com.jaltatia.android.flare.util.SessionsUtil;
import com.jaltatia.android.flare.util.TimeUtil;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.android.flare.voip.bla.BridgedCallListener;
import com.jaltatia.android.flare.voip.fnu.FeatureStatusChangeListener;
import com.jaltatia.android.flare.voip.fnu.FeatureStatusChangeNotifier;
import com.jaltatia.android.flare.voip.session.VoipFnuManager;
import com.jaltatia.android.flare.voip.session.VoipSession;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.android.flare.voip.session.VoipSessionStartedListener;
import com.jaltatia.android.flare.voip.session.VoipSessionStartedNotifier;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallEndReason;
import com.jaltatia.clientservices.call.CallError;
import com.jaltatia.clientservices.call.CallException;
import com.jaltatia.clientservices.call.CallListener;
import com.jaltatia.clientservices.call.CallRecordingState;
import com.jaltatia.clientservices.call.CallState;
import com.jaltatia.clientservices.call.VerificationStatus;
import com.jaltatia.clientservices.call.conference.Conference;
import com.jaltatia.clientservices.call.conference.ConferenceListener;
import com.jaltatia.clientservices.call.conference.ConferenceRecordingStatus;
import com.jaltatia.clientservices.call.feature.FeatureStatusParameters;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The CallListAdapterImpl class implements the CallListAdapter interface.
 */
public class CallListAdapterImpl implements CallListAdapter, VoipSessionStartedListener, BridgedCallListener, FeatureStatusChangeListener {
    private final Logger log = LoggerFactory.getLogger(CallListAdapterImpl.class);

    /**
     * Holds one item per listed call, in insertion order; the item ID is the call ID and is used
     * as the adapter row ID.
     */
    private final List<CallListItem> listItems = new ArrayList<>(1);
    /**
     * A copy-on-write set ignores duplicate registrations. Its iteration works on a snapshot, so
     * an observer may unregister from inside onChanged without breaking the notify loop.
     */
    private final Set<DataSetObserver> listeners = new CopyOnWriteArraySet<>();
    /**
     * Created in a field initializer, so it binds to the Looper of the thread that constructs the
     * adapter. Posted notifications therefore run on that thread.
     */
    private final Handler handler = new Handler();

    private final Context context;
    private final Resources resources;
    private final VoipSessionProvider voipSessionProvider;
    private final SharedPreferences preferences;
    private final CallListItemFactory itemFactory;
    private final VoipSessionStartedNotifier voipSessionStartedNotifier;
    private final FeatureStatusChangeNotifier featureStatusChangeNotifier;
    private final ContactFormatter contactFormatter;
    private final VoipFnuManager voipFnuManager;
    private final BridgeLineManager bridgeLineManager;
    private final CellularCallsObserver cellularCallsObserver;

    /**
     * Package-visible so the same instance can be attached to and removed from each call. Most
     * events only post a redraw; established, ended and some failed or ignored events also change
     * listItems.
     */
    final CallListener callListener = new BaseCallListener() {
        @Override
        public void onCallEstablished(Call call) {
            handleCallEstablished(call);
        }

        @Override
        public void onCallHeld(Call call) {
            broadcastDataSetChange();
        }

        @Override
        public void onCallUnheld(Call call) {
            broadcastDataSetChange();
        }

        @Override
        public void onCallJoined(Call call) {
            broadcastDataSetChange();
        }

        @Override
        public void onCallEnded(Call call, CallEndReason reason) {
            handleCallEnded(call);
        }

        @Override
        public void onCallFailed(Call call, CallException e) {
            // Only this failure removes the entry; any other CallError leaves the item listed
            // until the call ends.
            if(e.getError() == CallError.CELLULAR_CALL_IN_PROGRESS) {
                handleCallEnded(call);
            }
        }

        @Override
        public void onCallRemoteAlerting(Call call, boolean alerting) {
            broadcastDataSetChange();
        }

        @Override
        public void onCallRemoteAddressChanged(Call call, String oldName, String newName) {
            broadcastDataSetChange();
        }

        @Override
        public void onCallConferenceStatusChanged(Call call, boolean activeConference) {
            // Attaches or detaches conferenceListener so conference recording changes redraw the
            // row. addConferenceListeners and removeConferenceListeners check on their own that
            // the call is a conference.
            if(activeConference) {
                addConferenceListeners(call);
            }
            else {
                removeConferenceListeners(call);
            }
            broadcastDataSetChange();
        }

        @Override
        public void onCallIgnored(Call call) {
            // An ignored incoming call stays listed so it can still be answered from the drawer;
            // the ID check keeps it from being listed twice.
            if(call.isIncoming() && !hasSessionWithID(call.getCallId())) {
                addItemForCall(call);
            }
            broadcastDataSetChange();
        }
    };

    /**
     * A single shared instance, so handler.removeCallbacks in onDestroy can cancel every pending
     * post of it.
     */
    private Runnable broadcastDataSetChangedRunnable = this::notifyDataSetObservers;

    /**
     * Redraws the row when a conference's recording status changes, so the recording indicator set
     * in setupPrimarySecondaryText is refreshed.
     */
    private final ConferenceListener conferenceListener = new BaseConferenceListener() {
        @Override
        public void onConferenceRecordingStatusChanged(Conference conference, ConferenceRecordingStatus recordingStatus) {
            broadcastDataSetChange();
        }
    };

    /**
     * Tells handleActionTapped whether the row text or the left icon was tapped; some states act
     * only on ICON.
     */
    enum TouchTargetType {
        LABEL,
        ICON
    }

    /**
     * Color resource IDs, not color values; they are resolved through resources.getColor when a
     * row is bound.
     */
    private static final int DRAWER_SELECTED_TEXT_COLOR                 = R.color.navigation_drawer_selected_text_color;
    private static final int DRAWER_TEXT_COLOR                          = R.color.navigation_drawer_text_color;
    private static final int TIMER_DEFAULT_COLOR                        = R.color.active_call_timer_text;
    private static final int TIMER_HELD_COLOR                           = R.color.active_call_held_timer_text;
    private static final int TIMER_OTHER_COLOR                          = R.color.active_call_other_timer_text;
    /**
     * Maps each list state to its drawable. setupCallListIcon unboxes the looked-up Integer into
     * an int, so every state that getStateByVoipSession can return needs an entry here.
     */
    static final Map<CallListItemState, Integer> CALL_LIST_ITEM_ICON_IDS;

    static {
        // An EnumMap keyed by CallListItemState gives ordered, array-backed lookups for the eight
        // entries below.
        CALL_LIST_ITEM_ICON_IDS = new EnumMap<>(CallListItemState.class);
        CALL_LIST_ITEM_ICON_IDS.put(CallListItemState.UNKNOWN,                R.drawable.ic_nav_calls);
        CALL_LIST_ITEM_ICON_IDS.put(CallListItemState.ACTIVE,                 R.drawable.ic_nav_calls);
        CALL_LIST_ITEM_ICON_IDS.put(CallListItemState.HELD,                   R.drawable.ic_nav_calls_hold);
        CALL_LIST_ITEM_ICON_IDS.put(CallListItemState.ALERTING,               R.drawable.ic_nav_calls_answer);
        CALL_LIST_ITEM_ICON_IDS.put(CallListItemState.REMOTE,                 R.drawable.ic_nav_calls_pickup);
        CALL_LIST_ITEM_ICON_IDS.put(CallListItemState.PARKED,                 R.drawable.ic_nav_calls_callpark);
        CALL_LIST_ITEM_ICON_IDS.put(CallListItemState.PICKUP,                 R.drawable.ic_nav_calls_grouppickup);
        CALL_LIST_ITEM_ICON_IDS.put(CallListItemState.PRESENTATION_MODE,      R.drawable.ic_nav_presentationonly_selected);
    }

    /**
     * @param context the context; its application context is kept
     */
    public CallListAdapterImpl(final Context context, final CallListItemFactory itemFactory, final VoipSessionStartedNotifier voipSessionStartedNotifier,
                               final VoipSessionProvider voipSessionProvider, BridgeLineManager bridgeLineManager,
                               final ContactFormatter contactFormatter, final VoipFnuManager voipFnuManager,
                               final FeatureStatusChangeNotifier featureStatusChangeNotifier, final CellularCallsObserver cellularCallsObserver) {
        this.voipSessionProvider = voipSessionProvider;
        this.itemFactory = itemFactory;
        this.voipSessionStartedNotifier = voipSessionStartedNotifier;
        this.contactFormatter = contactFormatter;
        this.bridgeLineManager = bridgeLineManager;
        this.voipFnuManager = voipFnuManager;
        this.featureStatusChangeNotifier = featureStatusChangeNotifier;
        // The application context is kept and the Activity context is not, so the adapter does not
        // hold a reference to the Activity.
        this.context = context.getApplicationContext();
        this.cellularCallsObserver = cellularCallsObserver;

        // Preferences and Resources come from the context passed in, before any row is bound.
        preferences = FlareApplication.getDefaultSharedPreferences(context);
        resources = context.getResources();

        // Existing sessions are listed before the notifiers are subscribed. These calls get items
        // and the callListener here, as later sessions do in onVoipSessionStarted.
        populateInitialListContents();

        // These three subscriptions are mirrored by the removals in onDestroy, which must be
        // called so the notifiers stop referencing this adapter.
        voipSessionStartedNotifier.addVoipSessionStartedListener(this);
        featureStatusChangeNotifier.addFeatureStatusChangeListener(this);
        bridgeLineManager.addListener(this);
    }

    @Override
    public void onDestroy() {
        // Drops any redraw still queued, so observers are not notified after teardown.
        handler.removeCallbacks(broadcastDataSetChangedRunnable);
        voipSessionStartedNotifier.removeVoipSessionStartedListener(this);
        featureStatusChangeNotifier.removeFeatureStatusChangeListener(this);
        bridgeLineManager.removeListener(this);
        // Listeners are detached only from calls that still have a list item and that the provider
        // still knows by ID.
        for (CallListItem item : listItems) {
            Call call = voipSessionProvider.getCallByID(item.getID());
            if(call != null) {
                removeCallListeners(call);
            }
        }
    }

    //****************** Debug *******************************************************************//

    @Override
    public String toString() {
        return ObjectUtil.getUnqualifiedObjectName(super.toString());
    }

    //****************** Manage tap on call list entry *******************************************//

    /**
     * Called when the user taps a call list entry, performs an action based on the call state and type of view tapped
     * @param parentView the call list item view that was tapped
     * @param touchTargetType whether the icon or label was tapped
     */
    private void handleActionTapped(View parentView, final TouchTargetType touchTargetType) {
        // For an icon tap the icon itself is passed. Its findViewById returns the icon, because a
        // view matches its own ID. So both tap targets resolve through the icon's callId tag.
        VoipSession voipSession = getVoipSessionForCallListView(parentView);
        if(voipSession == null) {
            log.warn("Unable to find VoipSession for tap on entry in call list");
            return;
        }

        CallListItemState itemState = CallListItemState.getStateByVoipSession(voipSession);
        // HELD and PARKED act only on icon taps; REMOTE (join) and ALERTING (answer) act on either
        // target. Other states, such as ACTIVE, only log.
        switch (itemState) {
            case HELD:
                if (touchTargetType == TouchTargetType.ICON) {
                    holdButtonTapped(parentView);
                }
                break;
            case REMOTE:
                joinButtonTapped(parentView);
                break;
            case ALERTING:
                answerButtonTapped(parentView);
                break;
            case PARKED:
                if (touchTargetType == TouchTargetType.ICON) {
                    callParkTapped(parentView);
                }
                break;
            default:
                log.warn("Call list tapped for session {} in unexpected state", voipSession);
        }
        // Runs after every tap, including those in the default branch. It opens the active-call
        // screen only for acknowledged local calls; see isAcknowledgedLocalCall.
        flipToActiveCall(voipSession);
    }

    /**
     * Gets the voip session associated with the call list item view. This is based on the view tag
     * set on the icon so the view passed to this method is the complete item and not just
     * the icon.
     * @param parent the call list item view, that was tapped, which contains the icon with the voip session id tag
     * @return the associated {@link VoipSession}
     */
    private VoipSession getVoipSessionForCallListView(final View parent) {
        View icon = parent.findViewById(R.id.call_list_item_icon);
        return getVoipSessionFromTag(icon);
    }
    //********************************************************************************************//

    private void populateInitialListContents() {
        // Each existing session gets the call listener, plus the conference listener when its call
        // is a conference. This happens even if canAddCallToList keeps the call out of the list.
        List<VoipSession> allVoipSessions = voipSessionProvider.getAllVoipSessions();
        for(VoipSession session : allVoipSessions) {
            final Call call = session.getCall();
            addItemForCall(call);
            call.addListener(callListener);
            addConferenceListeners(call);
        }
    }


    //****************** Manage observers ********************************************************//

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        listeners.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        listeners.remove(observer);
    }

    //********************************************************************************************//

    //****************** BaseAdapter method *****************************************************//

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public CallListItem getItem(int position) {
        return listItems.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // Returns the call ID as the row ID, which is what makes hasStableIds true hold. Any
        // position at or past the end gives INVALID_ROW_ID.
        return (position < getCount()) ? getItem(position).getID() :
                AdapterView.INVALID_ROW_ID;
    }

    //****************** (DERIVATIVE) BaseAdapter method ****************************************//

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        LayoutInflater layoutInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A recycled view is reused as is; every visible property is set again in
        // updateViewForCallListItem.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.call_list_item, parent, false);
        }
        updateViewForCallListItem(view, getItem(position));
        return view;
    }

    private void updateViewForCallListItem(final View view, final CallListItem item) {
        // Session state is always read fresh from the provider, so a redraw reflects hold, park,
        // timer and recording changes without touching the item.
        final VoipSession voipSession = voipSessionProvider.getVoipSessionByID(item.getID());

        // If the session is gone, for example between a call ending and its item being removed,
        // the view is returned without being rebound.
        if(voipSession == null) {
            log.warn("Call list item for null call.");
            return;
        }

        // The foreground session gets a fixed selected color. Other rows get a selector drawable
        // that reacts to press state.
        final int viewBackground =
                (voipSessionProvider.isForegroundVoipSession(voipSession)) ? R.color.navigation_drawer_item_selected_color : R.drawable.navigation_drawer_item_selector;
        view.setBackgroundResource(viewBackground);

        // The untagged default slot holds the item ID. Tap handling reads the keyed R.id.callId
        // tags set on the row and the icon instead.
        view.setTag(item.getID());

        setupPrimarySecondaryText(view, voipSession);
        setupCallListIcon(view, voipSession);
    }

    //****************** Setup primary and secondary text ***************************************//

    /**
     * Setup the primary and secondary text for this specific call list item.
     *
     * @param view The view to be updated.
     */
    @Override
    public void setupPrimarySecondaryText(final View view, final VoipSession voipSession) {
        final Call call = voipSession.getCall();
        final ImageView recordingIndicator = (ImageView) view.findViewById(R.id.call_list_recording);
        // Conference recording sets the first visibility. A call's own active or paused recording
        // then forces the indicator visible, and paused is checked first to choose the drawable.
        recordingIndicator.setVisibility(ViewUtil.visibleOrGone(CallUtil.isConferenceRecordingActive(call)));
        if(call.isRecordingActive() || call.isRecordingPaused()) {
            recordingIndicator.setVisibility(View.VISIBLE);
            CallRecordingState recordingState = call.isRecordingPaused() ? CallRecordingState.PAUSED : CallRecordingState.ON;
            recordingIndicator.setImageResource(ViewUtil.getDrawableForCallRecordingIndicator(recordingState));
        }
        ImageView callVerificationIndicator = (ImageView)view.findViewById(R.id.call_verification_status_icon);
        // Shown only when the call carries a verification status other than NOT_SPECIFIED; the
        // matching drawable is chosen below.
        callVerificationIndicator.setVisibility(ViewUtil.visibleOrGone(call.getVerificationStatus() != VerificationStatus.NOT_SPECIFIED));
        if(call.getVerificationStatus() != VerificationStatus.NOT_SPECIFIED) {
            log.debug("Call verification status: {}", call.getVerificationStatus());
            callVerificationIndicator.setImageResource(ViewUtil.getDrawableForCallVerificationStatus(call.getVerificationStatus()));
        }

        final Contact contact = voipSession.getContact();

        final TextView primaryText = (TextView) view.findViewById(R.id.call_list_item_primary_text);
        primaryText.setTextColor(resources.getColor(determinePrimaryTextColor(voipSession)));
        // The primary label is built from the session and its contact by ContactsUtil and
        // ContactFormatter.
        primaryText.setText(ContactsUtil.displayLabelForContact(resources, voipSession, contactFormatter, voipSession.getContact()));

        final TextView agentVdnNameText = (TextView) view.findViewById(R.id.call_list_item_agent_vdn_text);
        final boolean shouldDisplayAgentVdnName = CallUtil.shouldDisplayAgentVdnName(call);
        if (shouldDisplayAgentVdnName) {
            // the text color of agent vdn should be same as primary text color
            agentVdnNameText.setTextColor(resources.getColor(determinePrimaryTextColor(voipSession)));
            agentVdnNameText.setText(CallUtil.getAgentVdnName(call));
        }

        agentVdnNameText.setVisibility(ViewUtil.visibleOrGone(shouldDisplayAgentVdnName));

        final TextView secondaryText = (TextView) view.findViewById(R.id.call_list_item_secondary_text);
        // The color and the text come from separate rules: a parked or locally held call uses the
        // held color even when the text is only a timer.
        secondaryText.setTextColor(resources.getColor(determineSecondaryTextColor(voipSession)));
        secondaryText.setText(determineSecondaryText(voipSession, contact));
        // Hides the secondary line when the computed text is empty, for example an alerting call
        // with no contact.
        secondaryText.setVisibility(ViewUtil.visibleOrGone(!TextUtils.isEmpty(determineSecondaryText(voipSession, contact))));

        // The callId tag on the row is what getVoipSessionFromTag reads for label taps and for
        // actions passed the whole row. The state string tag is not read anywhere in this class.
        view.setTag(R.id.callId, voipSession.getCallId());
        view.setTag(R.id.callListItemState, CallListItemState.getStateByVoipSession(voipSession).toString());
        // Label taps are set on each bind. They are removed again when joining this remote call is
        // not allowed, so the row does nothing when tapped.
        view.setOnClickListener(view1 -> handleActionTapped(view1, TouchTargetType.LABEL));
        if (shouldDisableMdaJoin(voipSession)) {
            view.setOnClickListener(null);
        }
    }

    @Override
    public void onBridgedCallJoined(Call call) {
        // Goes through the same bridged/remote filter as other additions. The new row shows at the
        // next broadcastDataSetChange, since none is posted here.
        addItemForCall(call);
    }

    @Override
    public void onBridgedCallDataUpdated() {
        // do nothing
    }

    /**
     * Determines the correct text color to use for the primary text of the
     * call list item.
     * @param voipSession the VoiP session
     * @return The id of the color to use.
     */
    private int determinePrimaryTextColor(final VoipSession voipSession) {
        final Call call = voipSession.getCall();
        // Example: the foreground session with an active call gets the selected color; a
        // background active call or a foreground held call gets the normal drawer color.
        final boolean isTappableItem = voipSessionProvider.isForegroundVoipSession(voipSession) && SessionsUtil.isActive(call);

        return (isTappableItem) ? DRAWER_SELECTED_TEXT_COLOR : DRAWER_TEXT_COLOR;
    }

    /**
     * Determines the correct text color to use for the secondary text for the
     * call list item.
     * @param voipSession the VoiP session
     * @return The id of the color to use.
     */
    private static int determineSecondaryTextColor(final VoipSession voipSession) {
        final Call call = voipSession.getCall();
        // Hold and park are checked before activity, so a parked call that SessionsUtil still
        // counts as active shows the held color.
        if(CallUtil.isHeldLocalCall(call) || voipSession.isParked()) {
            return TIMER_HELD_COLOR;
        } else if(SessionsUtil.isActive(call)) {
            return TIMER_DEFAULT_COLOR;
        } else {
            return TIMER_OTHER_COLOR;
        }
    }

    /**
     * Determines the most appropriate text to use for the secondary text (phone call string or timer)
     * for the call list item.
     * @param voipSession the VoiP session
     * @param contact the contact
     * @return the secondary text
     */
    private String determineSecondaryText(final VoipSession voipSession, Contact contact) {
        final Call call = voipSession.getCall();

        String secondaryText = "";
        // The double negation means that the timer branch runs only for a call that is active, not
        // remote and not ignored; every other call takes the contact branch.
        if(!(!SessionsUtil.isActive(call) || call.isRemote() || call.isIgnored())) {
            CallState state = call.getState();
            // A local active call that is still initiating or alerting gets an empty string here.
            // It does not fall back to the contact label, since that is the else branch.
            if(state != CallState.INITIATING && state != CallState.ALERTING && state != CallState.REMOTE_ALERTING) {
                secondaryText = TimeUtil.getFormattedElapsedTime(CallUtil.getCallStartTime(call));
            }
        }
        else if(contact != null) {
            // A label of -1 means no label is known for the remote number, so the text stays
            // empty.
            final int phoneNumberLabel = ContactUtil.getPhoneNumberLabel(contact, call.getRemoteNumber(), preferences);
            if(phoneNumberLabel != -1) {
                secondaryText = resources.getString(phoneNumberLabel);
            }
        }

        // Park wins over hold. Example: a held local call with elapsed time "03:12" becomes the
        // hold_timer string formatted with "03:12", and a parked call uses call_parked_timer
        // instead.
        if(voipSession.isParked()) {
            secondaryText = context.getString(R.string.call_parked_timer, secondaryText);
        }
        else if(CallUtil.isHeldLocalCall(call)) {
            secondaryText = context.getString(R.string.hold_timer, secondaryText);
        }

        return secondaryText;
    }

    //****************** Setup call icon *********************************************************//

    /**
     * Sets up the icon for the call list at far-left.
     * @param parentView the call list item view
     * @param voipSession the VoiP session
     */
    private void setupCallListIcon(final View parentView, final VoipSession voipSession) {
        final ImageView image = (ImageView) parentView.findViewById(R.id.call_list_item_icon);
        // The icon carries its own callId tag, so an icon tap can be resolved without reaching the
        // row's tag.
        image.setTag(R.id.callId, voipSession.getCallId()); //Tag the call id on the Icon

        image.setOnClickListener(view -> handleActionTapped(view, TouchTargetType.ICON));

        final int color;
        // The tint is applied only to the foreground session when it is active, not held and not
        // parked. The icon then matches the selected text color.
        if (voipSessionProvider.isForegroundVoipSession(voipSession) && voipSession.isActive() && !voipSession.isHeld() && !voipSession.isParked()) {
            // use this color when the session is tappable and the call list item is
            // actually an active call's list item
            color = resources.getColor(R.color.navigation_drawer_selected_icon_color);
            image.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        // Re-enables the icon on every bind, because a recycled view may have been disabled for
        // another call just below.
        image.setEnabled(true);

        if (shouldDisableMdaJoin(voipSession)) {
            ViewUtil.toggleViewEnable(image, false);
            image.setOnClickListener(null);
        }

        final CallListItemState itemState = CallListItemState.getStateByVoipSession(voipSession);
        int iconResId = CALL_LIST_ITEM_ICON_IDS.get(itemState);

        // A background session in presentation mode uses the unselected presentation drawable in
        // place of the mapped selected one.
        if (itemState == CallListItemState.PRESENTATION_MODE && !voipSessionProvider.isForegroundVoipSession(voipSession)) {
            iconResId = R.drawable.ic_nav_presentationonly;
        }
        
        image.setImageResource(iconResId);
    }

    private boolean shouldDisableMdaJoin(VoipSession voipSession) {
        // True while the session is already joining a remote call. It is also true for any remote
        // call when the pref is stored as false; an unset pref counts as true. Example: remote
        // call with the pref unset gives false, so the row stays tappable.
        return voipSession.isJoiningRemoteCall() || (voipSession.getCall().isRemote() && !preferences.getBoolean("pref_enable_mda_join", true));
    }

    //********************************************************************************************//

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getViewTypeCount() {
        // Only one view type is supported
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return -1;
    }

    @Override
    public boolean isEmpty() {
        return getCount()==0;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    //********************************************************************************************//

    /**
     * @see VoipSessionStartedListener#onVoipSessionStarted
     */
    @Override
    public void onVoipSessionStarted(int callId) {
        // Sessions the provider cannot find are skipped and no redraw is posted.
        final VoipSession voipSession = voipSessionProvider.getVoipSessionByID(callId);
        if(voipSession != null) {
            Call newCall = voipSession.getCall();
            // A call already added during the initial populate or by another event is not listed
            // twice. The call listener is still attached below.
            if (!hasSessionWithID(callId)) {
                addItemForCall(newCall);
            }
            newCall.addListener(callListener);
            if(CallUtil.isConferenceCall(newCall)) {
                addConferenceListeners(newCall);
            }
            broadcastDataSetChange();
        }
    }

    /**
     * @see FeatureStatusChangeListener#onFeatureStatusChanged(FeatureStatusParameters)
     */
    @Override
    public void onFeatureStatusChanged(final FeatureStatusParameters parameters) {
        broadcastDataSetChange();
    }
    //********************************************************************************************//

    /**
     * Allows this item to be added to the list maintained by this adapter.
     * @param item - to add, is not checked for duplication.
     */
    void addCallListItem(final CallListItem item) {
        // Does not notify observers; callers rely on a later broadcast or notifyDataSetObservers
        // call to show the item.
        listItems.add(item);
    }
    //********************************************************************************************//

    private void handleCallEnded(Call call) {
        // Listeners are detached before the item goes, so the ended call no longer triggers
        // redraws.
        removeCallListeners(call);
        removeCallListItemById(call.getCallId());
    }

    private void removeCallListItemById(int callID) {
        // Removes only the first item with this ID. It then notifies observers synchronously, not
        // through the Handler, and stops iterating.
        for(ListIterator<CallListItem> iterator = listItems.listIterator(); iterator.hasNext(); ) {
            final CallListItem item = iterator.next();
            if(item.getID() == callID) {
                iterator.remove();
                notifyDataSetObservers();
                break;
            }
        }
    }

    //********************************************************************************************//

    /**
     * Posts the notification of the data set observers to the handler.
     */
    @Override
    public void broadcastDataSetChange() {
        // Each call queues another run of the shared runnable. Observers are then notified on the
        // Handler's thread, even when the event arrives on another thread.
        handler.post(broadcastDataSetChangedRunnable);
    }

    private void notifyDataSetObservers() {
        // Runs on the calling thread; callers include posted runnables and the synchronous paths
        // in handleCallEstablished and removeCallListItemById.
        for(DataSetObserver listener : listeners) {
            listener.onChanged();
        }
    }


    /**
     * Periodically updates the call timer for each call list item.
     */
    @Override
    public void updateCallTimer() {
        // The elapsed time is recomputed in determineSecondaryText at each bind, so a redraw is
        // enough to advance every row's timer.
        broadcastDataSetChange();
    }

    /**
     * Adds a call to the Call list
     * @param call call to add
     */
    private void handleCallEstablished(final Call call) {
        // If it is the case of incoming call that is already "accepted" we  finish the workflow
        // for adding this call as if was locally initiated.

        if(call.isIncoming() && !hasSessionWithID(call.getCallId())) {
            // Outgoing calls and incoming calls that are already listed only trigger the redraw
            // below.
            addItemForCall(call);
        }

        // Notifies synchronously, unlike most listener events, which post through the Handler.
        notifyDataSetObservers();
    }

    private boolean hasSessionWithID(int sessionID) {
        for(CallListItem item : listItems) {
            if(item.getID() == sessionID) {
                return true;
            }
        }
        return false;
    }

    private void addItemForCall(final Call call) {
        if(canAddCallToList(call)) {
            addCallListItem(itemFactory.createCallListItem(call));
        }
    }

    /**
     * A call is excluded only when it is both a bridged-line call and remote. Example: a bridged
     * local call or a remote non-bridged call is still listed.
     */
    private boolean canAddCallToList(final Call call) {
        // remote bridged line calls are not listed
        return !bridgeLineManager.isBridgedLineCall(call) || !call.isRemote();
    }

    //****************** Answer action ***********************************************************//

    /**
     * Flips call for active call.
     *
     * @param voipSession The Voip Session
     */
    private void flipToActiveCall(final VoipSession voipSession) {
        if (isAcknowledgedLocalCall(voipSession)) {
            CallUtil.switchToActiveCall(context,voipSession.getCallId());
        }
    }

    /**
     * Determines whether the session is a local call the user has acknowledged.
     * @param voipSession the VoiP session
     * @return true if the call is a local call and the user acknowledges (accepted) the call
     */
    private static boolean isAcknowledgedLocalCall(VoipSession voipSession) {
        // Example: a remote call that the user is joining counts as acknowledged. An ignored
        // incoming call, or a remote call not being joined, does not.
        return ((voipSession != null) && (voipSession.isJoiningRemoteCall() || !voipSession.isRemote()) && !voipSession.isIgnored());
    }

    private VoipSession getVoipSessionFromTag(View onCallView) {
        VoipSession voipSession = null;
        Object tagObject = onCallView.getTag(R.id.callId);
        if(tagObject != null) {
            // The R.id.callId tag is always set as the boxed int call ID by this class, so the
            // cast holds for views it bound.
            int callId = (Integer)tagObject;
            voipSession = voipSessionProvider.getVoipSessionByID(callId);
            // Returns null when either the tag or the session is missing; every tap handler checks
            // for null and returns early.
            if(voipSession == null) {
                log.warn("Can't find session with id {} from tag", callId);
            }
        }
        else {
            log.warn("No tag set on view {}", onCallView);
        }

        return voipSession;
    }

    //****************** Join Remote Call ********************************************************//

    /**
     * Join a conference(including MDA call) that the call list item (associated with the remote call/conference) represents
     * @param onCallView a view from within the call list item. Should be the top-level view for the item.
     */
    private void joinButtonTapped(final View onCallView) {
        /* Attempt to join the call/conference. */
        VoipSession voipSession = getVoipSessionFromTag(onCallView);
        if(voipSession == null) return;

        log.info("Join call button pressed for session {}", voipSession.toShortString());

        // The anonymous subclass hooks postJoinUpdate to post a redraw once the join operation has
        // updated the session.
        new JoinCallOperation(context, voipSession, voipSessionProvider) {
            @Override
            protected void postJoinUpdate() {
                broadcastDataSetChange();
            }
        }.run();

        // Hides the tapped view, which is the row or its icon, so the join cannot be tapped again
        // while it is in progress.
        if (onCallView.getParent() instanceof View) {
            onCallView.setVisibility(View.INVISIBLE);
        }
    }

    //********************************************************************************************//


    private void holdButtonTapped(View onCallView) {
        /* Attempt to hold the call. */
        VoipSession voipSession = getVoipSessionFromTag(onCallView);
        if(voipSession == null) return;

        String voipSessionName = voipSession.toShortString();
        // A held call is resumed only if canResume allows it. Otherwise a toast explains that a
        // cellular call blocks resuming, when one is present, and the press is ignored.
        if (voipSession.isHeld()) {
            if(voipSession.canResume()) {
                log.info("Hold button pressed - Going off hold on {}", voipSessionName);
                voipSession.holdStateToggled();
            } else {
                if(cellularCallsObserver.isThereAnyCellularCall()) {
                    log.info("Hold button pressed - Cellular call is active. Toast is shown");
                    final String alertMessage = context.getString(R.string.voip_on_hold_when_cellular_active_message);
                    Toast.makeText(context, alertMessage, Toast.LENGTH_SHORT).show();
                }
                log.info("Hold button press ignored because invalid state on {}", voipSessionName);
            }
        } else {
            // A call is put on hold only if canHold allows it; otherwise the press is just logged.
            if (voipSession.canHold()) {
                log.info("Hold button pressed - Going on hold on {}", voipSessionName);
                voipSession.holdStateToggled();
            } else {
                log.info("Hold button press ignored because invalid state on {}", voipSessionName);
            }
        }
    }

    private void callParkTapped(final View onCallView) {
        log.debug("callParkTapped");
        VoipSession voipSession = getVoipSessionFromTag(onCallView);
        if (voipSession == null) {
            log.warn("callParkTapped > voipSession is null");
            return;
        }
        int callId = voipSession.getCallId();
        // Unparking is refused with a toast while any cellular call is present; otherwise the
        // park/unpark manager retrieves the call by ID.
        if (cellularCallsObserver.isThereAnyCellularCall()) {
            log.debug("callParkTapped > Cannot unpark VoIP callId={} because cellular call is active", callId);
            String alertMessage = context.getString(R.string.cannot_unpark_when_cellular_active);
            Toast.makeText(context, alertMessage, Toast.LENGTH_SHORT).show();
        } else {
            voipFnuManager.unparkCall(callId);
        }
    }

    //****************** Answer alerting call ****************************************************//

    private void answerButtonTapped(View onCallView) {
        /* Attempt to answer the call. */
        VoipSession voipSession = getVoipSessionFromTag(onCallView);
        if(voipSession == null) return;

        // Answering is refused while a cellular call is present, before any session state is
        // changed.
        if(cellularCallsObserver.isThereAnyCellularCall()) {
            log.info("Answer call button pressed - Cellular call is active. Toast is shown");
            final String alertMessage = context.getString(R.string.cellular_active_error_message);
            Toast.makeText(context, alertMessage, Toast.LENGTH_SHORT).show();
            return;
        }

        log.info("Answer call button pressed for session {}", voipSession.toShortString());

        // Unanswered outgoing calls are cancelled first, even when the state check below then
        // decides not to accept.
        voipSessionProvider.cancelAllUnansweredOutgoingCalls();
        // Accepts only an ignored, remote or still-alerting call. The provider updates the other
        // sessions before accept is called on this one.
        if (voipSession.isIgnored() || voipSession.isRemote() || voipSession.getCall().getState() == CallState.ALERTING) {
            voipSessionProvider.updateSessionsForAnsweredIncomingSession(voipSession);
            voipSession.accept();
        }
    }

    //********************************************************************************************//

    /** Remove all listeners from the supplied call */
    private void removeCallListeners(Call call) {
        // Used when a call ends and on teardown, so both the call listener and any conference
        // listener are removed together.
        call.removeListener(callListener);
        removeConferenceListeners(call);
    }

    /** If the call is a conference, then add the conference listeners */
    private void addConferenceListeners(Call call) {
        // Non-conference calls have no conference to listen to, so nothing is attached.
        if(CallUtil.isConferenceCall(call)) {
            call.getConference().addListener(conferenceListener);
        }
    }

    /** If the call is a conference, then remove the conference listeners */
    private void removeConferenceListeners(Call call) {
        if(CallUtil.isConferenceCall(call)) {
            call.getConference().removeListener(conferenceListener);
        }
    }
}
