/*
 * Keeps the action-bar profile item (avatar, status badge, limit-calls badge, bridge-line
 * indicator and accessibility description) in step with local-user, presence, call-feature and
 * bridged-line state. Dependencies are injected first, then registerAsListener subscribes this
 * object and two inner listeners to six sources, and each event updates cached flags and calls
 * refresh. Nothing is drawn until initialize binds the views from the menu item's action view and
 * sets enabled, so refresh does nothing before that. refresh shows either the avatar with badges
 * or the bridge-line indicator, then always rewrites the content description, and
 * unregisterAsListener undoes all six registrations.
 */
package com.jaltatia.android.flare;

import android.content.Context;
import android.content.res.Resources;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltatia.android.flare.calls.BaseCallFeatureServiceListener;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.self.LocalUserManager;
import com.jaltatia.android.flare.contacts.self.LocalUserManagerStatusListener;
import com.jaltatia.android.flare.presence.PresenceChangeListener;
import com.jaltatia.android.flare.presence.SelfPresenceManager;
import com.jaltatia.android.flare.util.ThreadUtil;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.android.flare.voip.bla.BridgedCallListener;
import com.jaltatia.android.flare.voip.fnu.FeatureStatusChangeListener;
import com.jaltatia.android.flare.voip.fnu.FeatureStatusChangeNotifier;
import com.jaltatia.android.flare.voip.fnu.IncomingCallFeatureChangeListener;
import com.jaltatia.android.flare.voip.fnu.IncomingCallFeatureList;
import com.jaltatia.android.flare.voip.session.VoipFnuManager;
import com.jaltatia.clientservices.call.feature.CallFeatureService;
import com.jaltatia.clientservices.call.feature.FeatureException;
import com.jaltatia.clientservices.call.feature.FeatureStatus;
import com.jaltatia.clientservices.call.feature.FeatureStatusParameters;
import com.jaltatia.clientservices.call.feature.FeatureType;

import java.util.Objects;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Responsible for maintaining the appearance of the ActionBar self
 * avatar image.
 */
public class ProfileIconController implements
        LocalUserManagerStatusListener,
        IncomingCallFeatureChangeListener,
        PresenceChangeListener,
        FeatureStatusChangeListener
{
    private final Logger log = LoggerFactory.getLogger (ProfileIconController.class);

    /**
     * Set by field injection after the constructor returns, so these are null inside the
     * constructor; registerAsListener dereferences six of them and must run only after injection.
     */
    @Inject protected BridgeLineManager bridgeLineManager;
    @Inject protected Capabilities capabilities;
    @Inject protected IncomingCallFeatureList incomingCallFeatureList;
    @Inject protected LocalUserManager localUserManager;
    @Inject protected SelfPresenceManager selfPresenceManager;
    @Inject protected CallFeatureService callFeatureService;
    @Inject protected FeatureStatusChangeNotifier featureStatusChangeNotifier;
    @Inject protected VoipFnuManager voipFnuManager;
    /**
     * Filled when ButterKnife.bind runs in initialize; until then every view field is null, which
     * is why refresh returns early while enabled is false.
     */
    @BindView (R.id.profile_container) protected FrameLayout container;
    @BindView (R.id.profile_avatar_badge) protected ImageView badge;
    @BindView (R.id.limit_call_avatar_badge) protected ImageView limitCallBadge;
    @BindView (R.id.bridge_line_indicator) protected ImageView bridgeLineIndicator;
    @BindView (R.id.profile_avatar) protected ImageView avatar;
    @BindView (R.id.badge_container) protected LinearLayout badgeContainer;

    /**
     * Looked up in initialize; refresh toggles its visibility for guest mode.
     */
    private MenuItem profileMenuItem;
    /**
     * False until initialize has bound the views; it gates every refresh so events arriving
     * earlier touch no null views.
     */
    private boolean enabled;

    /**
     * Cached presence availability, refreshed in initialize, onPresenceChanged and as a side
     * effect inside updateBadge.
     */
    private boolean isPresenceServiceAvailable;
    /**
     * Picture digest last loaded into the avatar; updateAvatar compares against it to avoid
     * reloading an unchanged picture.
     */
    private String currentPicture;
    private boolean canShowSACBadge;
    private boolean canShowCallFWDBadge;
    /**
     * True only when limit calls is allowed, available and on; recomputed in initialize and both
     * feature callbacks.
     */
    private boolean canShowLimitCallBadge;

    @Inject public ProfileIconController() {
        enabled = false;
    }

    @Inject protected void registerAsListener() {
        localUserManager.addListener (this);
        incomingCallFeatureList.addIncomingCallFeatureChangeListener (this);
        selfPresenceManager.addPresenceChangeListener (this);
        // This listener is a field initializer, so it already exists when this injected method
        // runs after construction.
        callFeatureService.addListener(callFeatureServiceListener);
        bridgeLineManager.addListener (bridgedCallListener);
        featureStatusChangeNotifier.addFeatureStatusChangeListener (this);
    }

    /**
     * Service listener.
     */
    private BaseCallFeatureServiceListener callFeatureServiceListener = new BaseCallFeatureServiceListener() {
        @Override
        public void onCallFeatureServiceAvailable(CallFeatureService callFeatureService) {
            // Both availability callbacks refresh because updateBadge and setContentDescription
            // branch on isServiceAvailable.
            refresh();
        }

        @Override
        public void onCallFeatureServiceUnavailable(CallFeatureService callFeatureService) {
            refresh();
        }
    };

    /**
     * Resets the call-as preference to the local user when a bridged call is removed.
     */
    private BridgedCallListener bridgedCallListener = new BridgedCallListener() {
        @Override
        public void onBridgedCallRemoved() {
            // Switch back to the local user (me) badge if reset to me is enabled
            if(!bridgeLineManager.isCallAsPreferenceSetToLocalUser() && bridgeLineManager.isResetToMeEnabled()) {
                bridgeLineManager.setCallAsOwnerPreference("");
                // Refresh runs only when the preference was actually changed; otherwise the
                // display is left as it is.
                refresh();
            }
        }
    };

    /**
     * Only LIMIT_CALLS is handled; the on/off part comes from the event's status rather than
     * voipFnuManager, e.g. allowed and available but status OFF gives false and hides the badge.
     */
    @Override
    public void onFeatureStatusChanged (FeatureStatusParameters parameters) {
        if (parameters.getFeature () == FeatureType.LIMIT_CALLS) {
            canShowLimitCallBadge =
                    callFeatureService.getLimitCallsCapability().isAllowed () &&
                    callFeatureService
                            .isFeatureAvailable (FeatureType.LIMIT_CALLS) &&
                    parameters.getStatus () == FeatureStatus.ON;

            log.debug ("onFeatureStatusChanged canShowLimitCallBadge:{}", canShowLimitCallBadge);
            refresh ();
        }
    }

    /**
     * Any feature type other than LIMIT_CALLS is ignored.
     */
    @Override
    public void onFeatureCapabilityChanged (FeatureType featureType) {
        // The cached canShowLimitCallBadge is recomputed here from the current capability,
        // availability and stored feature state before refreshing.
        if (featureType == FeatureType.LIMIT_CALLS) {
            canShowLimitCallBadge =
                    callFeatureService.getLimitCallsCapability().isAllowed () &&
                    callFeatureService.isFeatureAvailable (FeatureType.LIMIT_CALLS) &&
                    voipFnuManager.isFeatureOn (FeatureType.LIMIT_CALLS);
            refresh ();
        }
    }

    @Override
    public void onFeatureInvocationFailed (FeatureType featureType, FeatureException e) {
        // no-op
    }

    /**
     * Mirrors registerAsListener one for one; enabled is not cleared, so a later refresh still
     * draws into the bound views.
     */
    public void unregisterAsListener() {
        localUserManager.removeListener(this);
        incomingCallFeatureList.removeIncomingCallFeatureChangeListener(this);
        selfPresenceManager.removePresenceChangeListener(this);
        callFeatureService.removeListener(callFeatureServiceListener);
        bridgeLineManager.removeListener (bridgedCallListener);
        featureStatusChangeNotifier.removeFeatureStatusChangeListener (this);
    }

    /**
     * The menu must contain badged_profile_menu_item with an action view, since findItem returns
     * null for a missing item and the next call dereferences it. Views are bound, then cached
     * flags are seeded, then one refresh draws the initial state.
     */
    public void initialize (Menu actionBarMenu, View.OnClickListener clickListener) {
        profileMenuItem = actionBarMenu.findItem(R.id.badged_profile_menu_item);
        View view = profileMenuItem.getActionView();

        // Binding must precede enabled = true and refresh, which read the bound view fields.
        ButterKnife.bind(this, view);

        view.setOnClickListener(clickListener);
        // Clearing the digest makes the first updateAvatar load the picture into the freshly bound
        // view; a null digest still matches null and skips loading.
        currentPicture = null;
        enabled = true;
        canShowSACBadge = incomingCallFeatureList.canShowSACBadge ();
        canShowCallFWDBadge = incomingCallFeatureList.canShowCallFWDBadge ();
        isPresenceServiceAvailable = selfPresenceManager.isPresenceServiceAvailable ();
        canShowLimitCallBadge =
                callFeatureService.getLimitCallsCapability().isAllowed () &&
                callFeatureService.isFeatureAvailable (FeatureType.LIMIT_CALLS) &&
                voipFnuManager.isFeatureOn (FeatureType.LIMIT_CALLS);
        refresh();
    }

    /**
     * Update the display with the most recently available data.
     */
    @Override
    public void onLocalUserDataChanged() {
        refresh();
    }

    @Override
    public void onIncomingCallFeatureChange() {
        // Both flags are re-read because one feature change can move the badge between
        // send-all-calls, forwarding and presence.
        canShowSACBadge = incomingCallFeatureList.canShowSACBadge ();
        canShowCallFWDBadge = incomingCallFeatureList.canShowCallFWDBadge ();
        refresh();
    }

    public void refresh() {
        if (!enabled) return;

        // If we're in guest mode, hide the ActionBar menu item
        profileMenuItem.setVisible(capabilities.isGuestMode() == false);

        // A local-user call-as preference shows the avatar and badges; otherwise only the
        // bridge-line indicator is shown.
        if(bridgeLineManager.isCallAsPreferenceSetToLocalUser()) {
            bridgeLineIndicator.setVisibility(View.GONE);

            updateBadge();
            updateAvatar();
        }
        else {
            bridgeLineIndicator.setVisibility(View.VISIBLE);

            // Hide the regular avatar and associated badge
            badge.setVisibility(View.GONE);
            avatar.setVisibility(View.GONE);
        }

        // Runs on both branches so the description always matches what is drawn.
        setContentDescription();
    }

    /**
     * Badge priority: send-all-calls when the service is up, else presence when there is no
     * forwarding badge or the service is down, else the enhanced or plain forwarding icon.
     * Example: SAC false, forwarding true, service up, enhanced on gives the enhanced icon.
     */
    private void updateBadge() {
        // Display SAC status badge if available (as presence badge)
        if (canShowSACBadge && callFeatureService.isServiceAvailable()) {
            setBadgeImage(R.drawable.ic_common_presence18_calldiversion);
        }
        // Display presence badge for anything else.
        else if (!canShowCallFWDBadge || !callFeatureService.isServiceAvailable()) {
            // The assignment inside the condition also refreshes the cached field each time this
            // branch runs.
            if ((isPresenceServiceAvailable = selfPresenceManager.isPresenceServiceAvailable())) {
                setBadgeImage(selfPresenceManager.getPresenceState().largeImage);
            }
            else {
                badge.setVisibility(View.GONE);
            }
        }
        // Call forwarding badge, using the enhanced call forward icon when that feature is on
        else if(incomingCallFeatureList.isFeatureOn (FeatureType.ENHANCED_CALL_FORWARDING, "")) {
            setBadgeImage(incomingCallFeatureList.getEnhancedCallForwardIcon());
        }
        else {
            setBadgeImage(R.drawable.ic_common_presence18_cf);
        }

        // The limit-calls badge is independent of the main badge and can show alongside it.
        if (canShowLimitCallBadge) {
            log.debug("canShowLimitCallBadge:{}", canShowLimitCallBadge);
            setLimitCallBadgeImage(R.drawable.ic_lncc_feature);
        } else {
            limitCallBadge.setVisibility (View.GONE);
        }

        // Only when both badges are visible are they shifted, by -5 and -9 dp; the two remaining
        // branches both reset the offsets to zero.
        if (badge.getVisibility() == View.VISIBLE && limitCallBadge.getVisibility() == View.VISIBLE) {
            adjustBadgeLayout (-5, -9);
        }
        else if (canShowLimitCallBadge && limitCallBadge.getVisibility() == View.VISIBLE) {
            adjustBadgeLayout (0 , 0);
        }
        else {
            adjustBadgeLayout (0 , 0);
        }
    }

    /**
     * Both values are horizontal translations in dp: the first moves
     * the limit-calls badge, the second moves the badge container. For example, -5 dp at density
     * 2.0 becomes -10 px.
     */
    private void adjustBadgeLayout (int limitCallBadgeOffsetDp, int badgeContainerOffsetDp) {
        // convert the offsets from dp to pixels
        int limitCallBadgeOffsetPx = ViewUtil.convertDPToPixels (Resources.getSystem (), limitCallBadgeOffsetDp);
        limitCallBadge.setTranslationX (limitCallBadgeOffsetPx);

        // Resources.getSystem uses the system-wide display metrics rather than the view's context.
        int badgeContainerOffsetPx = ViewUtil.convertDPToPixels (Resources.getSystem (), badgeContainerOffsetDp);
        badgeContainer.setTranslationX (badgeContainerOffsetPx);
    }

    /**
     * Reads live state from the managers instead of the cached flags. Order: bridge line first,
     * then feature states when the call-feature service is up, then presence. Example: local
     * preference, service up, send-all off, enhanced off, forward-all on gives the forward-all
     * description.
     */
    private void setContentDescription() {
        Context context = container.getContext();
        boolean isCallAsPreferenceSetToLocalUser = bridgeLineManager.isCallAsPreferenceSetToLocalUser();
        boolean isCallFeatureServiceAvailable = callFeatureService.isServiceAvailable();
        // This local shadows the field of the same name; the field is not updated here.
        boolean isPresenceServiceAvailable = selfPresenceManager.isPresenceServiceAvailable();
        boolean isSendAllCallsOn = incomingCallFeatureList.isFeatureOn (FeatureType.SEND_ALL_CALLS, "");
        boolean isEnhancedCallFwdOn = incomingCallFeatureList.isFeatureOn(FeatureType.ENHANCED_CALL_FORWARDING, "");
        boolean isForwardAllCallsOn = incomingCallFeatureList.isFeatureOn(FeatureType.FORWARD_ALL_CALLS, "");
        boolean isForwardNoAnsOn = incomingCallFeatureList.isFeatureOn(FeatureType.FORWARD_BUSY_NO_ANSWER_CALLS, "");

        if(!isCallAsPreferenceSetToLocalUser) {
            container.setContentDescription(context.getString(R.string.presence_bridge_line_desc));
        } else if (isCallFeatureServiceAvailable) {
            if (isSendAllCallsOn) {
                container.setContentDescription(context.getString(R.string.presence_send_all_calls_desc));
            } else if (isEnhancedCallFwdOn) {
                container.setContentDescription(context.getString(R.string.presence_enhanced_call_frwd_desc));
            } else if (isForwardAllCallsOn) {
                container.setContentDescription(context.getString(R.string.presence_forward_all_calls_desc));
            } else if (isForwardNoAnsOn) {
                container.setContentDescription(context.getString(R.string.presence_busy_no_answer_desc));
            } else if (isPresenceServiceAvailable) {// As a back up
                // The presence state's text resource is resolved and formatted into the
                // description string.
                container.setContentDescription(context.getString(R.string.presence_on_avatar_desc, context.getString(selfPresenceManager.getPresenceState().text)));
            } else {
                container.setContentDescription(context.getString(R.string.presence_off_avatar_desc));
            }
        } else if (isPresenceServiceAvailable) {
            container.setContentDescription(context.getString(R.string.presence_on_avatar_desc,context.getString(selfPresenceManager.getPresenceState().text)));
        } else {
            container.setContentDescription(context.getString(R.string.presence_off_avatar_desc));
        }
    }

   private void setLimitCallBadgeImage(int drawableId) {
        // Made visible before the image is set, matching setBadgeImage; updateBadge later reads
        // both visibilities to choose offsets.
        limitCallBadge.setVisibility (View.VISIBLE);
        limitCallBadge.setImageResource(drawableId);
    }

    private void setBadgeImage(int drawableId) {
        badge.setVisibility(View.VISIBLE);
        badge.setImageResource(drawableId);
    }

    /**
     * The avatar is always made visible, but the picture is reloaded only when the digest changes.
     */
    private void updateAvatar() {
        avatar.setVisibility(View.VISIBLE);
        String newPicture = localUserManager.getPictureDigest();

        // Objects.equals treats two nulls as equal and a null against a value as different.
        if (Objects.equals(currentPicture, newPicture) == false) {
            log.debug("Refreshing avatar image");
            currentPicture = newPicture;
            localUserManager.setPicture(avatar);
        }
    }

    @Override
    public void onPresenceChanged () {
        // The field update and refresh run through ThreadUtil.runOnUiThread, because refresh
        // changes views.
        ThreadUtil.runOnUiThread (() -> {
            isPresenceServiceAvailable = selfPresenceManager.isPresenceServiceAvailable ();
            refresh ();
        });
    }
}
