// Stand-in for the client SDK's mobile echo cancellation modes (media engine), see README.
package com.jaltatia.clientservices.media;

public enum EchoCancellationMobileMode {
}
