package com.jaltatia.clientservices.call;

/**
 * Video call statistics.
 */
public class VideoStatistics {

    /**
     * Fields are package-private and have no setters, so values are filled in from within this
     * package; the getters only read them.
     */
    int mResolutionHeight;
    int mResolutionWidth;
    int mTargetFrameRate;
    int mActualFrameRate;
    int mJitterBufferSizeMillis;
    int mTargetBitRate;
    int mActualBitRate;
    long mPacketCount;
    long mByteCount;
    long mKeyFrameCount;
    int mPacketLossTotal;
    /**
     * Kept as an int; the getter documents it only as an amount of loss, so no scale or range is
     * implied here.
     */
    int mPacketLossFraction;

    /**
     * Gets the target frame rate.
     * 
     * @return the target frame rate in frames per second
     */
    public int getTargetFrameRate() {
        return mTargetFrameRate;
    }

    /**
     * Gets the actual frame rate.
     * 
     * @return the actual frame rate in frames per second
     */
    public int getActualFrameRate() {
        return mActualFrameRate;
    }

    /**
     * Gets the resolution width.
     * 
     * @return the resolution width in pixels
     */
    public int getResolutionWidth() {
        return mResolutionWidth;
    }

    /**
     * Gets the resolution height.
     * 
     * @return the resolution height in pixels
     */
    public int getResolutionHeight() {
        return mResolutionHeight;
    }

    /**
     * Gets the receiving jitter buffer size.
     * 
     * @return the jitter buffer size in milliseconds
     */
    public int getJitterBufferSizeMillis() {
        return mJitterBufferSizeMillis;
    }

    /**
     * Gets the targeted bit rate.
     * 
     * @return the target bit rate in bits per second
     */
    public int getTargetBitRate() {
        return mTargetBitRate;
    }

    /**
     * Gets the actual bit rate.
     * 
     * @return the actual bit rate in bits per second
     */
    public int getActualBitRate() {
        return mActualBitRate;
    }

    /**
     * Gets the stream packet count.
     * 
     * @return the packet count
     */
    public long getPacketCount() {
        return mPacketCount;
    }

    /**
     * Gets the data byte counter.
     * 
     * @return the number of bytes
     */
    public long getByteCount() {
        return mByteCount;
    }

    /**
     * Gets the key frame count.
     * 
     * @return the number of key frames
     */
    public long getKeyFrameCount() {
        return mKeyFrameCount;
    }

    /**
     * Gets the packet loss total
     * 
     * @return the number of packets lost
     */
    public int getPacketLossTotal() {
        return mPacketLossTotal;
    }

    /**
     * Gets the packet loss fraction.
     * 
     * @return the amount of packet loss
     */
    public int getPacketLossFraction() {
        return mPacketLossFraction;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        // Initial capacity of 256 is only a sizing hint; longer output still grows the builder.
        StringBuilder sb = new StringBuilder(256);
        sb.append(getClass().getSimpleName());
        sb.append("[resolution=");
        sb.append(mResolutionWidth).append("x").append(mResolutionHeight);
        sb.append(", targetFrameRate=").append(mTargetFrameRate).append("fps");
        sb.append(", actualFrameRate=").append(mActualFrameRate).append("fps");
        sb.append(", targetBitRate=").append(mTargetBitRate).append("bps");
        sb.append(", actualBitRate=").append(mActualBitRate).append("bps");
        sb.append(", packetCount=").append(mPacketCount);
        // mByteCount, mTargetBitRate peers and mPacketLossTotal are not all printed; only the
        // fields appended here appear in the string.
        sb.append(", fractionLost=").append(mPacketLossFraction); 
        sb.append(", keyFrameCount=").append(mKeyFrameCount); 
        sb.append(", jitterBufferSize=").append(mJitterBufferSizeMillis).append("ms]");


        return sb.toString();
    }
}
