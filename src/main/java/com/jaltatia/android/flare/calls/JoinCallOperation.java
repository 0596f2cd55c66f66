/*
 * Joins a remote call. When run, it cancels unanswered outgoing calls and then asks the session to
 * join, passing itself as the completion handler. On success only postJoinUpdate runs. On failure
 * the session is told, an intent opens MainActivity with a join-error action, and postJoinUpdate
 * still runs. postJoinUpdate does nothing here, so subclasses can hook into both outcomes.
 */
package com.jaltatia.android.flare.calls;

import android.content.Context;
import android.content.Intent;

import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.voip.session.VoipSession;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.clientservices.call.CallCompletionHandler;
import com.jaltatia.clientservices.call.CallException;

/**
 * The join operation for a remote call.
 */
public class JoinCallOperation implements Runnable, CallCompletionHandler {

    private final Context context;
    private final VoipSession voipSession;
    private final VoipSessionProvider voipSessionProvider;

    public JoinCallOperation(Context context, VoipSession voipSession, VoipSessionProvider voipSessionProvider) {
        // Keeps the application context rather than the caller's, which is why starting an
        // activity later needs FLAG_ACTIVITY_NEW_TASK.
        this.context = context.getApplicationContext();
        this.voipSession = voipSession;
        this.voipSessionProvider = voipSessionProvider;
    }

    @Override
    public void run() {
        // Pending outgoing calls are cancelled before the join starts.
        voipSessionProvider.cancelAllUnansweredOutgoingCalls();
        voipSession.join(this);
    }

    @Override
    public void onSuccess() {
        postJoinUpdate();
    }

    @Override
    public void onError(CallException exception) {
        voipSession.onCallJoinFailed(exception);

        raiseJoinErrorIntent();
        // Runs after the error handling, so the update happens on both the success and the failure
        // path.
        postJoinUpdate();
    }

    protected void postJoinUpdate() {}

    private void raiseJoinErrorIntent() {
        // Raise an intent to be caught by the main activity so it may display an alert window.
        Intent remoteJoinErrorIntent = new Intent(context, MainActivity.class);
        // Required when calling startActivity from a context that is not an activity.
        remoteJoinErrorIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        remoteJoinErrorIntent.setAction("com.jaltatia.android.flare.JOIN_REMOTE_CALL_ERROR_DIALOG");
        context.startActivity(remoteJoinErrorIntent);
    }
}
