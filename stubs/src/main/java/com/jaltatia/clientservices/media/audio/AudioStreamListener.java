// Stand-in for the client SDK's AudioStreamListener (media engine), see README.
package com.jaltatia.clientservices.media.audio;

public interface AudioStreamListener {
}
