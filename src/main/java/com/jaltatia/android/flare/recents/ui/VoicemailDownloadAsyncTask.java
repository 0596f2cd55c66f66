/*
 * Fetches a voicemail audio file for one call log id in the background and announces the outcome
 * on the default EventBus. doInBackground skips the server request when offline or when the file
 * already exists on disk. Otherwise it asks the engine for an MP3 and saves any returned file
 * through the voicemail handler. onPostExecute then posts a succeeded or failed event, delayed so
 * that at least 1.5 seconds pass after onPreExecute.
 */
package com.jaltatia.android.flare.recents.ui;

import android.content.Context;
import android.os.Handler;

import com.jaltatia.android.flare.KtxAsyncTask;
import com.jaltatia.android.flare.analytics.AnalyticsFeatureTracking;
import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.util.NetworkUtil;
import com.jaltatia.android.onex.engine.ServerOpResult;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.onex.hss.shared.enums.APIType;
import com.jaltatia.onex.hss.shared.objects.GetVMRequest;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

/**
 * This class downloads voicemail. Downloaded file is saved in {@link com.jaltatia.android.flare.recents.db.VoicemailHandler}.
 */
public class VoicemailDownloadAsyncTask extends KtxAsyncTask<String, ServerOpResult> {

    private final Logger log = LoggerFactory.getLogger(VoicemailDownloadAsyncTask.class);

    /**
     * Shared by all tasks so each background thread gets a distinct numbered name, starting at 1.
     */
    private static final AtomicInteger threadCount = new AtomicInteger(1);
    /**
     * Minimum time from onPreExecute to posting the event. For example, a download finishing after
     * 400 ms is posted 1100 ms later, while one taking 2000 ms is posted with no delay.
     */
    private static final int MIN_EXECUTION_TIME_MS = 1500;

    private final CesEngine cesEngine;
    private final String callLogId;
    private final Context context;
    private final AnalyticsFeatureTracking analyticsFeatureTracking;
    /**
     * A Handler built with no arguments uses the looper of the thread that constructs the task.
     * The event is therefore posted on that thread, and the constructor must run on a thread that
     * has a Looper.
     */
    private final Handler handler = new Handler();

    private long dialogDisplayStartTime;
    /**
     * Written on the background thread and read inside the delayed runnable on another thread,
     * hence volatile. True means the file already on disk counts as a success, whatever result
     * holds.
     */
    private volatile boolean voicemailFileExists;

    public VoicemailDownloadAsyncTask(Context context, String callLogId, CesEngine cesEngine, AnalyticsFeatureTracking analyticsFeatureTracking) {
        this.callLogId = callLogId;
        this.cesEngine = cesEngine;
        // Keeps the application context, so the task does not hold on to the caller's activity.
        this.context = context.getApplicationContext();
        this.analyticsFeatureTracking = analyticsFeatureTracking;
    }

    @Override
    protected void onPreExecute() {
        dialogDisplayStartTime = System.currentTimeMillis();
    }

    @Override
    protected void onPostExecute(final ServerOpResult result) {
        long timeSpent = System.currentTimeMillis() - dialogDisplayStartTime;
        long downloadDelay = timeSpent >= MIN_EXECUTION_TIME_MS ? 0 : MIN_EXECUTION_TIME_MS - timeSpent;

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A cached file takes precedence, because in that case result is null and would
                // otherwise produce a failed event.
                EventBus.getDefault().post(voicemailFileExists ?
                        new VoicemailDownloadSucceedEvent() :
                        createVoicemailDownloadFinishedEvent(result));
            }
        }, downloadDelay);
    }

    private static Object createVoicemailDownloadFinishedEvent(ServerOpResult result) {
        return isVoicemailDownloaded(result) ?
                new VoicemailDownloadSucceedEvent() :
                new VoicemailDownloadFailedEvent();
    }

    /**
     * Returns null when there is no network or when the file already exists on disk. When the file
     * already exists, it is marked as cached so a succeeded event is posted.
     */
    @Override
    protected ServerOpResult doInBackground(String... ignored) {
        Thread.currentThread().setName("VoicemailDownloadAsyncTask #" + threadCount.getAndIncrement());

        // Returning null when offline leads onPostExecute to post a failed event.
        if (!NetworkUtil.isConnectedToNetwork(context)) {
            return null;
        }

        File voicemailFile = cesEngine.getVoicemailHandler().getFile(callLogId);
        if (voicemailFile.exists()) {
            log.debug("Voicemail file exists {}", voicemailFile);
            voicemailFileExists = true;
            return null;
        }

        return downloadVoicemail();
    }

    private ServerOpResult downloadVoicemail() {
        ServerOpResult result = cesEngine.sendToServer(APIType.GET_VM, createGetVMRequest(), null);
        log.debug("Voicemail download result: {}", result);
        // Only a result carrying a file is saved under this call log id. Any other outcome is
        // reported to analytics as a download error.
        if (isVoicemailDownloaded(result)) {
            cesEngine.getVoicemailHandler().getVoicemailFiles().save(callLogId, result.getVoicemailFile());
        } else {
            analyticsFeatureTracking.analyticsSendVoicemailDownloadError();
        }
        return result;
    }

    private GetVMRequest createGetVMRequest() {
        GetVMRequest message = new GetVMRequest();
        message.setCallLogID(callLogId);
        message.setAudioFormat("MP3");
        return message;
    }

    private static boolean isVoicemailDownloaded(ServerOpResult result) {
        // A null result, as returned for the offline and cached cases, counts as not downloaded.
        return result != null && result.getVoicemailFile() != null;
    }

    public static class VoicemailDownloadSucceedEvent {
    }

    public static class VoicemailDownloadFailedEvent {
    }

}
