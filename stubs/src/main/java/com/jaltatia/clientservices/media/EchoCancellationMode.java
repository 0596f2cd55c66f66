// Stand-in for the client SDK's echo cancellation modes (media engine), see README.
package com.jaltatia.clientservices.media;

public enum EchoCancellationMode {
    OFF,
    NATIVE
}
