// Stand-in for the client SDK's AudioCapturer (media engine), see README.
package com.jaltatia.clientservices.media.audio;

public interface AudioCapturer {
}
