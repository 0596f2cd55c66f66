/*
 * Models an incoming group call pickup alert whose text and ringing behaviour come from a
 * replaceable CallPickupAlertParameters object. The display methods read the calling name, called
 * name and calling number from the current parameters, and put a blocked-caller string in place of
 * any empty value. startRinging plays the pickup tone only when shouldStartRinging allows it, but
 * it takes the wake lock in every case. answerCall, ignore and onIncomingCallRemoved each stop the
 * tone and release the lock. Equality and hash code depend only on the pickup group name.
 */
package com.jaltatia.android.flare.calls.incoming;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.NotificationManagerCompat;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.CallLock;
import com.jaltatia.android.flare.calls.TransducerType;
import com.jaltatia.android.flare.calls.group.GroupCallManager;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.voip.media.RingToneManager;
import com.jaltatia.clientservices.call.feature.CallPickupAlertParameters;
import com.jaltatia.clientservices.call.feature.FeatureStatus;
import com.jaltatia.clientservices.call.feature.RingPattern;
import com.jaltatia.clientservices.call.feature.RingType;

public class IncomingGroupCall extends AbstractIncomingCall {
    private final GroupCallManager groupCallManager;
    /**
     * Resolved once in the constructor and used for every empty name or number.
     */
    private final String unknown;
    private final CallLock callLock;

    /**
     * Replaced as a whole by setCallPickupAlertParameters, so every getter and the ring decision
     * read the newest update.
     */
    private CallPickupAlertParameters parameters;
    private boolean isAnswered;
    private boolean isIgnored;

	public IncomingGroupCall(Resources resources, RingToneManager ringToneManager, NotificationManagerCompat notificationManager,
						 GroupCallManager groupCallManager, CallPickupAlertParameters parameters,
                         CallLock callLock, SharedPreferences sharedPreferences) {
		super(resources, ringToneManager, notificationManager, sharedPreferences);
		this.groupCallManager = groupCallManager;
		this.parameters = parameters;
        unknown = resources.getString(R.string.enhanced_group_call_pickup_CPN_blocked_title);
        this.callLock = callLock;
	}

    public CallPickupAlertParameters getCallPickupAlertParameters() {
        return parameters;
    }

    public void setCallPickupAlertParameters(CallPickupAlertParameters newParameters) {
        // The ringer transition is computed from the old parameters before they are overwritten,
        // so parameters must already be non-null. Off then on gives true; on then on gives false,
        // so an active alert is not restarted.
        boolean startAlerting = !parameters.isPickupRingerOn() && newParameters.isPickupRingerOn();
        this.parameters = newParameters;

        // Ringing starts only when the ringer has just been switched on.
        if (startAlerting) {
            startRinging();
        }
        // Listeners are notified on every update, even when ringing does not change.
        notifyListenersCallUpdated();
    }

    @Override
    public boolean isAnswered() {
        return isAnswered;
    }

	@Override
	public boolean isIgnored() {
		return isIgnored;
	}

	@Override
	public IncomingCallType getCallType() {
		return IncomingCallType.INCOMING_GROUP_CALL;
	}

    @Override
    public String getNotificationTitle() {
        return unknownWhenEmpty(parameters.getCallingName());
    }

    @Override
    public String getNotificationTitleForMultipleCalls() {
        return getNotificationTitle();
    }

    @Override
    public String getNotificationText() {
        return resources.getString(R.string.incoming_group_call_for, unknownWhenEmpty(parameters.getCalledName()));
    }

    @Override
    public Bitmap getNotificationLargeIcon() {
        return BitmapFactory.decodeResource(resources, R.drawable.ic_common_avatar_group_64);
    }

    public String getPickupGroupName(){
        return parameters.getPickupGroupName();
    }

	@Override
	public void updateView(IncomingCallAdapter.ViewHolder holder) {
		holder.titleLabel.setText(getTitleLabel());
		holder.incomingCallIcon.setVisibility(View.GONE);
		holder.remotePartyIcon.setImageResource(R.drawable.ic_common_avatar_group_64);
		holder.remotePartyIcon.setVisibility(View.VISIBLE);
        holder.setRemotePartyLabel(unknownWhenEmpty(parameters.getCallingName()));
        holder.setRemotePartySecondaryLabel(unknownWhenEmpty(parameters.getCallingNum()));
	}

    @Override
    public String getDescription() {
        return getTitleLabel() + " " + unknownWhenEmpty(parameters.getCallingName()) + " " + unknownWhenEmpty(parameters.getCallingNum());
    }

    private String getTitleLabel() {
	    // The localized template is filled with the called name, or with the blocked-caller string
	    // when that name is empty.
	    return String.format(resources.getString(R.string.enhanced_group_call_pickup_title), unknownWhenEmpty(parameters.getCalledName()));
    }

    private String unknownWhenEmpty(String object) {
        // TextUtils.isEmpty treats both null and the empty string as missing.
        return TextUtils.isEmpty(object) ? unknown : object;
    }

	@Override
	public void onIncomingCallRemoved() {
		stopRinging();
	}

    @Override
    public void startRinging() {
        if (shouldStartRinging()) {
            ringToneManager.startRingAlertForGroupCallPickup(parameters);
        }
        // The wake lock is taken even when no tone starts; stopRinging releases it on answer,
        // ignore or removal.
        callLock.acquireWakeLock();
    }

    private void stopRinging() {
        ringToneManager.stopRingAlertForGroupCallPickup();
        callLock.releaseWakeLock();
    }

    private boolean shouldStartRinging() {
	    RingType ringType = parameters.getPickupRingType();

        // With the enhanced alert on, all four checks must pass: a defined pattern, a defined
        // type, a type other than OFF, and the ringer on.
        if (parameters.isEnhancedPickupAlertOn()) {
            return parameters.getPickupRingPattern() != RingPattern.UNDEFINED
                    && ringType != RingType.UNDEFINED
                    && ringType != RingType.OFF
                    && parameters.isPickupRingerOn();
        }
        else {
            // Without the enhanced alert, only OFF suppresses the tone. For example, an UNDEFINED
            // ring type still rings.
            return ringType != RingType.OFF;
        }
    }

    @Override
    public void answerCall(TransducerType transducerType, boolean isCallButtonClicked) {
        // The manager is told alerting has ended before the pickup is requested. The answered flag
        // and listener callback come only after local ringing has stopped.
        groupCallManager.onGroupCallPickupAlertingStatusChanged(false);
        groupCallManager.groupCallPickup();
        stopRinging();

        isAnswered = true;
        notifyListenersCallAnswered();
    }

	@Override
	public void ignore() {
		// Ignoring clears the alerting status and ringing but never calls groupCallPickup.
		isIgnored = true;
        groupCallManager.onGroupCallPickupAlertingStatusChanged(false);
		stopRinging();

		notifyListenersCallIgnored();
	}

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder(128);
        builder.append("<IncomingGroupCall@").append(Integer.toHexString(System.identityHashCode(this)));
        FeatureStatus featureStatus = parameters.getFeatureStatus();
        // Status appears only when it is not ALERTING, and ring details only with the enhanced
        // alert, e.g. <IncomingGroupCall@1a2b group "Sales" ringer on>.
        if (featureStatus != FeatureStatus.ALERTING) {
            builder.append(" status=").append(featureStatus);
        }
        String group = parameters.getPickupGroupName();
        if (!TextUtils.isEmpty(group)) {
            builder.append(" group \"").append(group).append('"');
        }
        if (parameters.isEnhancedPickupAlertOn()) {
            builder.append(' ').append(parameters.getPickupRingPattern()).append(' ').append(parameters.getPickupRingType());
        }
        if (parameters.isPickupRingerOn()) {
            builder.append(" ringer on");
        }
        builder.append('>');
        return builder.toString();
    }

    /* There can be only one IncomingGroupCall for each group which incoming call is picked up */
    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;

        IncomingGroupCall that = (IncomingGroupCall) object;

        // The pickup group name of this instance must be non-null. Replacing the parameters with
        // another group changes the result.
        return this.getPickupGroupName().equals(that.getPickupGroupName());
    }

    /* There can be only one IncomingGroupCall for each group which incoming call is picked up */
    @Override
    public int hashCode() {
        // Matches equals, because both use only the pickup group name.
        return getPickupGroupName().hashCode();
    }

    @Override
    public boolean isVideoSupported() {
        return false;
    }

    @Override
    public int getCallId() {
        // No per-call identifier is exposed, so the shared NO_CALL_ID constant is returned.
        return CallUtil.NO_CALL_ID;
    }

    @Override
    public boolean isEnded() {
        // Always false; the alert ends through the answer, ignore or removal paths rather than
        // this flag.
        return false;
    }

}
