package com.jaltatia.android.flare.voip.media;

import android.content.Context;
import android.view.ViewGroup;

import com.jaltatia.clientservices.call.Call;
import com.jaltatia.clientservices.call.MediaDirection;
import com.jaltatia.clientservices.call.VideoChannel;
import com.jaltatia.clientservices.media.VideoInterface;
import com.jaltatia.clientservices.media.gui.PlaneViewGroup;
import com.jaltatia.clientservices.media.gui.VideoLayerLocal;
import com.jaltatia.clientservices.media.gui.VideoPlaneRemote;

/**
 * Keeps the one set of video views of the application (the plane with the far end's video and the
 * self view) and moves it between the screens that show a video call: the active call screen, the
 * call banner and the far-end camera control.
 */
public interface VideoUXManager {

    /**
     * Creates the video views for a video call and puts them into the given layout.
     *
     * @param orientation the screen orientation, as in {@link android.content.res.Configuration#orientation}
     */
    void initializeMediaEngineAndVideoViews(ViewGroup videoCallViewGroup, int orientation, Context context, VideoChannel videoChannel);

    /**
     * Brings the views up to date with the video channels of the call, in the given layout.
     *
     * @param showLocalView false where the self view must stay hidden, as in the call banner
     */
    void updateVideoViewsForVideoChannelsUpdated(ViewGroup videoCallViewGroup, Call call, boolean showLocalView);

    /**
     * @return the view group holding the video planes, or null before a video call set it up
     */
    PlaneViewGroup getPlaneViewGroup();

    VideoLayerLocal getLocalVideoLayer();

    VideoPlaneRemote getRemoteVideoPlane();

    VideoInterface getVideoInterface();

    /**
     * Takes the video views out of the screen they are in, so another screen can take them.
     */
    void detachPlaneViewGroupFromParent();

    /**
     * Forgets the video channel shown; the views stay for the next one.
     */
    void resetVideoChannel();

    boolean isReceivingVideo(MediaDirection negotiatedDirection);

    boolean isLocalVideoViewAvailable();

    boolean isLocalVideoHidden();

    /**
     * The user shows or hides the self view; the choice is kept.
     */
    void toggleLocalVideoViewHidden();

    /**
     * Hides the self view whatever the user chose, until {@link #useUserPreferredLocalView()}.
     */
    void forceHideLocalView();

    void useUserPreferredLocalView();
}
