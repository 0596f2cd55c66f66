/*
 * Polls one call's packet-loss statistics every five seconds, turns loss percentages into quality
 * levels and reports the result to registered listeners. registerListener stores the call and
 * starts a poll. Each poll reads audio details asynchronously, then video details when the call is
 * a video call, and then notifies listeners and posts the next poll on the Handler.
 * unregisterListener cancels the pending poll and clears the call. Completions for a call that is
 * no longer current are discarded. All listeners share the single tracked call, so registering
 * with another call replaces it for everyone.
 */
package com.jaltatia.android.flare.calls;

import android.os.Handler;

import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.clientservices.call.AudioDetails;
import com.jaltatia.clientservices.call.AudioDetailsCompletionHandler;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.VideoDetails;
import com.jaltatia.clientservices.call.VideoDetailsCompletionHandler;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;

public class LinkQualityIndicatorImpl implements LinkQualityIndicator{

    private final Logger log = LoggerFactory.getLogger(LinkQualityIndicatorImpl.class);
    /**
     * Each threshold is an exclusive upper bound on the loss percentage for its level. For
     * example, 5.0% is not below 3.0 but is below 7.0, so audio rates GOOD. The video bounds below
     * are stricter.
     */
    private static final double AUDIO_LOSS_THRESHOLD_EXCELLENT = 3.0;
    private static final double AUDIO_LOSS_THRESHOLD_GOOD = 7.0;
    private static final double AUDIO_LOSS_THRESHOLD_FAIR = 10.0;
    private static final double AUDIO_LOSS_THRESHOLD_LOW = 15.0;
    private static final double VIDEO_LOSS_THRESHOLD_EXCELLENT = 1.0;
    private static final double VIDEO_LOSS_THRESHOLD_GOOD = 3.0;
    private static final double VIDEO_LOSS_THRESHOLD_FAIR = 5.0;
    private static final double VIDEO_LOSS_THRESHOLD_LOW = 10.0;
    /**
     * The delay is counted from the end of one notification, not at a fixed rate, because the next
     * poll is posted only after listeners are told.
     */
    private static final long REFRESH_PERIOD_MS = 5000L;

    /**
     * Holds the call being polled, or null when nothing is registered. Completion handlers compare
     * it by identity to tell whether their results are stale.
     */
    private Call call;
    private AudioDetails audioDetails;

    private LinkQualityIndicatorValue audioPacketLossBasedNetworkQuality;
    private LinkQualityIndicatorValue videoPacketLossBasedNetworkQuality;
    private LinkQualityIndicatorValue overallNetworkQuality;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * refreshTask runs on that thread.
     */
    private final android.os.Handler refreshNetworkQualityHandler = new android.os.Handler();
    /**
     * Cleared at the start of every poll. It is replaced only when a non-empty list arrives.
     */
    private List<VideoDetails> videoDetailsList = new ArrayList<>();

    /**
     * Copy-on-write iteration lets listeners be added or removed while notifyListeners loops.
     * Adding the same listener twice keeps one entry.
     */
    private Set<LinkQualityListener> listeners = new CopyOnWriteArraySet<>();

    @Inject
    public LinkQualityIndicatorImpl() {
    }

    @Override
    public void registerListener(Call callData, LinkQualityListener listener){
        log.debug("Registering listener with callId : {}" , callData.getCallId());
        listeners.add(listener);
        computeLinkQualityValue(callData);
    }

    @Override
    public void unregisterListener(LinkQualityListener listener) {
        refreshNetworkQualityHandler.removeCallbacks(refreshTask);
        listeners.remove(listener);
        call = null;
    }

    @Override
    public boolean isCallSet(){
        return call != null;
    }

    private void computeLinkQualityValue(Call callData) {
        call = callData;
        // Removing the pending task before polling keeps a single scheduled poll chain.
        refreshNetworkQualityHandler.removeCallbacks(refreshTask);
        requestUpdate();
    }

    private void requestUpdate() {
        // Snapshot of the call, so the completion can detect that call changed or was cleared
        // during the read.
        final Call polledCall = call;
        if(polledCall != null) {
            // Resets all levels to UNKNOWN so one poll never reuses the previous poll's video
            // results.
            initValues();
            polledCall.readAudioDetails(new AudioDetailsCompletionHandler() {
                @Override
                public void onCompleted(AudioDetails audioDetails) {
                    onAudioDetailsUpdated(audioDetails);
                    // Video is read only while the call is still current. Audio-only calls notify
                    // right after audio, and a stale call goes to notifyListeners only to be
                    // ignored.
                    if (polledCall == call && CallUtil.isVideoCall(polledCall)) {
                        readVideoDetails();
                    } else {
                        notifyListeners(polledCall);
                    }
                }
            });
        }
    }

    private void readVideoDetails() {
        final Call polledCall = call;
        polledCall.readVideoDetails(new VideoDetailsCompletionHandler() {
            @Override
            public void onCompleted(List<VideoDetails> videoDetailsList) {
                onVideoDetailsUpdated(videoDetailsList);
                notifyListeners(polledCall);
            }
        });
    }

    private void onAudioDetailsUpdated(AudioDetails audioDetails) {
        this.audioDetails = audioDetails;
        determineAudioQuality();
        determineOverallQuality();
    }

    private void onVideoDetailsUpdated(List<VideoDetails> videoDetailsList) {
        // A null or empty result leaves the list empty after initValues. The loop then averages
        // nothing, loss stays 0 and video rates EXCELLENT.
        if (videoDetailsList != null && !videoDetailsList.isEmpty()) {
            this.videoDetailsList = new ArrayList<>(videoDetailsList);
        }

        determineVideoQuality();
        determineOverallQuality();
    }

    private void determineAudioQuality() {
        double packetLoss = 0;
        int numActive = 0;

        // Local loss is preferred, and remote loss counts only when local is zero, so numActive
        // ends as 0 or 1.
        if (audioDetails.getFractionLostLocal() > 0) {
            packetLoss += (double) audioDetails.getFractionLostLocal();
            numActive++;
        } else if (audioDetails.getFractionLostRemote() > 0) {
            packetLoss += (double) audioDetails.getFractionLostRemote();
            numActive++;
        }

        if (numActive != 0) {
            // Converts a loss fraction on a 0–255 scale to a percentage. For example, 20 gives
            // 20*100/255 ≈ 7.84, which is FAIR for audio.
            packetLoss = packetLoss * 100 / 255;
            packetLoss = packetLoss / (double) numActive;
        }

        audioPacketLossBasedNetworkQuality = audioQualityWithPacketLoss(packetLoss);
    }

    private void determineVideoQuality() {
        double packetLoss = 0;
        int numActive = 0;

        // Each stream contributes receive loss, or transmit loss when receive is zero. Streams
        // with neither are left out of the average. For example, values 10 and 5 give 1500/255/2 ≈
        // 2.94, which is GOOD.
        for (VideoDetails video : videoDetailsList) {
            if (video.getReceiveStatistics().getPacketLossFraction() > 0) {
                packetLoss += (double) video.getReceiveStatistics().getPacketLossFraction();
                numActive++;

            } else if (video.getTransmitStatistics().getPacketLossFraction() > 0) {
                packetLoss += (double) video.getTransmitStatistics().getPacketLossFraction();
                numActive++;
            }
        }

        if (numActive != 0) {
            packetLoss = packetLoss * 100 / 255;
            packetLoss = packetLoss / (double) numActive;
        }

        videoPacketLossBasedNetworkQuality = videoQualityWithPacketLoss(packetLoss);
    }

    private void determineOverallQuality() {
        // Video stays UNKNOWN for audio-only calls and until video details arrive, so audio alone
        // decides the overall level. Otherwise the lower ordinal, the worse quality, wins.
        if (videoPacketLossBasedNetworkQuality == LinkQualityIndicatorValue.NETWORK_QUALITY_UNKNOWN) {
            overallNetworkQuality = audioPacketLossBasedNetworkQuality;
        } else {
            overallNetworkQuality = LinkQualityIndicatorValue.getQualityTypeForValue(Math.min(audioPacketLossBasedNetworkQuality.ordinal(), videoPacketLossBasedNetworkQuality.ordinal()));
        }

        log.debug("audioPacketLossBasedNetworkQuality :{}, videoPacketLossBasedNetworkQuality :{}",audioPacketLossBasedNetworkQuality,videoPacketLossBasedNetworkQuality);
    }

    private static LinkQualityIndicatorValue audioQualityWithPacketLoss(double packetLoss) {
        if (packetLoss < AUDIO_LOSS_THRESHOLD_EXCELLENT) {
            return LinkQualityIndicatorValue.NETWORK_QUALITY_EXCELLENT;
        } else if (packetLoss < AUDIO_LOSS_THRESHOLD_GOOD) {
            return LinkQualityIndicatorValue.NETWORK_QUALITY_GOOD;
        } else if (packetLoss < AUDIO_LOSS_THRESHOLD_FAIR) {
            return LinkQualityIndicatorValue.NETWORK_QUALITY_FAIR;
        } else if(packetLoss < AUDIO_LOSS_THRESHOLD_LOW) {
            return LinkQualityIndicatorValue.NETWORK_QUALITY_LOW;
        } else {
            return LinkQualityIndicatorValue.NETWORK_QUALITY_WORST;
        }
    }

    private static LinkQualityIndicatorValue videoQualityWithPacketLoss(double packetLoss) {
        if (packetLoss < VIDEO_LOSS_THRESHOLD_EXCELLENT) {
            return LinkQualityIndicatorValue.NETWORK_QUALITY_EXCELLENT;
        } else if (packetLoss < VIDEO_LOSS_THRESHOLD_GOOD) {
            return LinkQualityIndicatorValue.NETWORK_QUALITY_GOOD;
        } else if (packetLoss < VIDEO_LOSS_THRESHOLD_FAIR) {
            return LinkQualityIndicatorValue.NETWORK_QUALITY_FAIR;
        } else if(packetLoss < VIDEO_LOSS_THRESHOLD_LOW) {
            return LinkQualityIndicatorValue.NETWORK_QUALITY_LOW;
        } else {
            return LinkQualityIndicatorValue.NETWORK_QUALITY_WORST;
        }
    }

    private void notifyListeners(Call call) {
        // A completion may arrive after the listener switched to another call or unregistered;
        // results are then dropped and no further poll is scheduled from that chain.
        if(LinkQualityIndicatorImpl.this.call == call) {
            for (LinkQualityListener listener : listeners) {
                log.debug("CallId: {} ,Network Quality :{}", call.getCallId(), overallNetworkQuality);
                listener.onLinkNetworkQualityChange(overallNetworkQuality);
            }
            // Scheduling here, after a completed poll, keeps at most one read in flight per chain.
            refreshNetworkQualityHandler.postDelayed(refreshTask, REFRESH_PERIOD_MS);
        } else {
            log.info("Front session changed: Ignore network computation");
        }
    }

    private void initValues() {
        audioPacketLossBasedNetworkQuality = LinkQualityIndicatorValue.NETWORK_QUALITY_UNKNOWN;
        videoPacketLossBasedNetworkQuality = LinkQualityIndicatorValue.NETWORK_QUALITY_UNKNOWN;
        overallNetworkQuality = LinkQualityIndicatorValue.NETWORK_QUALITY_UNKNOWN;
        // Clears the list in place, which also drops the previous poll's streams.
        videoDetailsList.clear();
    }


    /**
     * Kept in a field so removeCallbacks can cancel the exact instance that was posted.
     */
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            requestUpdate();
        }
    };
}
