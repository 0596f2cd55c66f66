/*
 * Binds the single "my meetings" row of the home list: the view holder caches the row's child
 * views, and bindViewHolder reads shared preferences and the portal and Zang registration managers
 * to decide which entries are visible, what they say and which click handlers they get.
 * newViewHolder must run before any click can be handled, because it stores the Context and
 * resolves the two text colours that the handlers and updateZangSpacesView use. Clicks either
 * start activities or pass the preferred virtual room to a join handler built from the lazily
 * created factory. The defaultRoom and joinMeetingView fields are overwritten on each bind and
 * read later by handleJoinMeeting.
 */
package com.jaltatia.android.flare.home.adapter.binder;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.VoipCallUtil;
import com.jaltatia.android.flare.camera.CameraAvailabilityManager;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.credentials.CredentialsType;
import com.jaltatia.android.flare.home.adapter.HomeListGroupType;
import com.jaltatia.android.flare.login.wizard.credentials.WizardCredentialsPromptActivityKt;
import com.jaltatia.android.flare.meeting.JoinMeetingActivity;
import com.jaltatia.android.flare.meeting.JoinMeetingHandlerFactory;
import com.jaltatia.android.flare.meeting.MyMeetingDetailsActivity;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalRegistrationManager;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalUtil;
import com.jaltatia.android.flare.util.PexipKt;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.util.ZangSpacesKt;
import com.jaltatia.android.flare.zang.ZangAccountsKt;
import com.jaltatia.android.flare.zang.ZangRegistrationManager;
import com.jaltatia.clientservices.call.CallService;
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.clientservices.unifiedportal.VirtualRoom;

import dagger.Lazy;

import java.net.MalformedURLException;

/**
 * The type arguments pair MyMeetingsItemViewHolder with String data and HomeListGroupType groups;
 * bindViewHolder receives only a position and reads no data value.
 */
public class MyMeetingsBinder  extends HomeListItemDataBinder<MyMeetingsBinder.MyMeetingsItemViewHolder, String, HomeListGroupType> {

    private static final Logger log = LoggerFactory.getLogger(MyMeetingsBinder.class);
    /**
     * Replaced on every bind; handleJoinMeeting dials this room's number, so a tap acts on the
     * room from the most recent bind.
     */
    private VirtualRoom defaultRoom;
    /**
     * Join button of the most recently bound holder; handleJoinMeeting re-enables it after the
     * join call returns.
     */
    private ImageView joinMeetingView;
    private final UnifiedPortalRegistrationManager unifiedPortalRegistrationManager;
    private final CallService callService;
    private final ZangRegistrationManager zangRegistrationManager;
    private final SharedPreferences preferences;
    private final CredentialsManager credentialsManager;
    private final Lazy<JoinMeetingHandlerFactory> joinMeetingHandlerFactoryLazy;
    private final CameraAvailabilityManager cameraAvailabilityManager;
    /**
     * Set in newViewHolder from the parent view; null until a holder has been created, and every
     * launch method below starts activities through it.
     */
    private Context context;
    private static final int DEFAULT_TEXT_COLOR = R.color.black;
    private static final int SIGN_IN_COLOR = R.color.red;
    /**
     * Colour ints resolved from DEFAULT_TEXT_COLOR and SIGN_IN_COLOR in newViewHolder, not
     * resource ids; both stay 0 until then.
     */
    private int defaultTextColor;
    private int redColor;

    /**
     * @param fragmentActivity fragment activity
     */
    public MyMeetingsBinder(FragmentActivity fragmentActivity, UnifiedPortalRegistrationManager unifiedPortalRegistrationManager, CallService callService, ZangRegistrationManager zangRegistrationManager, CredentialsManager credentialsManager, Lazy<JoinMeetingHandlerFactory> joinMeetingHandlerFactoryLazy, CameraAvailabilityManager cameraAvailabilityManager) {
        super(fragmentActivity);
        this.unifiedPortalRegistrationManager = unifiedPortalRegistrationManager;
        this.callService = callService;
        this.zangRegistrationManager = zangRegistrationManager;
        // Read once at construction; every visibility and enablement decision in this class reads
        // this same preferences object.
        preferences = FlareApplication.getDefaultSharedPreferences(fragmentActivity);
        this.credentialsManager = credentialsManager;
        this.joinMeetingHandlerFactoryLazy = joinMeetingHandlerFactoryLazy;
        this.cameraAvailabilityManager = cameraAvailabilityManager;
    }

    @NonNull
    @Override
    public MyMeetingsItemViewHolder newViewHolder(@NonNull ViewGroup parent) {
        // Kept for the click handlers, which run long after this method returns.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_tab_my_meetings, parent, false);
        // setTextColor expects a colour value, so the resources are resolved to ints here, once
        // per created holder.
        defaultTextColor = ContextCompat.getColor(context, DEFAULT_TEXT_COLOR);
        redColor = ContextCompat.getColor(context, SIGN_IN_COLOR);
        return new MyMeetingsItemViewHolder(view);
    }

    @Override
    public void bindViewHolder(@NonNull final MyMeetingsItemViewHolder viewHolder, int position) {
        // Fetched on each bind so the row follows the portal's current preferred room; a null room
        // makes updateMyMeetingsLayout hide the row.
        defaultRoom = unifiedPortalRegistrationManager.getPreferredVirtualRoom();
        viewHolder.updateMyMeetingsLayout(defaultRoom, preferences);
        viewHolder.myMeetingLayout.setOnClickListener(view -> startMyMeetingDetails());
        joinMeetingView = viewHolder.joinMeetingView;
        joinMeetingView.setOnClickListener(view -> {
            // Disabled before the join starts so a second tap cannot begin another join;
            // handleJoinMeeting turns it back on after joinMeeting returns.
            joinMeetingView.setEnabled(false);
            handleJoinMeeting();
        });
        viewHolder.joinOtherMeeting.setOnClickListener(view -> handleJoinOtherMeeting());
        String portal_config_uri = PreferencesUtil.getUnifiedPortalServerURL(preferences);
        boolean isGoToPortalEnabled = isGoToPortalEnabled();
        // Both conditions must hold; for example, with the feature enabled but an empty server URL
        // the portal entry is GONE.
        boolean showGoToPortal = isGoToPortalEnabled && !TextUtils.isEmpty(portal_config_uri);
        viewHolder.gotoPortal.setVisibility(ViewUtil.visibleOrGone(showGoToPortal));
        // The lambda captures the URL as read during this bind, so a later URL change takes effect
        // only on the next bind.
        if (!TextUtils.isEmpty(portal_config_uri)){
            viewHolder.gotoPortal.setOnClickListener(v ->  handleGotoPortal(portal_config_uri));
        }
        // Video icon when the preferences, call service and camera availability allow joining with
        // video, voice icon otherwise.
        int joinMeetingIconRes = VoipCallUtil.canJoinMeetingWithVideo(preferences, callService, cameraAvailabilityManager) ? R.drawable.ic_topofmind_call_video : R.drawable.ic_topofmind_call_voice;
        joinMeetingView.setImageResource(joinMeetingIconRes);
        updateZangSpacesView(viewHolder.zangSpacesView);
        viewHolder.updatePexipMeetingsLayout(preferences);
        viewHolder.pexipMeetingView.setOnClickListener(view -> launchPexipApp());
    }

    private void updateZangSpacesView(View zangSpacesView) {
        // Three visible states follow: registered shows the dashboard entry in the default colour,
        // an existing account that is not registered shows a red sign-in prompt with its secondary
        // label, and no account shows sign-up.
        boolean zangEnabled = PreferencesUtil.isZangEnabled(preferences);
        if (!zangEnabled) {
            zangSpacesView.setVisibility(View.GONE);
        } else {
            // set the view visible  and switch text
            zangSpacesView.setVisibility(View.VISIBLE);
            TextView primaryLabelTextView = zangSpacesView.findViewById(R.id.zang_spaces_label_primary);
            TextView secondaryLabelTextView = zangSpacesView.findViewById(R.id.zang_spaces_label_secondary);
            if (isZangSignedIn()) {
                primaryLabelTextView.setText(R.string.spaces_dashboard);
                primaryLabelTextView.setTextColor(defaultTextColor);
                secondaryLabelTextView.setVisibility(View.GONE);
                zangSpacesView.setOnClickListener(v -> launchZangSpacesDashboard());
            } else {
                // Both not-signed-in states share the credentials prompt as their click target.
                zangSpacesView.setOnClickListener(v -> launchPromptForZangCredentials());

                if (isZangUserSignedUp()) {
                    primaryLabelTextView.setText(R.string.spaces_sign_in);
                    primaryLabelTextView.setTextColor(redColor);
                    secondaryLabelTextView.setVisibility(View.VISIBLE);
                } else {
                    // on a desk phone, hide the entry once it is known that the user has no Zang account
                    if (DeskPhonePlatformFacade.isActiveSDKPhoneAppOnDeskPhone() && ZangAccountsKt.isZangAccountExistenceKnown(preferences) && !PreferencesUtil.doesUserHaveZangAccount(preferences)) {
                        // The labels below are still set, but the entry stays GONE because no
                        // later line in this branch changes its visibility.
                        zangSpacesView.setVisibility(View.GONE);
                    }
                    primaryLabelTextView.setText(R.string.spaces_sign_up);
                    primaryLabelTextView.setTextColor(defaultTextColor);
                    secondaryLabelTextView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Opens the credentials prompt for the ZANG type; needs context from newViewHolder.
     */
    private void launchPromptForZangCredentials() {
        log.info("User tapped Zang sign-in/sign-up button");
        // reset the user-cancelled flag before showing the credentials prompt
        PreferencesUtil.setUserCancelledZangAuthFlow(preferences, false);

        context.startActivity(WizardCredentialsPromptActivityKt.createCredentialsPromptIntent(context, CredentialsType.ZANG));
    }

    private void launchZangSpacesDashboard() {
        log.info("User tapped Zang dashboard button");
        // The host is the saved preference value, or the built-in fallback host when that key is
        // absent; the dashboard path is appended to form an https URL.
        String spacesDashUrl = "https://" + preferences.getString("jaltatia_cloud_spaces_uri", "workspace.service.example") + "/spaces/dashboard";
        ZangSpacesKt.launchZangSpacesApp(context, Uri.parse(spacesDashUrl));
    }
    private void launchPexipApp() {
        log.info("User tapped Pexip meeting");
        // Whether this entry is visible at all is decided by updatePexipMeetingsLayout, not here.
        String pexipUrl = PreferencesUtil.getPexipUrl(preferences);
        PexipKt.launchPexipApp(context, Uri.parse(pexipUrl));
    }

    /**
     * Live registration state, unlike isZangUserSignedUp which reads a stored preference;
     * updateZangSpacesView checks this one first.
     */
    private boolean isZangSignedIn() {
        return zangRegistrationManager.isRegistered();
    }
    private boolean isZangUserSignedUp() {
       return PreferencesUtil.doesUserHaveZangAccount(preferences);
    }

    /**
     * All three must hold: isVantageK155 is false, the portal link is enabled in preferences, and
     * workplace meetings are shown.
     */
    private boolean isGoToPortalEnabled() {
         return !DeskPhonePlatformFacade.isVantageK155() && PreferencesUtil.isGoToMeetingPortalEnabled(preferences) && PreferencesUtil.shouldShowWorkplaceMeeting(preferences);
    }

    private void startMyMeetingDetails(){
        Intent intent = new Intent(context, MyMeetingDetailsActivity.class);
        context.startActivity(intent);
    }
    /**
     * Dials defaultRoom's number with the unified-portal username, server URL, current portal
     * configuration and branding URL; the empty strings, nulls and two booleans fill joinMeeting's
     * remaining positional parameters. defaultRoom is dereferenced directly, so it must be
     * non-null when the join button is tapped. Lazy.get creates the factory on first use and
     * returns that same instance afterwards.
     */
    private void handleJoinMeeting() {
        JoinMeetingHandlerFactory factory = joinMeetingHandlerFactoryLazy.get();

        factory.createJoinMeetingHandler(fragmentActivity).joinMeeting(
                defaultRoom.getNumber(),
                null,
                credentialsManager.getUsername(CredentialsType.UNIFIED_PORTAL),
                "",
                "",
                "",
                PreferencesUtil.getUnifiedPortalServerURL(preferences),
                false,
                true,
                unifiedPortalRegistrationManager.getCurrentPortalConfiguration(),
                null,
                null,
                unifiedPortalRegistrationManager.getBrandingPortalUrl());
        // Re-enables the button as soon as joinMeeting returns.
        if (joinMeetingView != null) {
            joinMeetingView.setEnabled(true);
        }
    }
    private void handleJoinOtherMeeting(){
        Intent intent = new Intent(context, JoinMeetingActivity.class);
        context.startActivity(intent);
    }

    /**
     * adaptivePortalURLString can throw MalformedURLException; that and a missing browser activity
     * are both logged, and the tap then does nothing.
     */
    private void handleGotoPortal(String portal_config_uri){
        log.debug("Launch portal with : {}", portal_config_uri);
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(UnifiedPortalUtil.adaptivePortalURLString(portal_config_uri))));
        } catch (ActivityNotFoundException | MalformedURLException e) {
            log.error(e.getMessage());
        }
    }


    /**
     * Looks up every child view once at construction so binds only change visibility, text and
     * listeners.
     */
    public static final class MyMeetingsItemViewHolder extends RecyclerView.ViewHolder {

        private final View myMeetingLayout;
        private final TextView myMeetingId;
        private final View joinOtherMeeting;
        private final View gotoPortal;
        private final ImageView joinMeetingView;
        private final View zangSpacesView;
        private final View pexipMeetingView;

        private MyMeetingsItemViewHolder(final View view) {
            super(view);
            myMeetingLayout = view.findViewById(R.id.my_meeting_layout);
            myMeetingId = view.findViewById(R.id.my_meeting_id);
            joinOtherMeeting = view.findViewById(R.id.join_other_meeting_layout);
            gotoPortal = view.findViewById(R.id.goto_portal);
            joinMeetingView = view.findViewById(R.id.tvJoin);
            zangSpacesView = view.findViewById(R.id.zang_spaces);
            pexipMeetingView = view.findViewById(R.id.pexip_meeting_layout);
        }

        /**
         * The row shows only when the room is non-null, workplace meetings are enabled and the
         * room name is non-empty; for example, a room with an empty name leaves the row GONE.
         */
        public void updateMyMeetingsLayout(VirtualRoom defaultRoom, SharedPreferences preferences) {
            boolean isWPMeetingEnabled = PreferencesUtil.shouldShowWorkplaceMeeting(preferences);
            log.debug("isWPMeetingEnabled:{},defaultRoom:{}", isWPMeetingEnabled, defaultRoom);
            if (defaultRoom != null && isWPMeetingEnabled) {
                String name = defaultRoom.getName();
                if (TextUtils.isEmpty(name)) disableMyMeetingLayout();
                else if (isWPMeetingEnabled) enableMyMeetingLayout(name);
            } else {
                disableMyMeetingLayout();
            }
        }

        private void enableMyMeetingLayout(String name) {
            myMeetingId.setText(name);
            myMeetingLayout.setVisibility(View.VISIBLE);
        }

        public void updatePexipMeetingsLayout(SharedPreferences preferences) {
            // Reads three Pexip preferences purely for this debug line; the visibility below uses
            // shouldShowPexipMeeting instead.
            log.debug("isPexipMeetingEnable:{},pexipUrl:{}, isValidPexipUrl:{}",  PreferencesUtil.isPexipEnabled(preferences), PreferencesUtil.getPexipUrl(preferences),PreferencesUtil.isValidPexipUrl(preferences) );
            boolean isPexipMeetingEnable = PreferencesUtil.shouldShowPexipMeeting(preferences);
            boolean isWPMeetingEnabled = PreferencesUtil.shouldShowWorkplaceMeeting(preferences);
           // The Pexip row appears only when workplace meetings are hidden; for example, with both
           // enabled the Pexip row is GONE and join-other is VISIBLE.
           boolean isPexipOnly = isPexipMeetingEnable && !isWPMeetingEnabled;
            pexipMeetingView.setVisibility(ViewUtil.visibleOrGone(isPexipOnly));
            joinOtherMeeting.setVisibility(ViewUtil.visibleOrGone(isWPMeetingEnabled));
        }

        private void disableMyMeetingLayout() {
            myMeetingLayout.setVisibility(View.GONE);
        }


    }
}
