package com.jaltatia.clientservices.call;

/** This class provides real-time audio statistics. Information includes statistics from transmitted and received RTP/RTCP streams. */
public class AudioDetails
{
    // Connection Information
    String mLocalIPAddress;
    String mRemoteIPAddress;
    int    mLocalPort;
    int    mRemotePort;

    MediaEncryptionType mEncryption   = MediaEncryptionType.NONE;
    boolean             mMediaTunneled            = false;
    /**
     * Unlike mMediaTunneled and mEncryption, these fields have no initializer, so they read false
     * until the owner sets them.
     */
    boolean             mMediaProxied;
    boolean             mRTCPEncrypted;


    // RTP Information
    String mCodec;
    int    mRFC2833PayloadType;
    /**
     * Example: a value of 20 means each RTP packet carries 20 ms of audio.
     */
    int    mPacketizationMillis; // One-way amount of audio in a RTP packet


    // RTP Statistics
    int mRoundTripTimeMillis;

    int mPacketsTransmitted;
    int mPacketsReceived;

    int mBytesTransmitted;
    int mBytesReceived;

    /**
     * These are 8-bit fixed-point fractions as described in the getters. Example: 64 means 64/256,
     * or a quarter of the packets lost.
     */
    int mFractionLostLocal;
    int mFractionLostRemote;

    int mAverageJitterLocalMillis;
    int mAverageJitterRemoteMillis;

    // Media Information
    int mCurrentBufferSize;
    int mPreferredBufferSize;

    /**
     * Per the getters these rates are scaled by 1024. Example: 512 means half.
     */
    int mCurrentPacketLossRate;
    int mCurrentDiscardRate;
    int mCurrentExpandRate;
    int mCurrentPreemptiveRate;
    int mCurrentAccelerateRate;

    /**
     * Package-private so that only this package can create and fill instances.
     */
    AudioDetails()
    {
    }

    /**
     * Gets a String containing the CODEC that is being used for the medium.
     *
     * @return the CODEC
     */
    public String getCodec()
    {
        return this.mCodec;
    }

    /**
     * Gets an int containing the amount of audio in an RTP packet, in milliseconds.
     *
     * @return the amount, in milliseconds
     */
    public int getPacketizationMillis()
    {
        return this.mPacketizationMillis;
    }

    /**
     * Gets the RFC2833 payload type that represents the payload that is being used for this CODEC.
     *
     * @return the RFC2833 payload type, or 0 if no RFC2833 is being used.
     */
    public int getRFC2833PayloadType()
    {
        return this.mRFC2833PayloadType;
    }

    /**
     * Gets the IP address used on the client.
     *
     * @return the IP address used on the client
     */
    public String getLocalIPAddress()
    {
        return this.mLocalIPAddress;
    }

    /**
     * Gets the IP address of the remote (far-end).
     *
     * @return the far-end IP address
     */
    public String getRemoteIPAddress()
    {
        return this.mRemoteIPAddress;
    }

    /**
     * Gets the UDP port number used on the client for sending and receiving the RTP stream.
     *
     * @return the UDP port
     */
    public int getLocalPort()
    {
        return this.mLocalPort;
    }

    /**
     * Gets the UDP port number of the remote (far-end) for sending and receiving the RTP stream.
     *
     * @return the UDP port
     */
    public int getRemotePort()
    {
        return this.mRemotePort;
    }

    /**
     * Get the encryption type for the medium.
     *
     * @return the MediaEncryptionType
     */
    public MediaEncryptionType getEncryptionType()
    {
        return this.mEncryption;
    }

    /**
     * Gets a boolean designating whether the medium is being tunneled.
     *
     * @return true if the medium is being tunneled
     */
    public boolean isMediaTunneled()
    {
        return this.mMediaTunneled;
    }

    /**
     * Gets a boolean designating whether the medium is being proxied.
     *
     * @return true if the medium is being proxied
     */
    public boolean isMediaProxied()
    {
        return this.mMediaProxied;
    }

    /**
     * Gets a boolean designating whether the RTCP is encrypted.
     *
     * @return true if the RTCP is encrypted
     */
    public boolean isRTCPEncrypted()
    {
        return this.mRTCPEncrypted;
    }

    /**
     * Gets an int containing the round-trip delay in milliseconds.
     *
     * @return the round-trip delay in milliseconds
     */
    public int getRoundTripTimeMillis()
    {
        return this.mRoundTripTimeMillis;
    }

    /**
     * Gets an int containing the RTP packets transmitted.
     *
     * @return the RTP packets transmitted
     */
    public int getPacketsTransmitted()
    {
        return this.mPacketsTransmitted;
    }

    /**
     * Gets an int containing the RTP packets received.
     *
     * @return the RTP packets received
     */
    public int getPacketsReceived()
    {
        return this.mPacketsReceived;
    }

    /**
     * Gets an int containing the nuber of bytes transmitted.
     *
     * @return the number of bytes transmitted
     */
    public int getBytesTransmitted()
    {
        return this.mBytesTransmitted;
    }

    /**
     * Gets an int containing the number of bytes received.
     *
     * @return the number of bytes received
     */
    public int getBytesReceived()
    {
        return this.mBytesReceived;
    }

    /**
     * Gets an int containing the fraction (expressed as an 8-bit fixed-point number) of RTP data from the source that were lost.
     *
     * @return the fraction, expressed as an 8-bit fixed-point number.
     */
    public int getFractionLostLocal()
    {
        return this.mFractionLostLocal;
    }

    /**
     * Gets an int containing the fraction (expressed as an 8-bit fixed-point number) of RTP data sent to the remote (far-end) that were lost.
     *
     * @return the fraction, expressed as an 8-bit fixed-point number.
     */
    public int getFractionLostRemote()
    {
        return this.mFractionLostRemote;
    }

    /**
     * Gets an int containing the average jitter (in milliseconds).
     *
     * @return the jitter, as the difference from the expected value.
     */
    public int getAverageJitterLocalMillis()
    {
        return this.mAverageJitterLocalMillis;
    }

    /**
     * Gets an int containing the average jitter (in milliseconds) from the remote (far-end).
     *
     * @return the jitter, as the difference from the expected value.
     */
    public int getAverageJitterRemoteMillis()
    {
        return this.mAverageJitterRemoteMillis;
    }

    /**
     * Gets an int containing the current buffer size (in seconds), which is the time between receiving the end of data and
     * the streaming of data to the device. The buffer size changes according to network conditions to overcome jitter and
     * expand or compress the audio.
     *
     * @return the current buffer size in seconds
     */
    public int getCurrentBufferSize()
    {
        return this.mCurrentBufferSize;
    }

    /**
     * Gets an int containing the preferred buffer size range (in seconds), which is the time between receiving the end
     * of data and the streaming of data to the device.
     *
     * @return the preferred buffer size in seconds
     */
    public int getPreferredBufferSize()
    {
        return this.mPreferredBufferSize;
    }

    /**
     * Gets an int containing the current total multiplied by 1024 of time discarded, due to packet arrival in an
     * interval before the previous ones.
     *
     * @return the percent out of 1024.
     */
    public int getCurrentPacketLossRate()
    {
        return this.mCurrentPacketLossRate;
    }

    /**
     * Gets an int containing the current total multiplied by 1024 of time discarded due to latency.
     *
     * @return the percent out of 1024.
     */
    public int getCurrentDiscardRate()
    {
        return this.mCurrentDiscardRate;
    }

    /**
     * Gets an int containing the current average millisecond delay of freeze in audio to accommodate jitter.
     *
     * @return the millisecond delay
     */
    public int getCurrentExpandRate()
    {
        return this.mCurrentExpandRate;
    }

    /**
     * Gets an int containing the current total millisecond delay before output to SDS when new packets have arrived.
     *
     * @return the millisecond delay
     */
    public int getCurrentPreemptiveRate()
    {
        return this.mCurrentPreemptiveRate;
    }

    /**
     * Gets an int containing the current total millisecond delay before output to SDS because audio is older than expected.
     *
     * @return the millisecond delay
     */
    public int getCurrentAccelerateRate()
    {
        return this.mCurrentAccelerateRate;
    }

    @Override
    public String toString()
    {
        // 256 is only an initial capacity hint; the builder grows if the text is longer.
        StringBuilder stringBuilder = new StringBuilder(256);

        stringBuilder.append(getClass().getSimpleName());
        stringBuilder.append("[localAddress=");
        stringBuilder.append(this.mLocalIPAddress).append(":").append(this.mLocalPort);
        stringBuilder.append(", remoteAddress=").append(this.mRemoteIPAddress).append(":").append(this.mRemotePort);
        stringBuilder.append(", encryption=").append(this.mEncryption);
        stringBuilder.append(", mediaTunneled=").append(this.mMediaTunneled);
        stringBuilder.append(", mediaProxied=").append(this.mMediaProxied);
        // Written as codec/packetization, for example "PCMU/20ms".
        stringBuilder.append(", codec=").append(this.mCodec).append("/").append(this.mPacketizationMillis).append("ms");
        stringBuilder.append(", rtt=").append(this.mRoundTripTimeMillis).append("ms");
        stringBuilder.append(", packetsReceived=").append(this.mPacketsReceived);
        stringBuilder.append(", packetsTransmitted=").append(this.mPacketsTransmitted);
        stringBuilder.append(", localFractionLost=").append(this.mFractionLostLocal);
        stringBuilder.append(", remoteFractionLost=").append(this.mFractionLostRemote);
        stringBuilder.append(", avgLocalJitter=").append(this.mAverageJitterLocalMillis).append("ms");
        stringBuilder.append(", avgRemoteJitter=").append(this.mAverageJitterRemoteMillis).append("ms");
        stringBuilder.append("]");

        return stringBuilder.toString();
    }
}
