// Stand-in for the client SDK's audio file player (media engine), see README.
package com.jaltatia.clientservices.media;

public interface AudioFilePlayer {
}
