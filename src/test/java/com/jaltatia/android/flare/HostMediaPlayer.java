package com.jaltatia.android.flare;

import android.media.MediaPlayer;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Not a test: Robolectric host setup (robolectric.properties names it). Robolectric's MediaPlayer
 * refuses a source it has not been told of; on a phone the app's tones (raw resources) and
 * ringtones play, so here every source plays as a one-second clip.
 */
@Implements(MediaPlayer.class)
public class HostMediaPlayer extends ShadowMediaPlayer {
    @Override
    public void doSetDataSource(DataSource dataSource) {
        if (getMediaInfo(dataSource) == null) {
            addMediaInfo(dataSource, new MediaInfo(1000, 0));
        }
        super.doSetDataSource(dataSource);
    }
}
