// Stand-in for the client SDK's AudioCapturerConfig (media engine), see README.
package com.jaltatia.clientservices.media.audio;

public class AudioCapturerConfig {
}
