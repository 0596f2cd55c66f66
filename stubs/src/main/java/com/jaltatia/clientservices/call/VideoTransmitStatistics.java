// Stand-in for the client SDK's video transmit statistics (filled by the media engine), see README.
package com.jaltatia.clientservices.call;

public class VideoTransmitStatistics extends VideoStatistics {
    int mRTP8021pTag;
    int mRTPDSCP;

    public int getRTP8021pTag() {
        return mRTP8021pTag;
    }

    public int getRTPDSCP() {
        return mRTPDSCP;
    }
}
