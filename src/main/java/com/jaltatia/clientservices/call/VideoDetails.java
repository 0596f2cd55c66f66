package com.jaltatia.clientservices.call;

/**
 * This class provides real-time video statistics. Information includes statistics from transmitted and received RTP/RTCP streams.
 */
public class VideoDetails
{
    // Connection Information
    String              mLocalIPAddress;
    String              mRemoteIPAddress;
    int                 mLocalPort;
    int                 mRemotePort;
    /**
     * There is no initializer here, unlike AudioDetails, so getEncryption() returns null until the
     * field is set.
     */
    MediaEncryptionType mEncryption;
    boolean             mMediaTunneled;
    boolean             mRTCPEncrypted;


    // RTP Information
    String              mCodec;
    int                 mPayloadType;
    boolean             mMediaProxied;

    // RTP Statistics
    int                       mRoundTripTimeMillis;
    /**
     * Identifies the channel these statistics describe; it is readable through getChannelId().
     */
    int                       mChannelId;
    /**
     * Both statistics objects are created along with the instance, so their getters never return
     * null unless the fields are later reassigned.
     */
    VideoTransmitStatistics   mTransmitStatistics                               = new VideoTransmitStatistics();
    VideoStatistics           mReceiveStatistics                                = new VideoStatistics();

    /**
     * Gets the transmit statistics for this connection.
     *
     * @return the VideoTransmitStatistics
     */
    public VideoTransmitStatistics getTransmitStatistics()
    {
        return this.mTransmitStatistics;
    }

    /**
     * Gets the receive statistics for this connection.
     *
     * @return the VideoStatistics
     */
    public VideoStatistics getReceiveStatistics()
    {
        return this.mReceiveStatistics;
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
     * Gets the RTP payload type that is being used for this CODEC.
     *
     * @return the RTP payload type
     */
    public int getPayloadType()
    {
        return this.mPayloadType;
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
     * Gets the IP address used on the client for sending and receiving the RTP stream.
     *
     * @return the IP address used on the client
     */
    public String getLocalIPAddress()
    {
        return this.mLocalIPAddress;
    }

    /**
     * Gets the IP address of the remote for sending and receiving the RTP stream.
     *
     * @return the remote IP address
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
     * Gets the UDP port number of the remote for sending and receiving the RTP stream.
     *
     * @return the UDP port
     */
    public int getRemotePort()
    {
        return this.mRemotePort;
    }

    /**
     * Get the encryption type for the stream.
     *
     * @return the MediaEncryptionType
     */
    public MediaEncryptionType getEncryption()
    {
        return this.mEncryption;
    }

    /**
     * Gets a boolean designating whether the stream is being tunneled.
     *
     * @return true if the stream is being tunneled
     */
    public boolean isMediaTunneled()
    {
        return this.mMediaTunneled;
    }

    /**
     * Gets a boolean designating whether the stream is being proxied.
     *
     * @return true if the stream is being proxied
     */
    public boolean isMediaProxied()
    {
        return this.mMediaProxied;
    }

    /**
     * Gets a boolean designating whether the stream's RTCP is encrypted.
     *
     * @return true if the stream's RTCP is encrypted
     */
    public boolean isRTCPEncrypted()
    {
        return this.mRTCPEncrypted;
    }

    /**
     * Returns the id of the channel.
     *
     * @return ID.
     */
    public int getChannelId()
    {
        return this.mChannelId;
    }

    @Override
    public String toString()
    {
        // A larger capacity hint than AudioDetails uses, because the nested statistics objects are
        // appended as text.
        StringBuilder stringBuilder = new StringBuilder(640);

        stringBuilder.append(getClass().getSimpleName());
        stringBuilder.append("[localAddress=");
        stringBuilder.append(this.mLocalIPAddress).append(":").append(this.mLocalPort);
        stringBuilder.append(", remoteAddress=").append(this.mRemoteIPAddress).append(":").append(this.mRemotePort);
        stringBuilder.append(", encryption=").append(this.mEncryption);
        stringBuilder.append(", mediaTunneled=").append(this.mMediaTunneled);
        // Payload type, proxy flag, RTCP encryption and channel id are left out of this output.
        stringBuilder.append(", codec=").append(this.mCodec);
        stringBuilder.append(", rtt=").append(this.mRoundTripTimeMillis).append("ms");
        stringBuilder.append(", receiveStats=").append(this.mReceiveStatistics);
        stringBuilder.append(", transmitStats=").append(this.mTransmitStatistics);
        stringBuilder.append("]");

        return stringBuilder.toString();
    }
}
