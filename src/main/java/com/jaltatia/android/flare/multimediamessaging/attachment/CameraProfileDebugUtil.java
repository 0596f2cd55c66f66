/*
 * Turns a CamcorderProfile into a single readable log line. The numeric audio codec, file format
 * and video codec are mapped to MediaRecorder constant names, and every other field is printed as
 * a raw number. Each mapper falls back to "unknown" for values it does not list.
 */
package com.jaltatia.android.flare.multimediamessaging.attachment;

import android.media.CamcorderProfile;
import android.media.MediaRecorder;

/**
 * Debug utility for CamcorderProfile
 */
public final class CameraProfileDebugUtil {
    /**
     * Private so the class serves only as a holder for static methods.
     */
    private CameraProfileDebugUtil() { }

   
    /**
     * Reads the profile's fields directly, so a null profile throws NullPointerException. The
     * result looks like "Selected Profile Values ... audioBitRate: 96000 audioChannels: 1
     * audioCodec: AAC ...", with each later label preceded by a space.
     */
    public static String getCameraProfileInfo(CamcorderProfile selectedProfile) {
        // 256 is only the starting capacity; the builder grows if the text runs longer.
        final StringBuilder sb = new StringBuilder(256);

        sb.append("Selected Profile Values ... ");
        sb.append("audioBitRate: ");
        sb.append(String.valueOf(selectedProfile.audioBitRate));

        sb.append(" audioChannels: ");
        sb.append(String.valueOf(selectedProfile.audioChannels));

        sb.append(" audioCodec: ");
        sb.append(getAudioCodec(selectedProfile.audioCodec));

        sb.append(" audioSampleRate: ");
        sb.append(String.valueOf(selectedProfile.audioSampleRate));

        sb.append(" duration: ");
        sb.append(String.valueOf(selectedProfile.duration));

        sb.append(" fileFormat: ");
        sb.append(getFileFormat(selectedProfile.fileFormat));

        // quality is printed as its raw integer, unlike the three codec and format fields.
        sb.append(" quality: ");
        sb.append(String.valueOf(selectedProfile.quality));

        sb.append(" videoBitRate: ");
        sb.append(String.valueOf(selectedProfile.videoBitRate));

        sb.append(" videoCodec: ");
        sb.append(getVideoCodec(selectedProfile.videoCodec));

        sb.append(" videoFrameRate: ");
        sb.append(String.valueOf(selectedProfile.videoFrameRate));

        sb.append(" videoFrameWidth: ");
        sb.append(String.valueOf(selectedProfile.videoFrameWidth));

        sb.append(" videoFrameHeight: ");
        sb.append(String.valueOf(selectedProfile.videoFrameHeight));

        return sb.toString();
    }

   
    /**
     * Public, unlike the other two mappers, so it can be called from outside this class. Encoders
     * not listed here, for example HE_AAC or OPUS, yield "unknown".
     */
    public static String getAudioCodec(final int audioCodec) {
        String codec = "unknown";

        switch (audioCodec) {
            case MediaRecorder.AudioEncoder.AAC:
                codec = "AAC";
                break;
            case MediaRecorder.AudioEncoder.AMR_NB:
                codec = "AMR_NB";
                break;
            case MediaRecorder.AudioEncoder.AMR_WB:
                codec = "AMR_WB";
                break;
            case MediaRecorder.AudioEncoder.DEFAULT:
                codec = "DEFAULT";
                break;
            default:
                codec = "unknown";
                break;
        }

        return codec;
    }

   
    /**
     * Formats other than the four listed, such as WEBM, yield "unknown".
     */
    private static String getFileFormat(final int fileFormat) {
        String format = "unknown";

        switch (fileFormat) {
            case MediaRecorder.OutputFormat.RAW_AMR:
                format = "RAW_AMR";
                break;
            case MediaRecorder.OutputFormat.DEFAULT:
                format = "DEFAULT";
                break;
            case MediaRecorder.OutputFormat.MPEG_4:
                format = "MPEG_4";
                break;
            case MediaRecorder.OutputFormat.THREE_GPP:
                format = "THREE_GPP";
                break;
            default:
                format = "unknown";
                break;
        }

        return format;
    }

   
    /**
     * Encoders such as VP8 or HEVC are not listed and yield "unknown". The initial assignment is
     * always replaced, since the default branch sets the same text.
     */
    private static String getVideoCodec(final int videoCodec) {
        String codec = "unknown";

        switch (videoCodec) {
            case MediaRecorder.VideoEncoder.DEFAULT:
                codec = "DEFAULT";
                break;
            case MediaRecorder.VideoEncoder.H263:
                codec = "H263";
                break;
            case MediaRecorder.VideoEncoder.H264:
                codec = "H264";
                break;
            case MediaRecorder.VideoEncoder.MPEG_4_SP:
                codec = "MPEG_4_SP";
                break;
            default:
                codec = "unknown";
                break;
        }

        return codec;
    }
}
