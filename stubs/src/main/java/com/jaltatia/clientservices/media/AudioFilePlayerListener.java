// Stand-in for the client SDK's audio file player listener (media engine), see README.
package com.jaltatia.clientservices.media;

public interface AudioFilePlayerListener {
}
