// Stand-in for the client SDK's video congestion control algorithms (media engine), see README.
package com.jaltatia.clientservices.media;

public enum CongestionControlAlgorithm {
    GOOGLE
}
