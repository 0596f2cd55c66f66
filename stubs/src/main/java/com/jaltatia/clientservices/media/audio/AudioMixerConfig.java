// Stand-in for the client SDK's AudioMixerConfig (media engine), see README.
package com.jaltatia.clientservices.media.audio;

public class AudioMixerConfig {
}
