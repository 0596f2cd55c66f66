/*
 * A base for incoming-call types that holds shared Android services and a set of
 * IncomingCallListener objects. Subclasses call the notifyListeners methods when their call is
 * answered, ended, established, ignored, fails to answer or changes. Every one of these except the
 * update method then cancels the incoming-call notification. The class also supplies defaults: a
 * visual alert only while the call is not answered, ignored or ended, ringing gated by the
 * call-notification preference, the VoIP ringtone, the audio answer labels, no-op answer-intent
 * and contact-info handling, and a null Call.
 */
package com.jaltatia.android.flare.calls.incoming;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.Ringtone;

import androidx.core.app.NotificationManagerCompat;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.notifications.NotificationId;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.voip.media.RingToneManager;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.CallException;
import com.jaltatia.clientservices.call.feature.FeatureException;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public abstract class AbstractIncomingCall implements IncomingCall {

    protected final Logger log = LoggerFactory.getLogger(getClass());
    static final int GENERIC_AVATAR_RESOURCE_ID = R.drawable.ic_common_avatar_64;
    static final int CONFERENCE_AVATAR_RESOURCE_ID = R.drawable.ic_common_avatar_group_64;
    protected final Resources resources;
    protected final NotificationManagerCompat notificationManager;
    protected final SharedPreferences sharedPreferences;
    /**
     * Iteration works on a snapshot, so a listener may remove itself or add another during a
     * callback without a ConcurrentModificationException. Adding the same listener twice keeps one
     * entry.
     */
    private final Set<IncomingCallListener> incomingCallListeners = new CopyOnWriteArraySet<>();
    protected final RingToneManager ringToneManager;

    protected AbstractIncomingCall(Resources resources, RingToneManager ringToneManager, NotificationManagerCompat
			notificationManager, SharedPreferences sharedPreferences) {
        this.resources = resources;
        this.ringToneManager = ringToneManager;
        this.notificationManager = notificationManager;
        this.sharedPreferences = sharedPreferences;
    }

    @Override
    public void addListener(IncomingCallListener listener) {
        incomingCallListeners.add(listener);
    }

    @Override
    public void removeListener(IncomingCallListener listener) {
        incomingCallListeners.remove(listener);
    }

    @Override
    public void onIncomingCallRemoved() {
        cancelIncomingCallNotification();
    }

    /**
     * The notification is cancelled only after every listener has been told. The same order is
     * kept in the other terminal notify methods.
     */
    protected void notifyListenersCallAnswered() {
        for (IncomingCallListener listener : incomingCallListeners) {
            listener.onIncomingCallAnswered(this);
        }
        cancelIncomingCallNotification();
    }

    protected void notifyListenersCallEnded() {
        for (IncomingCallListener listener : incomingCallListeners) {
            listener.onIncomingCallEnded(this);
        }
        cancelIncomingCallNotification();
    }

    protected void notifyListenersCallEstablished() {
        for (IncomingCallListener listener : incomingCallListeners) {
            listener.onIncomingCallEstablished(this);
        }
        cancelIncomingCallNotification();
    }


    protected void notifyListenersCallIgnored() {
        for (IncomingCallListener listener : incomingCallListeners) {
            listener.onIncomingCallIgnored(this);
        }

        cancelIncomingCallNotification();
    }

    protected void notifyListenersCallAnswerFailed(CallException exception) {
        for (IncomingCallListener listener : incomingCallListeners) {
            listener.onIncomingCallAnswerFailed(this, exception);
        }
        cancelIncomingCallNotification();
    }

    protected void notifyListenersCallAnswerFailed(FeatureException exception) {
        for (IncomingCallListener listener : incomingCallListeners) {
            listener.onIncomingCallAnswerFailed(this, exception);
        }
        cancelIncomingCallNotification();
    }

    /**
     * Unlike the other notify methods, this leaves the notification in place, since the call is
     * still incoming.
     */
    protected void notifyListenersCallUpdated() {
        for (IncomingCallListener listener : incomingCallListeners) {
            listener.onIncomingCallUpdated(this);
        }
    }

    /**
     * The cancel uses one fixed id, so any instance that cancels removes the incoming-call
     * notification no matter which call posted it.
     */
    protected void cancelIncomingCallNotification() {
        notificationManager.cancel(NotificationId.INCOMING_CALL.getNotificationId());
    }

    @Override
    public boolean canShowVisualAlert() {
        // One terminal state is enough to hide the alert; for example, an ignored call that has
        // not yet ended returns false.
        return !isAnswered() && !isIgnored() && !isEnded();
    }

    @Override
    public boolean canRing() {
        // This depends only on the preference, not on call state; canShowVisualAlert covers state.
        return PreferencesUtil.isCallNotificationsEnabled(sharedPreferences);
    }

    @Override
    public Ringtone getRingtone() {
        return ringToneManager.getVoipRingtone();
    }

    @Override
    public int getAnswerButtonImageID() {
        return R.drawable.ic_incomingcall_answer_voice;
    }

    @Override
    public int getAnswerButtonLabel() {
        return R.string.incoming_call_answer_audio;
    }

    @Override
    public int getAnswerVideoButtonLabel() {
        return R.string.incoming_call_answer_video;
    }

    @Override
    public int getIgnoreButtonLabel() {
        return R.string.incoming_call_ignore;
    }

    @Override
    public void sendAnswerCallIntent(Context context) {
        // do nothing by default
    }

    /**
     * Subclasses that do not override this return null, so callers must handle a missing Call.
     */
    @Override
    public Call getCall() {
        return null;
    }

    @Override
    public void toggleContactInfo(IncomingCallAdapter.ViewHolder viewHolder) {
        // do nothing by default
    }
}
