// Stand-in for the client SDK's local video layer (media engine), see README.
package com.jaltatia.clientservices.media.gui;

public class VideoLayerLocal {
}
