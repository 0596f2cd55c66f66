// Stand-in for the client SDK's AudioMixer (media engine), see README.
package com.jaltatia.clientservices.media.audio;

public interface AudioMixer {
}
