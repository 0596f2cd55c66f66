/*
 * Keeps one PlaneViewGroup with its local video layer and remote video plane, built on the first
 * video call and then shared by every screen that shows video. Screens call
 * initializeMediaEngineAndVideoViews, then updateVideoViewsForVideoChannelsUpdated; both move the
 * plane into the given layout through attachTo, which first takes it out of any earlier parent
 * because a view can have only one. The video interface is taken from the client whether that
 * client exists before or after injection. Ending the last VoIP session drops the views and the
 * forced-hidden flag, while the user's hide choice stays in shared preferences.
 */
package com.jaltatia.android.flare.voip.media;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.injection.ApplicationContext;
import com.jaltatia.android.flare.voip.session.VoipAllSessionsEndedListener;
import com.jaltatia.android.flare.voip.session.VoipAllSessionsEndedNotifier;
import com.jaltatia.android.flare.voip.session.VoipSession;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.MediaDirection;
import com.jaltatia.clientservices.call.VideoChannel;
import com.jaltatia.clientservices.media.VideoInterface;
import com.jaltatia.clientservices.media.gui.PlaneViewGroup;
import com.jaltatia.clientservices.media.gui.VideoLayerLocal;
import com.jaltatia.clientservices.media.gui.VideoPlaneRemote;
import com.jaltatia.clientservices.uccl.UCClient;
import com.jaltatia.clientservices.uccl.UCClientCreationListener;
import com.jaltatia.clientservices.uccl.UCClientCreationNotifier;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Holds the video views while a video call is up and drops them when the last VoIP session ends.
 * The media engine's video interface comes from the client once it is created.
 */
@Singleton
public class VideoUXManagerImpl implements VideoUXManager, UCClientCreationListener, VoipAllSessionsEndedListener {

    /**
     * Key of the user's choice in shared preferences; unlike localVideoForcedHidden, that choice
     * survives calls and restarts.
     */
    private static final String PREF_LOCAL_VIDEO_HIDDEN = "prefs_local_video_hidden";

    private final Logger log = LoggerFactory.getLogger(VideoUXManagerImpl.class);

    /**
     * Field injection sets these only after the constructor returns, so the constructor must not
     * use them.
     */
    @Inject
    @ApplicationContext
    protected Context applicationContext;

    @Inject
    protected VoipSessionProvider voipSessionProvider;

    private VideoInterface videoInterface;
    private PlaneViewGroup planeViewGroup;
    private VideoLayerLocal localVideoLayer;
    private VideoPlaneRemote remoteVideoPlane;
    /**
     * -1 means no channel is shown; resetVideoChannel and the end of all sessions set it back to
     * this.
     */
    private int videoChannelId = -1;
    private boolean localVideoForcedHidden;

    /**
     * Registers as soon as the object exists, before any field or method injection.
     */
    @Inject
    public VideoUXManagerImpl(VoipAllSessionsEndedNotifier voipAllSessionsEndedNotifier) {
        voipAllSessionsEndedNotifier.addVoipAllSessionsEndedListener(this);
    }

    /**
     * Adding the listener before asking for the current client means a client created in between
     * is not missed; at worst onClientCreated runs twice, which only assigns videoInterface again.
     */
    @Inject
    protected void startListeningForEvents(UCClientCreationNotifier clientCreationNotifier) {
        clientCreationNotifier.addClientCreationListener(this);
        UCClient ucClient = clientCreationNotifier.getUCClient();
        if (ucClient != null) {
            onClientCreated(ucClient);
        }
    }

    @Override
    public void onClientCreated(UCClient ucClient) {
        videoInterface = ucClient.getVideoInterface();
    }

    @Override
    public void initializeMediaEngineAndVideoViews(ViewGroup videoCallViewGroup, int orientation, Context context, VideoChannel videoChannel) {
        log.debug("Setting up the video views for channel {}, orientation {}", videoChannel.getChannelId(), orientation);
        // The views are built once and reused; later calls only change the channel id and move the
        // views. They get the application context, so they do not keep the activity passed in.
        if (planeViewGroup == null) {
            planeViewGroup = new PlaneViewGroup(context.getApplicationContext());
            localVideoLayer = new VideoLayerLocal();
            remoteVideoPlane = new VideoPlaneRemote();
        }
        videoChannelId = videoChannel.getChannelId();
        attachTo(videoCallViewGroup);
    }

    @Override
    public void updateVideoViewsForVideoChannelsUpdated(ViewGroup videoCallViewGroup, Call call, boolean showLocalView) {
        // Before the first initializeMediaEngineAndVideoViews, or after all sessions ended, there
        // are no views to update.
        if (planeViewGroup == null) {
            return;
        }
        List<VideoChannel> videoChannels = call.getVideoChannels();
        // No channels: the channel id is forgotten but the views stay where they are.
        if (videoChannels == null || videoChannels.isEmpty()) {
            resetVideoChannel();
            return;
        }
        // Only the first channel is followed; with channels [7, 9] and 3 stored, the id becomes 7.
        int channelId = videoChannels.get(0).getChannelId();
        if (channelId != videoChannelId) {
            log.debug("Video channel {} replaces {}", channelId, videoChannelId);
            videoChannelId = channelId;
        }
        // false only forces the self view hidden; true does not undo an earlier force, only
        // useUserPreferredLocalView does.
        if (!showLocalView) {
            forceHideLocalView();
        }
        attachTo(videoCallViewGroup);
    }

    @Override
    public PlaneViewGroup getPlaneViewGroup() {
        return planeViewGroup;
    }

    @Override
    public VideoLayerLocal getLocalVideoLayer() {
        return localVideoLayer;
    }

    @Override
    public VideoPlaneRemote getRemoteVideoPlane() {
        return remoteVideoPlane;
    }

    @Override
    public VideoInterface getVideoInterface() {
        return videoInterface;
    }

    @Override
    public void detachPlaneViewGroupFromParent() {
        if (planeViewGroup != null) {
            ViewParent parent = planeViewGroup.getParent();
            // Also covers a plane not attached at all, whose parent is null.
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(planeViewGroup);
            }
        }
    }

    @Override
    public void resetVideoChannel() {
        videoChannelId = -1;
    }

    @Override
    public boolean isReceivingVideo(MediaDirection negotiatedDirection) {
        // Any other direction, null included, counts as not receiving.
        return negotiatedDirection == MediaDirection.RECEIVE_ONLY || negotiatedDirection == MediaDirection.SEND_RECEIVE;
    }

    /**
     * The self view can show while the video views exist and a VoIP call is up.
     */
    @Override
    public boolean isLocalVideoViewAvailable() {
        VoipSession activeVoipSession = voipSessionProvider.getActiveVoipSession();
        // A null local layer means no video call has set the views up yet, or they were dropped
        // when the sessions ended.
        return localVideoLayer != null && activeVoipSession != null;
    }

    @Override
    public boolean isLocalVideoHidden() {
        // The forced flag wins: with the user showing the self view and a screen forcing it
        // hidden, this returns true.
        return localVideoForcedHidden || isLocalVideoHiddenByUser();
    }

    @Override
    public void toggleLocalVideoViewHidden() {
        // Flips the stored value; apply() writes to disk later, but SharedPreferences updates its
        // in-memory copy at once, so the next read sees the new value.
        boolean hidden = !isLocalVideoHiddenByUser();
        FlareApplication.getDefaultSharedPreferences(applicationContext).edit().putBoolean(PREF_LOCAL_VIDEO_HIDDEN, hidden).apply();
        log.debug("Self view hidden by the user: {}", hidden);
    }

    @Override
    public void forceHideLocalView() {
        localVideoForcedHidden = true;
    }

    @Override
    public void useUserPreferredLocalView() {
        localVideoForcedHidden = false;
    }

    /**
     * The views of the last call go with it.
     */
    @Override
    public void onAllVoipSessionsEnded() {
        log.debug("All VoIP sessions ended, dropping the video views");
        detachPlaneViewGroupFromParent();
        // With the views gone, the next initializeMediaEngineAndVideoViews builds new ones and
        // update calls do nothing until then.
        planeViewGroup = null;
        localVideoLayer = null;
        remoteVideoPlane = null;
        videoChannelId = -1;
        localVideoForcedHidden = false;
    }

    private boolean isLocalVideoHiddenByUser() {
        return FlareApplication.getDefaultSharedPreferences(applicationContext).getBoolean(PREF_LOCAL_VIDEO_HIDDEN, false);
    }

    private void attachTo(ViewGroup videoCallViewGroup) {
        // Already in this layout: skipping avoids removing the view and adding it straight back.
        if (planeViewGroup.getParent() == videoCallViewGroup) {
            return;
        }
        detachPlaneViewGroupFromParent();
        // addView throws IllegalStateException when the view still has a parent, which is why the
        // detach comes first.
        videoCallViewGroup.addView(planeViewGroup);
    }
}
