// Stand-in for the client SDK's media engine instance: hands out the in-memory audio and video
// interfaces (AudioInterfaceStandIn, VideoInterfaceStandIn), see README.
// Constructed by the client (sdk1): new MediaServicesInstance(); Client.getMediaEngine() returns it.
package com.jaltatia.clientservices.media;

import android.os.Build;

/**
 * The media engine of a client. The platform checks answer for the host the app runs on: the
 * stand-in runs on no desk phone (Vantage) platform.
 */
public class MediaServicesInstance {
    private static final String VERSION = "stand-in";

    private final AudioInterfaceStandIn audioInterface = new AudioInterfaceStandIn();
    private final VideoInterfaceStandIn videoInterface = new VideoInterfaceStandIn();
    private final Device deviceInterface = new Device();
    private boolean closed;

    public MediaServicesInstance() {
    }

    public static String getVersion() {
        return VERSION;
    }

    /** @return true on ChromeOS (Android apps there run on devices named *_cheets). */
    public static boolean IsChromeOSPlatform() {
        return Build.DEVICE != null && Build.DEVICE.matches(".+_cheets|cheets_.+");
    }

    public static boolean IsVantageK155() {
        return false;
    }

    public static boolean IsVantagePlatform2() {
        return false;
    }

    public static boolean IsVantagePlatform3() {
        return false;
    }

    public AudioInterface getAudioInterface() {
        return audioInterface;
    }

    public VideoInterface getVideoInterface() {
        return videoInterface;
    }

    public Device getDeviceInterface() {
        return deviceInterface;
    }

    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }
}
