// Stand-in for the client SDK's video decoder (media engine), see README.
package com.jaltatia.clientservices.media.codec;

public class VideoDecoder {
}
