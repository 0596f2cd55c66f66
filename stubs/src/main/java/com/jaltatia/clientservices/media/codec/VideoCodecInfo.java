// Stand-in for the client SDK's video codec lookup (media engine): answers from the platform's android.media.MediaCodecList, see README.
package com.jaltatia.clientservices.media.codec;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import java.io.IOException;

/** A platform codec that handles one video format (MIME type). */
public class VideoCodecInfo {
    /** Accepts or rejects a candidate codec. */
    public interface PredicateVideoCodecInfo {
        boolean test(VideoCodecInfo videoCodecInfo);
    }

    private static final String H264 = "video/avc";

    private final MediaCodecInfo codecInfo;
    private final String format;

    private VideoCodecInfo(MediaCodecInfo codecInfo, String format) {
        this.codecInfo = codecInfo;
        this.format = format;
    }

    /** @return the first platform codec (encoder or decoder) for the format, or null. */
    public static VideoCodecInfo getCodecInfoForFormat(boolean encoder, String format) {
        return find(encoder, format, null);
    }

    /** @return the name of the first platform codec for the format that the predicate accepts, or null. */
    public static String getDriverForFormat(boolean encoder, String format, PredicateVideoCodecInfo predicate) {
        final VideoCodecInfo info = find(encoder, format, predicate);
        return info == null ? null : info.getName();
    }

    private static VideoCodecInfo find(boolean encoder, String format, PredicateVideoCodecInfo predicate) {
        final MediaCodecInfo[] infos = new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos();
        for (MediaCodecInfo info : infos) {
            if (info.isEncoder() != encoder) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase(format)) {
                    final VideoCodecInfo candidate = new VideoCodecInfo(info, type);
                    if (predicate == null || predicate.test(candidate)) {
                        return candidate;
                    }
                }
            }
        }
        return null;
    }

    public static String ColorToString(int color) {
        switch (color) {
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
                return "YUV420Planar";
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
                return "YUV420SemiPlanar";
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface:
                return "Surface";
            default:
                return "0x" + Integer.toHexString(color);
        }
    }

    public String getName() {
        return codecInfo.getName();
    }

    public boolean isH264() {
        return H264.equalsIgnoreCase(format);
    }

    public MediaCodec createCodec() throws IOException {
        return MediaCodec.createByCodecName(codecInfo.getName());
    }

    private MediaCodecInfo.CodecCapabilities capabilities() {
        return codecInfo.getCapabilitiesForType(format);
    }

    public boolean supportsColor(int color) {
        for (int supported : capabilities().colorFormats) {
            if (supported == color) {
                return true;
            }
        }
        return false;
    }

    public boolean supportsProfile(int profile) {
        for (MediaCodecInfo.CodecProfileLevel profileLevel : capabilities().profileLevels) {
            if (profileLevel.profile == profile) {
                return true;
            }
        }
        return false;
    }

    public boolean supportsProfileAndLevel(int profile, int level) {
        for (MediaCodecInfo.CodecProfileLevel profileLevel : capabilities().profileLevels) {
            if (profileLevel.profile == profile && profileLevel.level >= level) {
                return true;
            }
        }
        return false;
    }

    /** @return the highest supported profile not above maxProfile that reaches level, or -1. */
    public int getMaxProfileForLevel(int maxProfile, int level) {
        int best = -1;
        for (MediaCodecInfo.CodecProfileLevel profileLevel : capabilities().profileLevels) {
            if (profileLevel.profile <= maxProfile && profileLevel.level >= level && profileLevel.profile > best) {
                best = profileLevel.profile;
            }
        }
        return best;
    }

    /** @return the nearest width at or below the requested one that the codec's alignment allows. */
    public int getSupportedWidth(int width) {
        final MediaCodecInfo.VideoCapabilities video = capabilities().getVideoCapabilities();
        if (video == null) {
            return width;
        }
        final int alignment = video.getWidthAlignment();
        final int clamped = video.getSupportedWidths().clamp(width);
        return clamped - clamped % alignment;
    }

    /** @return the nearest height at or below the requested one that the codec's alignment allows. */
    public int getSupportedHeight(int height) {
        final MediaCodecInfo.VideoCapabilities video = capabilities().getVideoCapabilities();
        if (video == null) {
            return height;
        }
        final int alignment = video.getHeightAlignment();
        final int clamped = video.getSupportedHeights().clamp(height);
        return clamped - clamped % alignment;
    }
}
