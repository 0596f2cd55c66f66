// Stand-in for the client SDK's display rotation dispatcher (media engine), see README.
package com.jaltatia.clientservices.media.capture;

import android.view.Surface;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** Tells its listeners of display rotation changes (Surface.ROTATION_* values). */
public class RotationEventDispatcher {
    private static final RotationEventDispatcher sSharedInstance = new RotationEventDispatcher();

    private final Set<RotationEventListener> listeners = new CopyOnWriteArraySet<>();

    public static RotationEventDispatcher getSharedInstance() {
        return sSharedInstance;
    }

    /** @return the degrees of a Surface.ROTATION_* value. */
    public static int getRotationDegrees(int displayRotationEnum) {
        switch (displayRotationEnum) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    public void addListener(RotationEventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(RotationEventListener listener) {
        listeners.remove(listener);
    }

    public void onRotationChanged(int displayRotationEnum) {
        for (RotationEventListener listener : listeners) {
            listener.onRotationChanged(displayRotationEnum);
        }
    }
}
