/*
 * Maps each call-progress tone to a raw resource URI inside the app package, then asks
 * RingtoneManager for a Ringtone on that URI using the injected application context. The URIs are
 * parsed once as static constants. The lookup is a switch in which any tone without its own case
 * falls back to the reorder URI.
 */
package com.jaltatia.android.flare.voip.media;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.jaltatia.android.flare.injection.ApplicationContext;

import javax.inject.Inject;

/**
 * Ringtone provider implementation.
 */
public class RingtoneProviderImpl implements RingtoneProvider {

    /**
     * Each tone URI is this prefix followed by a numeric resource id, so the ids have to match the
     * package's current resources.
     */
    private static final String RESOURCE_PATH = "android.resource://com.jaltatia.android.flare/";

    private static final Uri RING_BACK_TONE_URI = Uri.parse(RESOURCE_PATH + 2131165198);

    private static final Uri BUSY_TONE_URI = Uri.parse(RESOURCE_PATH + 2131165184);

    private static final Uri REORDER_TONE_URI = Uri.parse(RESOURCE_PATH + 2131165197);

    private static final Uri INTERCEPT_TONE_URI = Uri.parse(RESOURCE_PATH + 2131165196);

    private static final Uri CALL_FAILED_TONE_URI = Uri.parse(RESOURCE_PATH + 2131165185);

    private static final Uri CALL_WAITING_TONE_URI = Uri.parse(RESOURCE_PATH + 2131165186);

    private static final Uri DIAL_TONE_URI = Uri.parse(RESOURCE_PATH + 2131165192);

    /*
     * the context needs for RingtoneManager
     */
    private final Context context;

    /**
     * Constructor.
     *
     * @param context Context needed by RingtoneManager to get Ringtone
     */
    @Inject
    public RingtoneProviderImpl(final @ApplicationContext Context context) {
        this.context = context;
    }

    @Override
    public Ringtone getRingToneForCallProgress(final @NonNull CallProgressTones toneType) {
        // RingtoneManager.getRingtone returns null when it cannot open the URI, which is the
        // interface's documented null result. Each call gets its own Ringtone object.
        return RingtoneManager.getRingtone(context, getUriForCallProgressTone(toneType));
    }

    /**
     * Get a ringtone URI for a supplied CallProgressTone; default is REORDER_TONE.
     *
     * @param toneType the call progress tone we want a uri for
     * @return the uri for the given tone
     */
    @NonNull
    private static Uri getUriForCallProgressTone(@NonNull final CallProgressTones toneType) {

        Uri uri;

        // Switching on a null toneType throws NullPointerException, so callers have to honour the
        // @NonNull.
        switch (toneType) {

            case TONE_RINGBACK:
                uri = RING_BACK_TONE_URI;
                break;
            case TONE_BUSY:
                uri = BUSY_TONE_URI;
                break;
            case TONE_INTERCEPT:
                uri = INTERCEPT_TONE_URI;
                break;

            case TONE_CALL_FAILED:
                uri = CALL_FAILED_TONE_URI;
                break;

            case TONE_CALL_WAITING:
                uri = CALL_WAITING_TONE_URI;
                break;

            case TONE_DIAL:
                uri = DIAL_TONE_URI;
                break;

            // Any tone without a case above lands here and gets the reorder URI, so the method
            // never returns null.
            default:
                uri = REORDER_TONE_URI;
                break;
        }

        return uri;
    }
}
