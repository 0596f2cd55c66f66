/*
 * Models one ringing VoIP call in the incoming-call list. It turns the session's Call into alert
 * titles, notification text, icons, header colors and party labels, and handles answer and ignore.
 * Most derived values pick one case in a fixed order: bridged line first, then auto callback or
 * agent/VDN handling, then forwarding, then a generic label. The constructor registers a call
 * listener and a contacts-changed listener on the session, and onIncomingCallRemoved unregisters
 * both. Call events reach this object's listeners through the base class notify methods. Equality
 * and hashing depend only on the call ID.
 */
package com.jaltatia.android.flare.calls.incoming;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.NotificationManagerCompat;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.BaseCallListener;
import com.jaltatia.android.flare.calls.ContactsItemChangedListener;
import com.jaltatia.android.flare.calls.TransducerType;
import com.jaltatia.android.flare.camera.CameraAvailabilityManager;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactsImageStore;
import com.jaltatia.android.flare.contacts.ContactsItem;
import com.jaltatia.android.flare.contacts.match.ContactMatcher;
import com.jaltatia.android.flare.contacts.match.ContactMatcherUtil;
import com.jaltatia.android.flare.contacts.resolver.ContactsResolver;
import com.jaltatia.android.flare.contacts.resolver.ContactsResolverCompletionHandler;
import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.util.SessionsUtil;
import com.jaltatia.android.flare.util.StringUtil;
import com.jaltatia.android.flare.voip.agent.AgentManager;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.android.flare.voip.media.RingToneManager;
import com.jaltatia.android.flare.voip.session.VoipSession;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.clientservices.agent.AgentWorkMode;
import com.jaltatia.clientservices.call.AlertType;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallCompletionHandler;
import com.jaltatia.clientservices.call.CallEndReason;
import com.jaltatia.clientservices.call.CallException;
import com.jaltatia.clientservices.call.CallForwardingInformation;
import com.jaltatia.clientservices.call.CallListener;
import com.jaltatia.clientservices.call.CallService;
import com.jaltatia.clientservices.call.CallState;
import com.jaltatia.clientservices.call.VerificationStatus;
import com.jaltatia.clientservices.call.VideoMode;
import com.jaltatia.clientservices.common.Capability;
import com.jaltatia.clientservices.contact.Contact;

import java.text.MessageFormat;

public class IncomingRegularVoipCall extends AbstractIncomingCall implements ContactsItemChangedListener {

    /**
     * Set to true only by answerCall, after the session accepts the call, and never reset, so an
     * answered alert reports answered even after the call ends.
     */
    private boolean isAnswered = false;

    private final AgentManager agentManager;
    private final CallService callService;
    private final ContactFormatter contactFormatter;
    private final ContactsImageStore contactsImageStore;
    private final ContactsResolver contactsResolver;
    private final ContactMatcher contactMatcher;
    private final CameraAvailabilityManager cameraAvailabilityManager;
    private final VoipSession voipSession;
    private final BridgeLineManager bridgeLineManager;
    private final VoipSessionProvider voipSessionProvider;

    /**
     * Colors are read from resources once, at construction, and reused by getTitleTextColor and
     * getHeaderRowBackgroundColor.
     */
    private final int p2pCallTextColor;
    private final int p2pCallHeaderColor;
    private final int bridgedLineCallTextColor;
    private final int bridgedLineCallHeaderColor;
    private final int agentCallHeaderColor;
    private final int callForwardBackgroundColor;

    /**
     * Registers this object with the session's call and contact events as a side effect, so each
     * instance must later get onIncomingCallRemoved or it stays attached to the session.
     */
    IncomingRegularVoipCall(Resources resources,
                            RingToneManager ringToneManager,
                            NotificationManagerCompat notificationManager,
                            ContactsResolver contactsResolver,
                            BridgeLineManager bridgeLineManager,
                            ContactMatcher contactMatcher,
                            ContactFormatter contactFormatter,
                            ContactsImageStore contactsImageStore,
                            VoipSessionProvider voipSessionProvider,
                            VoipSession voipSession,
                            CallService callService,
                            CameraAvailabilityManager cameraAvailabilityManager,
                            AgentManager agentManager,
                            SharedPreferences sharedPreferences) {
        super(resources, ringToneManager, notificationManager, sharedPreferences);
        this.contactsResolver = contactsResolver;
        this.contactMatcher = contactMatcher;
        this.bridgeLineManager = bridgeLineManager;
        this.contactFormatter = contactFormatter;
        this.contactsImageStore = contactsImageStore;
        this.voipSessionProvider = voipSessionProvider;
        this.voipSession = voipSession;
        this.callService = callService;
        this.cameraAvailabilityManager = cameraAvailabilityManager;
        this.agentManager = agentManager;

        p2pCallTextColor = resources.getColor(R.color.p2p_call_alert_text_color);
        p2pCallHeaderColor = resources.getColor(R.color.p2p_call_alert_header_background);
        bridgedLineCallTextColor = resources.getColor(R.color.bridged_line_call_alert_text_color);
        bridgedLineCallHeaderColor = resources.getColor(R.color.bridged_line_call_alert_header_background);
        agentCallHeaderColor = resources.getColor(R.color.light_blue);
        callForwardBackgroundColor = resources.getColor(R.color.light_gray);

        // callListener is a field initializer, and Java runs those before the constructor body, so
        // it is already non-null when it is registered here.
        voipSession.getCall().addListener(callListener);
        voipSession.addContactsItemChangedListener(this);
    }

    public VoipSession getVoipSession() {
        return voipSession;
    }

    @Override
    public int getCallId() {
        return voipSession.getCallId();
    }

    @Override
    public boolean isEnded() {
        return voipSession.isEnded();
    }

    @Override
    public boolean isAnswered() {
        return isAnswered;
    }

    @Override
    public boolean isIgnored() {
        return voipSession.isIgnored();
    }

    /**
     * Shows Decline for automatic-call-distribution calls or when the call's denial capability is
     * present and allowed. A null capability falls through to the Ignore label.
     */
    @Override
    public int getIgnoreButtonLabel() {
        Capability capability = getCall().getDenialCapability();
        if (isAgent() || (capability != null && capability.isAllowed())) {
            return R.string.declineBtn;
        } else {
            return R.string.incoming_call_ignore;
        }
    }

    @Override
    public IncomingCallType getCallType() {
        return IncomingCallType.INCOMING_REGULAR_CALL;
    }

    /**
     * Uses the primary label alone when the secondary label is empty; otherwise both go into the
     * title format string, for example primary "Alice" and secondary "Mobile".
     */
    @Override
    public String getNotificationTitle() {
        String secondRemotePartyLabel = getRemotePartySecondaryLabel();
        String firstRemotePartyLabel = getRemotePartyLabel();

        if (TextUtils.isEmpty(secondRemotePartyLabel)) {
            return firstRemotePartyLabel;
        }
        return resources.getString(R.string.incoming_call_notification_title_format, firstRemotePartyLabel, secondRemotePartyLabel);
    }

    @Override
    public String getNotificationTitleForMultipleCalls() {
        return getRemotePartyLabel();
    }

    /**
     * Picks the text in order: bridged line owner, generic label, VDN name, forwarding text,
     * generic label. Example: with VDN name "Sales" and remote label "Sales Queue", the label
     * contains the VDN name, so the generic incoming-call label is returned rather than repeating
     * "Sales".
     */
    @Override
    public String getNotificationText() {
        Call call = voipSession.getCall();
        if (isBridgedLineCall()) {
            // Only the synchronous contact match is used here, so the notification can show the
            // normalized address even when the async resolver used by the list view later finds a
            // name.
            String bridgedLineOwnerAddress = ContactMatcherUtil.normalizePhoneIdentifier(call.getLineAppearanceOwnerAddress());
            return resources.getString(R.string.incoming_bridged_call_for, getDisplayNameForBridgedLineOwner(bridgedLineOwnerAddress));
        } else if (isAutoCallback() || (!CallUtil.getAgentVdnName(call).isEmpty() && getRemotePartyLabel().contains(CallUtil.getAgentVdnName(call)))) {
            return resources.getString(getIncomingCallLabelMessageID());
        } else if (CallUtil.isAgentCall(call) || (CallUtil.shouldDisplayAgentVdnName(call) && !getRemotePartyLabel().contains(CallUtil.getAgentVdnName(call)))) {
            return CallUtil.getAgentVdnName(call);
        } else {
            CallForwardingInformation forwardingInformation = voipSession.getCall().getForwardingInformation();
            if (forwardingInformation != null) {
                String forwarderDisplayName = forwardingInformation.getForwarderDisplayName();
                String forwardCallText = resources.getString(R.string.incoming_call_forwarded_from, forwarderDisplayName);
                // NO_REPLY and BUSY get their own wording. Any other cause returns the generic
                // forwarded-from text built just above.
                switch (forwardingInformation.getCause()) {
                    case NO_REPLY:
                        return resources.getString(R.string.incoming_call_redirected_from, forwarderDisplayName);
                    case BUSY:
                        return resources.getString(R.string.incoming_call_transferred_from, forwarderDisplayName);
                }
                return forwardCallText;
            }
            return resources.getString(getIncomingCallLabelMessageID());
        }
    }

    /**
     * Icon precedence matches the notification text: bridged line, auto callback, forwarding
     * cause, then the contact's own picture, then a group or single avatar.
     */
    @Override
    public Bitmap getNotificationLargeIcon() {
        if (isBridgedLineCall()) {
            return ViewUtil.getBitmapFromDrawable(resources, R.drawable.ic_notification_image_bla);
        } else if (isAutoCallback()) {
            return ViewUtil.getBitmapFromDrawable(resources, R.drawable.ic_notification_image_autocallback);
        } else {
            CallForwardingInformation forwardingInformation = voipSession.getCall().getForwardingInformation();
            if (forwardingInformation != null) {
                int resourceId = getForwardedImageId(forwardingInformation);
                return ViewUtil.getBitmapFromDrawable(resources, resourceId);
            } else {
                Contact notificationContact = voipSession.getContact();
                if (notificationContact != null && notificationContact.hasPicture()) {
                    byte[] contactPictureBytes = notificationContact.getPictureData();
                    // BitmapFactory.decodeByteArray returns null when the bytes are not a
                    // decodable image, so the caller can receive a null icon here.
                    return BitmapFactory.decodeByteArray(contactPictureBytes, 0, contactPictureBytes.length);
                } else {
                    int resource = isConference()
                            ? R.drawable.ic_common_avatar_group_64
                            : R.drawable.ic_common_avatar_64;
                    return ViewUtil.getBitmapFromDrawable(resources, resource);
                }
            }
        }
    }

    /**
     * Maps NO_REPLY to the redirected image and BUSY to the transferred image. Every other cause,
     * including IMMEDIATE, falls to the forwarded image.
     */
    private int getForwardedImageId(CallForwardingInformation forwardingInformation ) {
        int resourceId;
        switch (forwardingInformation.getCause()) {
            case NO_REPLY:
                resourceId = R.drawable.ic_notification_image_redirected;
                break;
            case BUSY:
                resourceId = R.drawable.ic_notification_image_transferred;
                break;
            default:
                resourceId = R.drawable.ic_notification_image_forwarded;
        }
        return resourceId;
    }

    /**
     * All four checks must pass: the remote side offers video, the service allows video, a camera
     * is available, and the call may change video mode. The && operator stops at the first false.
     */
    @Override
    public boolean isVideoSupported () {
        Call call = voipSession.getCall();
        return call.getIncomingVideoStatus() == Call.IncomingVideoStatus.SUPPORTED
                && callService.getVideoCapability().isAllowed()
                && (cameraAvailabilityManager.isCameraAvailable())
                && (call.getUpdateVideoModeCapability().isAllowed());
    }

    /**
     * A call counts as bridged only when it is remote and carries a non-empty line appearance
     * owner address. Many other methods test this first, so it takes precedence over every other
     * case.
     */
    boolean isBridgedLineCall() {
        Call call = voipSession.getCall();
        return call.isRemote() && !call.getLineAppearanceOwnerAddress().isEmpty();
    }

    private boolean isConference() {
        return voipSession.getCall().isConference();
    }

    private boolean isAutoCallback() {
        return voipSession.getCall().getAlertType() == AlertType.AUTO_CALLBACK;
    }

    private boolean isAgent() {
        return voipSession.getCall().isAutomaticCallDistributionCall();
    }

    private AlertType getAlertType() {
        return voipSession.getCall().getAlertType();
    }

    /**
     * The type icon is hidden when getIncomingCallIconResourceId returns its negative value for a
     * plain call. The verification badge is only touched when a status is specified.
     */
    @Override
    public void updateView(IncomingCallAdapter.ViewHolder holder) {
        final int incomingCallIconResourceId = getIncomingCallIconResourceId();

        Call call = voipSession.getCall();
        if (incomingCallIconResourceId < 0) {
            holder.incomingCallIcon.setVisibility(View.GONE);
        } else {
            holder.incomingCallIcon.setVisibility(View.VISIBLE);
            holder.incomingCallIcon.setImageResource(incomingCallIconResourceId);
        }

        if (call != null && call.getVerificationStatus() != VerificationStatus.NOT_SPECIFIED) {
            log.debug("Call verification status: {}", call.getVerificationStatus());
            holder.callVerificationStatus.setVisibility(ViewUtil.visibleOrGone(call.getVerificationStatus() != VerificationStatus.NOT_SPECIFIED));
            holder.callVerificationStatus.setImageResource(ViewUtil.getDrawableForCallVerificationStatus(call.getVerificationStatus()));
        }

        // Passing the holder lets getAlertTitle start the async owner-name lookup, which may later
        // overwrite titleLabel a second time.
        holder.titleLabel.setText(getAlertTitle(holder));
        holder.titleLabel.setTextColor(getTitleTextColor());
        holder.headerRow.setBackgroundColor(getHeaderRowBackgroundColor());
        holder.setRemotePartyLabel(getRemotePartyLabelForNotification(call));
        holder.setRemotePartySecondaryLabel(getRemotePartySecondaryLabel());
        setRemotePartyIcon(holder.remotePartyIcon);
    }

    /**
     * Passes a null holder so building the description never triggers a contact lookup or changes
     * any view.
     */
    @Override
    public String getDescription() {
        return getAlertTitle(null) + " " + getRemotePartyLabel() + " " + getRemotePartySecondaryLabel();
    }

    /**
     * Chooses the title in order: bridged line, auto callback or agent call, VDN name, forwarding
     * cause, generic label. Example: forwarded by "Bob" with cause BUSY gives the call-for text
     * for Bob followed by a space and the busy text. An unlisted cause returns the bare forwarder
     * name.
     */
    private String getAlertTitle(IncomingCallAdapter.ViewHolder holder) {
        Call call = voipSession.getCall();
        if (isBridgedLineCall()) {
            final String bridgedLineOwnerAddress = call.getLineAppearanceOwnerAddress();
            // Returns the synchronous title at once. When the resolver later succeeds, its handler
            // rewrites the same holder's titleLabel with the owner display name.
            if (bridgedLineOwnerAddress != null && holder != null) {
                resolveContactDisplayNameForBridgedLineOwner(holder, bridgedLineOwnerAddress);
            }

            return getBridgedLineCallTitle(bridgedLineOwnerAddress);
        } else if (isAutoCallback() || CallUtil.isAgentCall(call)) {
            return resources.getString(getIncomingCallLabelMessageID());
        } else if (CallUtil.shouldDisplayAgentVdnName(call)) {
            return CallUtil.getAgentVdnName(call);
        } else {
            CallForwardingInformation forwarding = call.getForwardingInformation();
            if (forwarding != null) {
                String fwdDisplayName = forwarding.getForwarderDisplayName();
                switch (forwarding.getCause()) {
                    case IMMEDIATE:
                        return String.format(resources.getString(R.string.forward_call_for), fwdDisplayName);
                    case BUSY:
                        final String busy = resources.getString(R.string.forward_busy);
                        String forwardCall = String.format(resources.getString(R.string.forward_call_for), fwdDisplayName);
                        return MessageFormat.format("{0} {1}", forwardCall, busy);
                    case NO_REPLY:
                        final String unavailable = resources.getString(R.string.forward_unavailable);
                        String call_for = String.format(resources.getString(R.string.forward_call_for), fwdDisplayName);
                        return MessageFormat.format("{0} {1}", call_for, unavailable);
                    default:
                        return fwdDisplayName;
                }
            }
            return resources.getString(getIncomingCallLabelMessageID());
        }
    }

    /**
     * Header color order: bridged line, then automatic call distribution, then any forwarding,
     * else the peer-to-peer color. Auto callback has no color of its own.
     */
    private int getHeaderRowBackgroundColor() {
        if (isBridgedLineCall()) {
            return bridgedLineCallHeaderColor;
        } else if (voipSession.getCall().isAutomaticCallDistributionCall()) {
            return agentCallHeaderColor;
        } else if (voipSession.getCall().getForwardingInformation() != null) {
            return callForwardBackgroundColor;
        } else {
            return p2pCallHeaderColor;
        }
    }

    /**
     * Only two text colors exist: bridged line, and the peer-to-peer color for everything else.
     */
    private int getTitleTextColor() {
        if (isBridgedLineCall()) {
            return bridgedLineCallTextColor;
        } else {
            return p2pCallTextColor;
        }
    }

    /**
     * Returns -1 when the call is neither bridged, auto callback, ACD nor forwarded. updateView
     * treats any negative value as "hide the icon".
     */
    private int getIncomingCallIconResourceId() {
        if (isBridgedLineCall()) {
            return R.drawable.bla_call_white;
        } else if (isAutoCallback()) {
            return R.drawable.ic_incomingcall_autocallback;
        } else if (voipSession.getCall().isAutomaticCallDistributionCall()) {
            return R.drawable.ic_agent_incomingcall_icon;
        } else {
            CallForwardingInformation forwardingInformation = voipSession.getCall().getForwardingInformation();
            if (forwardingInformation != null) {
                int resourceId;
                switch (forwardingInformation.getCause()) {
                    case NO_REPLY:
                        resourceId = R.drawable.ic_incomingcall_redirected;
                        break;
                    case BUSY:
                        resourceId = R.drawable.ic_incomingcall_transferred;
                        break;
                    default:
                        resourceId = R.drawable.ic_incomingcall_forwarded;
                }
                return resourceId;
            }
        }
        return -1; // P2P Call
    }

    /**
     * A conference always shows the meeting label, whatever its alert type. Otherwise auto
     * callback and transfer recall have fixed labels, and every other type depends on
     * isVideoSupported.
     */
    private int getIncomingCallLabelMessageID() {
        if (isConference()) {
            return R.string.meeting;
        }

        switch (getAlertType()) {
            case AUTO_CALLBACK:
                return R.string.automatic_callback;
            case TRANSFER_RECALL:
                return R.string.returned_call;
            default:
                return isVideoSupported() ? R.string.incoming_video_call : R.string.incoming_call;
        }
    }

    /**
     * The owner address is normalized here before matching, so callers pass the raw line
     * appearance owner address.
     */
    private String getBridgedLineCallTitle(String bridgedLineOwnerAddress) {
        String normalizedBridgeOwnerAddress = ContactMatcherUtil.normalizePhoneIdentifier(bridgedLineOwnerAddress);
        return MessageFormat.format(resources.getString(R.string.incoming_call_for), getDisplayNameForBridgedLineOwner(normalizedBridgeOwnerAddress));
    }

    /**
     * Falls back to the normalized address when no contact matches or when the matched contact's
     * generic display name is empty.
     */
    private String getDisplayNameForBridgedLineOwner(String normalizedBridgeOwnerAddress) {
        log.debug("Normalized bridged line owner address: {}", normalizedBridgeOwnerAddress);

        Contact matchedContact = contactMatcher.match(ContactMatcher.Modality.PHONE, normalizedBridgeOwnerAddress);
        log.debug("Matched contact: {}", matchedContact);
        if (matchedContact != null) {
            String displayName = contactFormatter.getGenericDisplayName(matchedContact);
            return displayName.isEmpty() ? normalizedBridgeOwnerAddress : displayName;
        }
        return normalizedBridgeOwnerAddress;
    }

    /**
     * Lookup is asynchronous. On success the title is rebuilt with the bridge line manager's owner
     * name; on failure it is only logged, so the synchronous title stays in place.
     */
    private void resolveContactDisplayNameForBridgedLineOwner(final IncomingCallAdapter.ViewHolder viewHolder, final String bridgedLineOwnerAddress) {
        log.debug("Resolve display name for bridged line owner address: {}", bridgedLineOwnerAddress);

        ContactsResolverCompletionHandler resolverCompletionHandler = new ContactsResolverCompletionHandler() {
            @Override
            public void onContactResolvingSucceeded(Contact matchedContact, String searchString) {
                // Writes directly into the captured view holder, so this runs whenever the
                // resolver calls back, not during updateView.
                viewHolder.titleLabel.setText(MessageFormat.format(resources.getString(R.string.incoming_call_for), bridgeLineManager.getOwnerDisplayName(bridgedLineOwnerAddress, matchedContact)));
            }

            @Override
            public void onContactResolvingFailed(String searchString) {
                log.debug("Contact resolution failed for searchString={}", searchString);
            }
        };

        contactsResolver.resolveContactForExtension(bridgedLineOwnerAddress, resolverCompletionHandler);
    }

    /**
     * Primary label from the contact formatter, given the session and its possibly null contact.
     */
    private String getRemotePartyLabel() {
        return contactFormatter.getDisplayNameForCall(voipSession, voipSession.getContact());
    }

    /**
     * Agent and direct agent calls show the VDN name. Private contacts show nothing. A known
     * contact shows a resource label when ContactUtil returns one, else the remote number. With no
     * contact and the IPO preference on, only the part before '@' is kept, so "1234@host" becomes
     * "1234".
     */
    private String getRemotePartySecondaryLabel() {
        Call call = voipSession.getCall();

        if (CallUtil.isAgentCall(call) || CallUtil.isDirectAgentCall(call)) {
            return CallUtil.getAgentVdnName(call);
        }

        Contact contact = voipSession.getContact();
        if (isPrivateContact(contact)) {
            return "";
        }

        String remotePartyIdentifier = voipSession.getRemoteNumber();
        if (contact != null) {
            int secondaryLabelRes = ContactUtil.getSecondaryLabel(contact, remotePartyIdentifier, isConference(), sharedPreferences);
            if (secondaryLabelRes != -1) {
                return resources.getString(secondaryLabelRes);
            }
            return remotePartyIdentifier;
        } else if (!PreferencesUtil.isIPOEnabled(sharedPreferences) || TextUtils.isEmpty(remotePartyIdentifier)) {
            return remotePartyIdentifier;
        }

        return StringUtil.splitStringByCharacter(remotePartyIdentifier, '@').get(0);
    }

    /**
     * Removes the VDN name from the displayed name when it appears in it. Example: "Sales John"
     * with VDN "Sales" becomes " John", because only the name itself is removed.
     */
    private String getRemotePartyLabelForNotification(Call call) {
        String remotePartyName = contactFormatter.getDisplayNameForCall(voipSession, voipSession.getContact());
        // The isEmpty test is needed because contains("") is always true and replace("", "") would
        // leave the name unchanged anyway; it keeps empty VDN names on the plain path.
        if (CallUtil.getAgentVdnName(call).isEmpty() || !remotePartyName.contains(CallUtil.getAgentVdnName(call))) {
            return remotePartyName;
        } else {
            return remotePartyName.replace(CallUtil.getAgentVdnName(call), "");
        }
    }

    /**
     * instanceof is false for null, so a missing contact is never treated as private.
     */
    private static boolean isPrivateContact(Contact contact) {
        return contact instanceof ContactsItem && ((ContactsItem) contact).isPrivate();
    }

    /**
     * A conference passes no name for the avatar, while a single party passes the notification
     * title, which contains both labels.
     */
    private void setRemotePartyIcon(ImageView contactImageIcon) {
        if (isConference()) {
            contactsImageStore.setContactImageView(contactImageIcon, voipSession.getContact(), null, R.drawable.ic_common_avatar_group_64);
        }else {
            contactsImageStore.setContactImageView(contactImageIcon, voipSession.getContact(), getNotificationTitle(), R.drawable.ic_common_avatar_64);
        }
    }

    /**
     * Any contact change, whatever its ID, makes listeners refresh this alert, because labels and
     * icons are recomputed from the session each time.
     */
    @Override
    public void onContactsItemChanged(int itemID) {
        notifyListenersCallUpdated();
    }

    @Override
    public Call getCall() {
        return voipSession.getCall();
    }

    /**
     * The audio mode lock is taken before the ringtone starts for this call ID.
     */
    @Override
    public void startRinging() {
        voipSession.acquireAudioModeLock();
        ringToneManager.onIncomingCall(getCallId());
    }

    @Override
    public void answerCall(TransducerType transducerType, boolean withVideo) {
        answerCall(transducerType, withVideo ? VideoMode.SEND_RECEIVE : VideoMode.NONE);
    }

    /**
     * An already ended session is ignored with only a warning. Otherwise the session list is
     * updated first, video is requested when asked, then the transducer is set and the call
     * accepted. isAnswered, the ringtone stop and listener notification follow, in that order.
     */
    public void answerCall(TransducerType transducerType, final VideoMode requestedVideoMode) {
        if (voipSession.isEnded()) {
            log.warn("User pressed Answer button for terminated call with callID {}", getCallId());
            return;
        }

        log.info("Answering call with call ID {}, video={}", getCallId(), requestedVideoMode);
        voipSessionProvider.updateSessionsForAnsweredIncomingSession(voipSession);
        // The video mode request is asynchronous and its outcome is only logged, so accept below
        // runs whether or not video was applied.
        if (VideoMode.NONE != requestedVideoMode) {
            CallCompletionHandler callCompletionHandler = new CallCompletionHandler() {
                @Override
                public void onSuccess() {
                    log.debug("Video mode set to {}", requestedVideoMode);
                }

                @Override
                public void onError(CallException e) {
                    log.warn("Video mode not set to {}, Error {}", requestedVideoMode, e.getError());
                }
            };

            voipSession.getCall().setVideoMode(requestedVideoMode, callCompletionHandler);
        }

        voipSession.setSessionTransducer(transducerType);
        voipSession.accept();
        isAnswered = true;
        ringToneManager.onIncomingCallAnswered(getCallId());
        notifyListenersCallAnswered();
    }

    /**
     * Opens the active-call screen unless the call is remote and already established.
     */
    @Override
    public void sendAnswerCallIntent(Context context) {
        Call call = voipSession.getCall();
        if (!call.isRemote() || !(call.getState() == CallState.ESTABLISHED)) {
            CallUtil.switchToActiveCallFromNotification(context, call.getCallId());
        }

    }

    /**
     * Automatic-call-distribution calls are ended outright and the agent is moved to the AUXILIARY
     * work mode with 0 as the second argument. Other calls are declined or ignored by the session.
     * In both cases the ringtone is told and listeners are notified.
     */
    @Override
    public void ignore() {
        log.debug("Ignoring {}", this);
        if (voipSession.getCall().isAutomaticCallDistributionCall()) {
            voipSession.endCall();
            agentManager.setAgentWorkMode(AgentWorkMode.AUXILIARY, 0);
        } else {
            voipSession.declineOrIgnore();
        }

        ringToneManager.onIncomingCallIgnored(getCallId());
        notifyListenersCallIgnored();
    }

    /**
     * Undoes both registrations made in the constructor after the base class cleanup, so this
     * object no longer receives the session's call or contact events.
     */
    @Override
    public void onIncomingCallRemoved() {
        super.onIncomingCallRemoved();
        voipSession.removeContactsItemChangedListener(this);
        voipSession.getCall().removeListener(callListener);
    }

    /**
     * Forwards call events to this alert's listeners. End also stops the ringtone for this call
     * ID.
     */
    private final CallListener callListener = new BaseCallListener() {

        @Override
        public void onCallEnded(Call call, CallEndReason reason ) {
            ringToneManager.onIncomingCallDropped(getCallId());
            notifyListenersCallEnded();
        }

        @Override
        public void onCallEstablished( Call call ) {
            notifyListenersCallEstablished();
        }

        // Only media errors are reported as answer failures. Any other failure is ignored by this
        // listener.
        @Override
        public void onCallFailed( Call call, CallException cause ) {
            if (SessionsUtil.isMediaError(cause.getError())) {
                notifyListenersCallAnswerFailed( cause );
            }
        }
    };

    @Override
    public String toString() {
        return "<IncomingRegularVoipCall with ID " + getCallId() + ">";
    }

    /**
     * Two alerts are equal when they are the same class and share a call ID. hashCode returns that
     * same ID, so equal objects hash alike.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        IncomingRegularVoipCall that = (IncomingRegularVoipCall) other;

        return getCallId() == that.getCallId();
    }

    @Override
    public int hashCode() {
        return getCallId();
    }
}
