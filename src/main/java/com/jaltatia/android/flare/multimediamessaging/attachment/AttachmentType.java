/*
 * Classifies attachments as image, audio, video or other. Each constant carries three drawable
 * ids, for the initial, download and play-ready states, plus a default file extension and MIME
 * type. getAttachmentTypeForMIME picks the constant from the leading text of a MIME string.
 */
package com.jaltatia.android.flare.multimediamessaging.attachment;

import android.text.TextUtils;

import com.jaltatia.android.flare.R;

public enum AttachmentType {

    /**
     * Images have no play-ready icon; their third value is the platform's transparent color
     * instead of a drawable.
     */
    IMAGE(R.drawable.ic_amm_attachment_generic_initial,
            R.drawable.ic_amm_attachment_photo,
            android.R.color.transparent, ".jpg", "image/jpg"),
    AUDIO(R.drawable.ic_amm_attachment_audio_initial,
            R.drawable.ic_amm_attachment_audio,
            R.drawable.ic_amm_attachment_audio_playback_ready, ".m4a", "audio/m4a"),
    VIDEO(R.drawable.ic_amm_attachment_generic_initial,
            R.drawable.ic_amm_attachment_video,
            R.drawable.ic_amm_attachment_playback_ready, ".mp4", "video/mp4"),
    MISC(R.drawable.ic_amm_attachment_generic_initial,
            R.drawable.ic_amm_attachment_other,
            R.drawable.ic_amm_attachment_other_ready, ".file", "application/octet-stream");

    private static final String MIME_TYPE_IMAGE = "image";
    private static final String MIME_TYPE_AUDIO = "audio";
    private static final String MIME_TYPE_VIDEO = "video";

    private final int initialImageId;
    private final int downloadImageId;
    private final int playImageId;
    private final String defaultExtension;
    private final String defaultMIME;

    AttachmentType(int initialImageId, int downloadImageId, int playImageId, String defaultExtension, String defaultMIME) {
        this.initialImageId = initialImageId;
        this.downloadImageId = downloadImageId;
        this.playImageId = playImageId;
        this.defaultExtension = defaultExtension;
        this.defaultMIME = defaultMIME;
    }

    public int getInitialImageId() {
        return initialImageId;
    }

    public int getDownloadImageId() {
        return downloadImageId;
    }

    public int getPlayImageId() {
        return playImageId;
    }

    public String getDefaultExtension() {
        return defaultExtension;
    }

    public String getDefaultMIME() {
        return defaultMIME;
    }

    /**
     * A case-sensitive prefix test on the top-level type: "image/png" gives IMAGE, while
     * "Image/png", "text/plain", null and "" give MISC; the subtype is never examined.
     */
    public static AttachmentType getAttachmentTypeForMIME(String mime) {
        if (TextUtils.isEmpty(mime)) {
            return MISC;
        } else if (mime.startsWith(MIME_TYPE_IMAGE)) {
            return IMAGE;
        } else if (mime.startsWith(MIME_TYPE_AUDIO)) {
            return AUDIO;
        } else if (mime.startsWith(MIME_TYPE_VIDEO)) {
            return VIDEO;
        } else {
            return MISC;
        }
    }
}
