/*
 * A frameless popup for one team-button extension that shows the monitored station's name,
 * presence and busy status, with buttons to call or pick up, transfer, or open the details screen.
 * newInstance packs the extension and two Y positions into the arguments, and onCreate injects
 * dependencies, reads them and registers as a VoIP session change handler. onCreateView binds the
 * views and positions the window, and onViewCreated fills them and subscribes to call-feature and
 * network events. Callbacks look the team button up again by extension and refresh the status text
 * and button enablement, while a network disconnect dismisses the dialog. onDestroyView drops
 * every listener, the presence subscription and the handler before unbinding the views.
 */
package com.jaltatia.android.flare.voip.teamButton;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindBool;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.BaseCallFeatureServiceListener;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.presence.BuddyPresenceManager;
import com.jaltatia.android.flare.presence.PresenceUtil;
import com.jaltatia.android.flare.util.NetworkStatusListener;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.clientservices.call.feature.CallFeatureService;
import com.jaltatia.clientservices.call.feature.CallFeatureServiceListener;
import com.jaltatia.clientservices.call.feature.TeamButton;
import com.jaltatia.clientservices.call.feature.TeamButtonIncomingCall;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.presence.Presence;
import com.jaltatia.clientservices.presence.PresenceSubscriptionListener;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.android.support.AndroidSupportInjection;
import dagger.android.support.DaggerAppCompatDialogFragment;

import javax.inject.Inject;

/**
 * Dialog showing quick action buttons for a team button.
 */
public class TeamButtonQuickActionsDialog extends DaggerAppCompatDialogFragment implements TeamButtonManagerImpl.TeamButtonVoipSessionChangeHandler {

    private final Logger log = LoggerFactory.getLogger(TeamButtonQuickActionsDialog.class);

    /**
     * The tag we use when making Fragment transactions.
     */
    public static final String TEAM_BUTTON_QUICK_ACTIONS_DIALOG_TAG = "TEAM_BUTTON_QUICK_ACTIONS_DIALOG_TAG";

    /**
     * The key to store the y position from which the dialog should appear.
     */
    protected static final String KEY_DIALOG_LIST_Y_POSITION = "KEY_DIALOG_LIST_Y_POSITION";
    /**
     * Y of the tapped row; readArguments combines it with the list's Y into one offset.
     */
    protected static final String KEY_DIALOG_Y_POSITION = "KEY_DIALOG_Y_POSITION";
    /**
     * Key for the extension that every team-button lookup in this dialog uses.
     */
    protected static final String KEY_DIALOG_TEAM_BUTTON_EXTENSION = "KEY_DIALOG_TEAM_BUTTON_EXTENSION";
    /**
     * Share of screen width used in two-pane portrait; a 1200 px wide screen gives (int)(1200 *
     * 0.46) = 552 px.
     */
    private static final double PORTRAIT_LIST_WIDTH_PERCENTAGE = 0.46;
    /**
     * In two-pane landscape the width is the screen width divided by this and rounded up; 2000 px
     * gives ceil(666.67) = 667 px.
     */
    private static final int LANDSCAPE_LIST_WIDTH_DIVIDER = 3;

    /**
     * Used only when speed dialling the team button.
     */
    @DefaultSharedPreferences
    @Inject
    protected SharedPreferences preferences;
    /**
     * Used for the status text and colour; the other lookups use the fragment's own
     * getResources().
     */
    @ApplicationResources
    @Inject
    protected Resources resources;
    @Inject
    protected NetworkStatusReceiver networkStatusReceiver;
    @Inject
    protected CallFeatureService callFeatureService;
    @Inject
    protected BuddyPresenceManager buddyPresenceManager;
    /**
     * Source of the TeamButton for the extension, its contact, display name and transfer
     * availability; it also calls handleChangeInVoipSession on this dialog.
     */
    @Inject
    protected TeamButtonManager teamButtonManager;

    /**
     * These views are bound in onCreateView and cleared by unbinder in onDestroyView.
     */
    @BindView(R.id.team_button_name)
    protected TextView monitoredStationName;
    @BindView(R.id.team_button_presence)
    protected ImageView monitoredStationPresence;
    @BindView(R.id.team_button_detail)
    protected ImageView monitoredStationDetail;
    @BindView(R.id.team_button_call_line_status)
    protected TextView monitoredStationStatus;
    @BindView(R.id.call_transfer)
    protected ImageButton calltransferButton;
    @BindView(R.id.call_video)
    protected ImageButton callVideoButton;
    @BindView(R.id.call_voice)
    protected ImageButton callVoiceButton;
    @BindView(R.id.amm_message)
    protected ImageButton ammMessageButton;
    @BindView(R.id.remove_recent_item)
    protected ImageButton removeRecentItem;
    @BindView(R.id.notification_options_button)
    protected ImageButton notificationOption;

    /**
     * When true, getDialogWidth uses a fraction of the screen instead of MATCH_PARENT.
     */
    @BindBool(R.bool.twoPane)
    protected boolean twoPane;

    private Unbinder unbinder;
    /**
     * Null or empty if the argument was missing; every lookup is then skipped.
     */
    private String teamButtonExtension;

    /**
     * Set only when a presence subscription was made, so removeListeners unsubscribes only in that
     * case.
     */
    private Contact contactSubscribedForPresence;

    /**
     * The Y position to display the dialog.
     */
    private int yPosition;

    /**
     * Call-service availability refreshes only the buttons, a busy change refreshes only the
     * status, and incoming-call add, remove or update refreshes both.
     */
    private final CallFeatureServiceListener callFeatureServiceListener = new BaseCallFeatureServiceListener() {

        @Override
        public void onCallFeatureServiceAvailable(CallFeatureService callFeatureService) {
            updateQuickActionButtons();
        }

        @Override
        public void onCallFeatureServiceUnavailable(CallFeatureService callFeatureService) {
            updateQuickActionButtons();
        }

        @Override
        public void onTeamButtonBusyStatusChanged(CallFeatureService callFeatureService, TeamButton teamButton) {
            // Events arrive for any team button; updateTeamButtonStatus keeps only those owned by
            // this dialog's extension.
            updateTeamButtonStatus(teamButton);
        }

        @Override
        public void onIncomingTeamButtonCallAdded(CallFeatureService callFeatureService, TeamButton teamButton, TeamButtonIncomingCall teamButtonIncomingCall) {
            updateTeamButtonStatus(teamButton);
            updateQuickActionButtons();
        }

        @Override
        public void onIncomingTeamButtonCallRemoved(CallFeatureService callFeatureService, TeamButton teamButton, TeamButtonIncomingCall teamButtonIncomingCall) {
            updateTeamButtonStatus(teamButton);
            updateQuickActionButtons();
        }

        @Override
        public void onIncomingTeamButtonCallUpdated(CallFeatureService callFeatureService, TeamButton teamButton, TeamButtonIncomingCall teamButtonIncomingCall) {
            updateTeamButtonStatus(teamButton);
            updateQuickActionButtons();
        }
    };

    /**
     * Repaints the presence icon whenever the subscribed contact's presence changes.
     */
    private final PresenceSubscriptionListener presenceSubscriptionListener = new PresenceSubscriptionListener() {

        @Override
        public void onPresenceUpdated(Contact contact, Presence presence) {
            PresenceUtil.displayPresenceForContact(contact, monitoredStationPresence , getResources());
        }
    };

    /**
     * Only a disconnect closes the dialog; dismissAllowingStateLoss lets that happen even after
     * the host has saved its state.
     */
    private final NetworkStatusListener networkStatusListener = (changeType, networkType) -> {
        if (changeType == NetworkStatusListener.NetworkChangeType.NETWORK_DISCONNECTED) {
            dismissAllowingStateLoss();
        }
    };


    /**
     * Update the teamButton status text if the team button belongs to this dialog's extension
     */
    private void updateTeamButtonStatus(TeamButton teamButton){
        // An empty extension or a different owner extension leaves the status text unchanged.
        if ( !TextUtils.isEmpty(teamButtonExtension) && teamButtonExtension.equals(teamButton.getOwnerExtension())) {
            setTeamButtonStatusText(TeamButtonStatus.getTeamButtonStatus(teamButton));
        }
    }

    /**
     * listYPosition is the top of the list and yPosition the tapped row; readArguments turns them
     * into one window offset.
     */
    public static TeamButtonQuickActionsDialog newInstance(String teamExtension, int listYPosition, int yPosition) {
        Bundle args = new Bundle(3);
        args.putInt(KEY_DIALOG_LIST_Y_POSITION, listYPosition);
        args.putInt(KEY_DIALOG_Y_POSITION, yPosition);
        args.putString(KEY_DIALOG_TEAM_BUTTON_EXTENSION, teamExtension);
        TeamButtonQuickActionsDialog dialogFragment = new TeamButtonQuickActionsDialog();
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must finish before teamButtonManager is used a few lines down.
        AndroidSupportInjection.inject(this);
        readArguments(getArguments());

        // The style must be set before the dialog is created, which is why it is done here rather
        // than in onCreateDialog.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogTrans);

        // This handler is removed again in removeListeners, which runs from onDestroyView.
        teamButtonManager.addTeamButtonVoipSessionChangeHandler(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getViewId(), container);
        unbinder = ButterKnife.bind(this, view);
        Dialog dialog = getDialog();

        android.view.WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // The window is pinned to the top, and its y offset is yPosition minus the status bar
        // height; with yPosition 400 and a 60 px status bar, params.y is 340.
        params.gravity = Gravity.TOP | getLayoutGravity();
        params.y = yPosition - ViewUtil.getStatusBarHeight(getResources());
        dialog.getWindow().setAttributes(params);


        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The views are filled before the listeners are added, so callbacks always refresh views
        // that already hold their initial state.
        initViews();
        addListeners();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removes the title bar so only the quick-actions layout is shown.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        android.view.WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        // The width is applied in onStart, once the dialog window exists; it stays MATCH_PARENT
        // unless twoPane is true.
        params.width = getDialogWidth();
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public void onDestroyView() {
        // Listeners are removed before the views are unbound, so no callback touches a view field
        // after it has been nulled.
        removeListeners();

        super.onDestroyView();
        unbinder.unbind();
    }

    private void addListeners() {
        callFeatureService.addListener(callFeatureServiceListener);
        networkStatusReceiver.registerListener(networkStatusListener);
    }

    private void removeListeners() {
        networkStatusReceiver.unregisterListener(networkStatusListener);
        callFeatureService.removeListener(callFeatureServiceListener);

        if (contactSubscribedForPresence != null) {
            buddyPresenceManager.removePresenceListener(contactSubscribedForPresence, presenceSubscriptionListener);
        }

        teamButtonManager.removeTeamButtonVoipSessionChangeHandler(this);
    }

    private void readArguments(Bundle args) {
        yPosition = getTopValueWithMargin(args.getInt(KEY_DIALOG_LIST_Y_POSITION), args.getInt(KEY_DIALOG_Y_POSITION));
        teamButtonExtension = args.getString(KEY_DIALOG_TEAM_BUTTON_EXTENSION);
        log.debug("teamButtonExtension = {}", teamButtonExtension);
    }

    /**
     * Returns the row y minus a margin, or the y of the list if that would go above the list.
     */
    public int getTopValueWithMargin(int listYPosition, int rowYPosition) {
        // With a 30 px margin, list Y 100 and row Y 200 gives 170; row Y 120 fails the check (130
        // > 120) and returns 100, so the dialog never starts above the list.
        int spaceFromTop = (int) Math.ceil(getResources().getDimensionPixelSize(R.dimen.margin_15));
        if (listYPosition + spaceFromTop <= rowYPosition) {

            return rowYPosition - spaceFromTop;
        }
        return listYPosition;
    }

    private int getDialogWidth() {

        int width = WindowManager.LayoutParams.MATCH_PARENT;
        if (twoPane) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // The cast truncates any fraction of a pixel here, while landscape rounds up.
                width = (int) (getResources().getDisplayMetrics().widthPixels * PORTRAIT_LIST_WIDTH_PERCENTAGE);
            } else {
                width = (int) Math.ceil((getResources().getDisplayMetrics().widthPixels / (double) LANDSCAPE_LIST_WIDTH_DIVIDER));
            }
        }
        return width;
    }

    private void initViews() {

        // Button visibility is fixed first, so it applies even when no team button is found.
        setUpQuickActionButtons();

        if (!TextUtils.isEmpty(teamButtonExtension)) {
            // If no team button matches, the name, presence and status keep their layout defaults.
            TeamButton teamButton = teamButtonManager.getTeamButtonForExtension(teamButtonExtension);

            if (teamButton != null) {
                setTeamButtonName(teamButton);
                setTeamButtonPresence(teamButton);
                setTeamButtonStatusText(TeamButtonStatus.getTeamButtonStatus(teamButton));

                updateQuickActionButtons(teamButton);
            }
        }

    }

    /**
     * Set the visibility of the Buttons for the Quick Actions dialog
     */
    private void setUpQuickActionButtons() {
        callVoiceButton.setVisibility(View.VISIBLE);
        calltransferButton.setVisibility(View.VISIBLE);
        callVideoButton.setVisibility(View.GONE);
        ammMessageButton.setVisibility(View.GONE);
        removeRecentItem.setVisibility(View.GONE);
        notificationOption.setVisibility(View.VISIBLE);

    }


    private void setTeamButtonName(TeamButton teamButton) {
        monitoredStationName.setText(teamButtonManager.getDisplayNameForTeamButton(teamButton));
    }

    private void setTeamButtonPresence(TeamButton teamButton) {

        // The contact may be null; canShowPresence handles that.
        Contact contact =  teamButtonManager.getContactForTeamButton(teamButton);

        // Presence is shown only for a non-null contact of a supported type whose presence is
        // available; otherwise the icon is made INVISIBLE and keeps its layout space.
        if (canShowPresence(contact)) {
            buddyPresenceManager.requestPresenceUpdates(contact, presenceSubscriptionListener);
            // Recorded so removeListeners can drop this subscription.
            contactSubscribedForPresence = contact;
            PresenceUtil.displayPresenceForContact(contact, monitoredStationPresence ,getResources());
        } else {
            monitoredStationPresence.setVisibility(View.INVISIBLE);
        }
    }

    private boolean canShowPresence(Contact contact) {
        return contact != null && buddyPresenceManager.isSupportedContactType(contact) && buddyPresenceManager.isPresenceAvailable(contact);
    }

    private void setTeamButtonStatusText(TeamButtonStatus status) {
        // The status supplies resource ids for both the label and its colour.
        monitoredStationStatus.setText(resources.getText(status.getTeamStatusID()));
        monitoredStationStatus.setTextColor(resources.getColor(status.getStatusColorID()));
    }

    /**
     * Update Quick Action buttons to set if they are enabled or disabled
     */
    void updateQuickActionButtons(){

        // Re-looks up the button by extension, so it works from callbacks that carry no team
        // button.
        if ( !TextUtils.isEmpty(teamButtonExtension)) {
            TeamButton teamButton = teamButtonManager.getTeamButtonForExtension(teamButtonExtension);

            if (teamButton != null) {
                updateQuickActionButtons(teamButton);
            }
        }

    }

    /**
     * Update the Transfer and speed dial button to be active if conditions are satisfied
     */
    void updateQuickActionButtons(TeamButton teamButton) {

        // Pickup takes priority: when an incoming call can be answered, the voice button shows the
        // pickup icon and is enabled even if speed dial is not possible.
        boolean isPickUpAction = TeamButtonUtil.canAnswerTeamButtonIncomingCall(teamButton);


        // Set and enable the correct voice/pickup UI
        int voiceButtonIconResId = isPickUpAction ?
                R.drawable.ic_contacts_pickup : R.drawable.ic_contacts_call_voice;

        callVoiceButton.setImageResource(voiceButtonIconResId);
        ViewUtil.toggleViewEnable(callVoiceButton,
                TeamButtonUtil.canSpeedDialTeamButton(teamButton) || isPickUpAction);

        // Transfer enablement comes from the manager for the button looked up again by extension.
        ViewUtil.toggleViewEnable(calltransferButton, teamButtonManager.isTransferAvailableForTeamButton(teamButtonManager.getTeamButtonForExtension(teamButtonExtension)));

    }


    /**
     * Answer or speed dial the team button, then dismiss the dialog
     */
    @OnClick(R.id.call_voice)
    protected void onVoiceButtonClicked() {
        log.debug("TeamButton:{} onVoiceButtonClicked", teamButtonExtension);
        if (!TextUtils.isEmpty(teamButtonExtension)) {
            TeamButton teamButton = teamButtonManager.getTeamButtonForExtension(teamButtonExtension);
            if (teamButton != null) {
                // The same answer-or-dial choice as the icon, evaluated again at click time.
                if(TeamButtonUtil.canAnswerTeamButtonIncomingCall(teamButton)){
                    TeamButtonUtil.answerTeamButtonCall(getActivity(), teamButton);
                }else {
                    TeamButtonUtil.speedDial(preferences, getActivity(), teamButton);
                }
            }
        }
        // The dialog closes whether or not an action was taken.
        dismiss();
    }

    @OnClick(R.id.call_transfer)
    protected void onTransferButtonClicked() {
        log.debug("TeamButton:{} onTransferButtonClicked", teamButtonExtension);
        if (!TextUtils.isEmpty(teamButtonExtension)) {
            TeamButton teamButton = teamButtonManager.getTeamButtonForExtension(teamButtonExtension);

            if (teamButton != null) {
                // The transfer is given the active call items from all VoIP sessions of this team
                // button.
                TeamButtonUtil.transferTeamButton(getActivity(), teamButtonManager.getActiveCallItemListOfAllVoipSessions(teamButton), teamButton);
            }
        }
        dismiss();
    }

    @OnClick(R.id.notification_options_button)
    protected void onNotificationOptionTapped() {
        log.debug("TeamButton:{} onNotificationOptionTapped", teamButtonExtension);
        // The dialog is dismissed first, then the details fragment is shown through this
        // fragment's manager.
        dismiss();
        showDetailsScreen();
    }

    /**
     * Show the details screen of the team button
     */
    private void showDetailsScreen() {

        //Show appropriate detail view
         TeamButtonDetailsFragment teamButtonDetailsFragment = TeamButtonDetailsFragment.newInstance(teamButtonExtension);

             FragmentManager fm = getFragmentManager();
             FragmentTransaction ft = fm.beginTransaction();

             // Replaces the container content and adds it to the back stack, so Back returns to
             // the previous screen.
             ft.replace(R.id.container, teamButtonDetailsFragment);
             ft.addToBackStack("TEAM_BUTTON_DETAILS_FRAGMENT_TAG");
             ft.commit();

    }


    @Override
    public void handleChangeInVoipSession() {

        //Enable transfer button if other sessions exist
        ViewUtil.toggleViewEnable(calltransferButton, teamButtonManager.isTransferAvailableForTeamButton(teamButtonManager.getTeamButtonForExtension(teamButtonExtension)));


    }

    private int getLayoutGravity() {
        // Combined with TOP in onCreateView, this leaves the horizontal placement to the window
        // default.
        return Gravity.NO_GRAVITY;
    }


    private int getViewId() {
        return R.layout.layout_team_button_quick_actions;
    }
}
