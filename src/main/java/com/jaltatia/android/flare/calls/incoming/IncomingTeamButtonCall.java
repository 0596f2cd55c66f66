/*
 * Models one incoming pickup alert on a monitored Team Button line. It resolves contacts for both
 * the calling and the called numbers, builds notification and list-row text from them, drives
 * ringing and the wake lock, and forwards pickup or ignore to the underlying
 * TeamButtonIncomingCall. Contact lookups report back through contactsResolverCompletionHandler,
 * which stores the result and asks listeners to refresh, so every text getter falls back to the
 * names carried by the incoming call until a contact is set. Ringing begins in startRinging and is
 * stopped, with the wake lock released, by answerCall, ignore and onIncomingCallRemoved. Identity,
 * equality and hash all use the incoming call's unique id.
 */
package com.jaltatia.android.flare.calls.incoming;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.Ringtone;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.NotificationManagerCompat;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.CallLock;
import com.jaltatia.android.flare.calls.TransducerType;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.resolver.ContactsResolver;
import com.jaltatia.android.flare.contacts.resolver.ContactsResolverCompletionHandler;
import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.voip.media.RingToneManager;
import com.jaltatia.android.flare.voip.session.TeamButtonAlertPreferences;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.android.flare.voip.teamButton.TeamButtonUtil;
import com.jaltatia.clientservices.call.feature.FeatureCompletionHandler;
import com.jaltatia.clientservices.call.feature.FeatureException;
import com.jaltatia.clientservices.call.feature.RingType;
import com.jaltatia.clientservices.call.feature.TeamButton;
import com.jaltatia.clientservices.call.feature.TeamButtonIncomingCall;
import com.jaltatia.clientservices.contact.Contact;

import java.text.MessageFormat;

/**
 * The model domain object for an incoming call on a Team Button line.  This has custom behavior
 * that sets it apart from an {@link IncomingAudioOrVideoCall}, most notably the behavior and
 * data relating to the monitored line (which is the "caller").
 */
public final class IncomingTeamButtonCall extends AbstractIncomingCall {

    /**
     * Both contacts stay null until the resolver reports success for the matching number. A failed
     * lookup resets them to null, so the getters use the call's own names.
     */
    private Contact calledContact = null;
    private Contact callingContact = null;
    /**
     * Set only in the pickup success callback, not when pickup is requested.
     */
    private boolean isAnswered = false;
    private boolean isIgnored = false;

    private final ContactFormatter contactFormatter;
    private final VoipSessionProvider voipSessionProvider;
    private final ContactsResolver contactsResolver;
    private final TeamButtonAlertPreferences teamButtonAlertPreferences;
    /**
     * When true, caller details are always shown and toggleContactInfo does nothing. When false,
     * the caller starts hidden and can be revealed by toggling.
     */
    private boolean showContactInfo;
    private final TeamButton teamButton;
    private final TeamButtonIncomingCall teamButtonIncomingCall;
    private final CallLock callLock;
    private final int teamButtonCallTextColor;
    private final int teamButtonCallHeaderColor;
    /**
     * Current visibility of the caller name and label. It starts equal to showContactInfo and is
     * flipped only by toggleContactInfo.
     */
    private boolean callerInfoVisible;

    /**
     * Routes each lookup result to the called or calling contact by comparing the reported number
     * with the call's numbers. If both numbers are equal, the called contact wins because it is
     * checked first.
     */
    private final ContactsResolverCompletionHandler contactsResolverCompletionHandler = new ContactsResolverCompletionHandler() {
        @Override
        public void onContactResolvingSucceeded(Contact contact, String number){
            if (number.equals(teamButtonIncomingCall.getCalledNumber())) {
                calledContact = contact;
            }
            else if (number.equals(teamButtonIncomingCall.getCallingNumber())) {
                callingContact = contact;
            }
            else {
                log.warn("Contact matching done for unknown number");
            }
            // Listeners are notified on every success, even for an unknown number, so views
            // re-read the names.
            notifyListenersCallUpdated();
        }
        @Override
        public void onContactResolvingFailed(String number){
            if (number.equals(teamButtonIncomingCall.getCalledNumber())) {
                calledContact = null;
            }
            else if (number.equals(teamButtonIncomingCall.getCallingNumber())) {
                callingContact = null;
            }
            else {
                log.warn("Contact matching failed for unknown number");
            }
        }};

    IncomingTeamButtonCall(Resources resources, RingToneManager ringToneManager, NotificationManagerCompat notificationManager,  ContactFormatter contactFormatter, VoipSessionProvider voipSessionProvider, ContactsResolver contactsResolver, TeamButtonAlertPreferences teamButtonAlertPreferences, SharedPreferences sharedPreferences, final TeamButton teamButton, final TeamButtonIncomingCall teamButtonIncomingCall, CallLock callLock, boolean showContactInfo) {
        super(resources, ringToneManager, notificationManager, sharedPreferences);
        this.contactFormatter = contactFormatter;
        this.voipSessionProvider = voipSessionProvider;
        this.contactsResolver = contactsResolver;
        this.teamButtonAlertPreferences = teamButtonAlertPreferences;
        this.showContactInfo = showContactInfo;
        this.callerInfoVisible = showContactInfo;
        this.teamButton = teamButton;
        this.teamButtonIncomingCall = teamButtonIncomingCall;
        this.callLock = callLock;
        // The calling number is resolved before the called one, and each result arrives through
        // contactsResolverCompletionHandler.
        resolveContact(teamButtonIncomingCall.getCallingNumber());
        resolveContact(teamButtonIncomingCall.getCalledNumber());
        teamButtonCallTextColor = resources.getColor(R.color.team_button_header_text_color);
        teamButtonCallHeaderColor = resources.getColor(R.color.team_button_header_bg_color);
    }

    private void resolveContact(String number){
        contactsResolver.resolveContactForExtension(number, contactsResolverCompletionHandler);
    }

    public int getUniqueId() {
        return teamButtonIncomingCall.getUniqueId();
    }

    @Override
    public boolean canBeAnsweredByGoingOffHook() {
        return teamButton.isPickupByGoingOffHookEnabled();
    }

    @Override
    public boolean isIgnored() {
        return isIgnored;
    }

    @Override
    public IncomingCallType getCallType() {
        return IncomingCallType.INCOMING_TEAM_BUTTON_CALL;
    }

    @Override
    public int getCallId() {
        // The call id is the Team Button call's unique id, the same value used by equals, hashCode
        // and the ring alert.
        return getUniqueId();
    }

    @Override
    public String getNotificationTitle() {
        // The caller name is combined with the number label through the title format string, and
        // is used alone only when the label text is empty. When caller info is hidden, a fixed
        // hidden-caller string replaces both.
        if (callerInfoVisible) {
            String labelText = getSecondaryLabelText();
            String callingName = getMatchedCallingContactName();
            return TextUtils.isEmpty(labelText)
                    ? callingName
                    : resources.getString(R.string.incoming_call_notification_title_format, callingName, labelText);
        }
        return resources.getString(R.string.team_caller_dialog_hide_caller);
    }

    @Override
    public String getNotificationTitleForMultipleCalls() {
        if (callerInfoVisible) {
            return getMatchedCallingContactName();
        }
        return resources.getString(R.string.team_caller_dialog_hide_caller);
    }

    @Override
    public String getNotificationText() {
        // Names the monitored (called) line, and prefers the resolved contact's display name.
        return resources.getString(R.string.incoming_team_call_for, getMatchedCalledContactName());
    }

    @Override
    public Bitmap getNotificationLargeIcon() {
        return ViewUtil.getBitmapFromDrawable(resources, R.drawable.ic_notification_image_teambutton);
    }

    @Override
    public int getAnswerButtonLabel() {
        return R.string.incoming_call_pickup_audio;
    }

    @Override
    public int getAnswerButtonImageID() {
        return R.drawable.ic_incoming_call_answer_pickup;
    }

    @Override
    public boolean isAnswered() {
        return isAnswered;
    }

    @Override
    public boolean isEnded() {
        return false;
    }

    @Override
    public void updateView(IncomingCallAdapter.ViewHolder viewHolder) {
        updateHeader(viewHolder);
        updateCallerInfo(viewHolder);
        // The caller-id indicator is visible only when showContactInfo is false, which is exactly
        // the case where toggleContactInfo can change the caller display.
        viewHolder.callerIdIndicator.setVisibility(ViewUtil.visibleOrGone(!showContactInfo));
    }

    private void updateHeader(IncomingCallAdapter.ViewHolder viewHolder) {
        viewHolder.titleLabel.setText(getHeaderText());
        viewHolder.titleLabel.setTextColor(teamButtonCallTextColor);
        viewHolder.headerRow.setBackgroundColor(teamButtonCallHeaderColor);
        // Team Button rows use fixed header colours read once in the constructor, and show no
        // incoming-call icon.
        viewHolder.incomingCallIcon.setVisibility(View.GONE);
    }

    @Override
    public String getDescription() {
        // Joins the header, the caller (or hidden-caller text) and the number label with spaces.
        // The label is included even when caller info is hidden.
        return getHeaderText() + " " + getRemoteText() + " " + getSecondaryLabelText();
    }

    private String getHeaderText() {
        // MessageFormat fills the resource pattern's placeholder with the called line's best name.
        return MessageFormat.format(resources.getString(R.string.incoming_call_for), getMatchedCalledContactName());
    }

    /**
     * Returns the best name to indicate that call was made for (from Contact if available
     * or take name from incomingCall).
     */
    private String getMatchedCalledContactName() {
        return calledContact != null
                ? contactFormatter.getGenericDisplayName(calledContact)
                : teamButtonIncomingCall.getCalledName();
    }

    /**
     * Updates the view holder to contain the current data for the caller
     */
    private void updateCallerInfo(IncomingCallAdapter.ViewHolder viewHolder) {
        viewHolder.setRemotePartyLabel(getRemoteText());
        viewHolder.setRemotePartySecondaryLabel(getSecondaryLabelText());
        // The label text is always set, but only its visibility follows callerInfoVisible.
        viewHolder.remotePartySecondaryLabel.setVisibility(ViewUtil.visibleOrGone(callerInfoVisible));
    }

    private String getRemoteText() {
        return callerInfoVisible
                ? getMatchedCallingContactName()
                : resources.getString(R.string.team_caller_dialog_hide_caller);
    }

    /**
     * Returns the best name to indicate who the call is from (from Contact if available
     * or take name from incomingCall).
     */
    private String getMatchedCallingContactName() {
        return callingContact == null
                ? teamButtonIncomingCall.getCallingName()
                : contactFormatter.getGenericDisplayName(callingContact);
    }

    private String getSecondaryLabelText() {
        // Falls back to the "other" string when the caller contact is unresolved or ContactUtil
        // returns -1 for the calling number, so the result is never null.
        String label = null;
        if (callingContact != null) {
            final String phoneNumber = teamButtonIncomingCall.getCallingNumber();
            final int phoneNumberLabelResId = ContactUtil.getPhoneNumberLabel(callingContact, phoneNumber, sharedPreferences);
            if (phoneNumberLabelResId != -1) {
                label = resources.getString(phoneNumberLabelResId);
            }
        }

        if (label == null) {
            label = resources.getString(R.string.other);
        }
        return label;
    }

    @Override
    public void startRinging() {

        // Ringing is skipped when the pickup ring type is OFF, or when silent-if-active is set and
        // any local VoIP session is established or active. An OFF ring type skips the ring
        // whatever the sessions are.
        boolean shouldRing = !(teamButton.getPickupRingType() == RingType.OFF
                || (teamButton.isSilentIfActive() && voipSessionProvider.isAnyEstablishedOrActiveLocalVoIPSessions())
        );

        if (shouldRing) {
            ringToneManager.startRingAlertForTeamButtonPickup(teamButtonIncomingCall.getUniqueId(), teamButton.getPickupRingType());
        }
        // The wake lock is acquired even when no ring plays, so stopRinging must still run to
        // release it.
        callLock.acquireWakeLock();
    }

    private void stopRinging() {
        // Stops the alert keyed by the same unique id passed in startRinging, then releases the
        // wake lock taken there.
        ringToneManager.stopRingAlertForTeamButtonPickup(teamButtonIncomingCall.getUniqueId());
        callLock.releaseWakeLock();
    }

    @Override
    public void answerCall(TransducerType transducerType, boolean hasCamera) {
        // Pickup completes asynchronously. isAnswered and the answered notification come only from
        // onSuccess, while a failure passes the exception to listeners.
        teamButtonIncomingCall.pickup(new FeatureCompletionHandler() {
            @Override
            public void onSuccess() {
                isAnswered = true;
                log.debug("Team button call pickup successful");
                notifyListenersCallAnswered();
            }

            @Override
            public void onError(FeatureException e) {
                log.debug("Team button call pickup failed with error {}", e);
                notifyListenersCallAnswerFailed(e);
            }
        });
        // Ringing stops right after the pickup request and does not wait for its outcome.
        stopRinging();
    }

    @Override
    public void ignore() {
        isIgnored = true;
        stopRinging();
        isIgnored = true;
        notifyListenersCallIgnored();
    }

    @Override
    public void toggleContactInfo(IncomingCallAdapter.ViewHolder viewHolder) {
        // Caller info that is always shown cannot be hidden, so the toggle returns early.
        if (showContactInfo) {
            return;
        }
        callerInfoVisible = !callerInfoVisible;
        updateCallerInfo(viewHolder);
    }

    @Override
    public boolean canShowVisualAlert() {
        // A visual alert needs three checks to pass: the base check, the global Team Button
        // visual-alert setting, and the preference for the button's owner extension.
        return super.canShowVisualAlert() &&
                TeamButtonUtil.isTeamButtonVisualAlertEnabled(sharedPreferences) &&
                teamButtonAlertPreferences.getVisualAlertStatus(teamButton.getOwnerExtension());
    }

    @Override
    public boolean canRing() {
        // Unlike canShowVisualAlert, this skips the base class. It needs call notifications
        // enabled and audio ringing allowed for the owner extension.
        return PreferencesUtil.isCallNotificationsEnabled(sharedPreferences) &&
                teamButtonAlertPreferences.getAudioRingingStatus(teamButton.getOwnerExtension());
    }

    @Override
    public Ringtone getRingtone() {
        // The ringtone is chosen by the button's pickup ring type, the same type startRinging
        // passes to the ring alert.
        return ringToneManager.getTeamButtonRingTone(teamButton.getPickupRingType());
    }

    @Override
    public boolean isVideoSupported() {
        return false;
    }

    @Override
    public void onIncomingCallRemoved() {
        // When the call is removed, ringing stops and the wake lock is released, and then the call
        // is reported to listeners as established.
        super.onIncomingCallRemoved();
        stopRinging();
        notifyListenersCallEstablished();
    }

    @Override
    public String toString() {
        return "<IncomingTeamButtonCall with ID " + getUniqueId() + ">";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        IncomingTeamButtonCall that = (IncomingTeamButtonCall) o;
        // Equality needs the exact same class and the same unique id, which matches hashCode.
        return getUniqueId() == that.getUniqueId();
    }

    @Override
    public int hashCode() {
        return getUniqueId();
    }
}
