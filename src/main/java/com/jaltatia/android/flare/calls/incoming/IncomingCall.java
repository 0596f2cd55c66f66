package com.jaltatia.android.flare.calls.incoming;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.Ringtone;

import com.jaltatia.android.flare.calls.TransducerType;
import com.jaltatia.clientservices.call.Call;

/**
 * A ringing call shown in the incoming call stack; implementations decide how it rings, answers
 * and is labelled.
 */
public interface IncomingCall {

    void addListener(IncomingCallListener listener);

    void removeListener(IncomingCallListener listener);

    boolean isAnswered();

    boolean isEnded();

    boolean isIgnored();

    int getCallId();

    void onIncomingCallRemoved();

    boolean canShowVisualAlert();

    boolean canRing();

    Ringtone getRingtone();

    IncomingCallType getCallType();

    void updateView(IncomingCallAdapter.ViewHolder viewHolder);

    /**
     * Requests to start ringing.
     */
    void startRinging();

    /**
     * Requests to answer the incoming call.
     */
    void answerCall(TransducerType transducerType, boolean isVideoEnable);

    /**
     * Requests to ignore this incomingCall.
     */
    void ignore();

    /**
     * Returns the notification title.
     */
    String getNotificationTitle();

    /**
     * Returns notification title in case if there are multiple calls
     */
    String getNotificationTitleForMultipleCalls();

    /**
     * Returns notification text message.
     */
    String getNotificationText();

    Bitmap getNotificationLargeIcon();

     /**
     * @return Did the answer button for this call involve going off-hook?
     */
    default boolean canBeAnsweredByGoingOffHook() {
        return true;
    }

    int getAnswerButtonImageID();

    int getAnswerButtonLabel();

    int getAnswerVideoButtonLabel();

    int getIgnoreButtonLabel();

    void sendAnswerCallIntent(Context context);

    /**
     * Used as the spoken text for accessibility announcements; empty by default.
     */
    default String getDescription() {
        return "";
    }

    /**
     * Controls whether the video answer label is included in the announcement.
     */
    boolean isVideoSupported();

    /**
     * May be null for calls not backed by a client services call.
     */
    Call getCall();

    /**
     * Request to show contact info.
     */
    void toggleContactInfo(IncomingCallAdapter.ViewHolder viewHolder);
}
