// Stand-in for the client SDK's internal listener of a platform audio device manager (media engine), see README.
package com.jaltatia.clientservices.media;

interface AudioDeviceManagerListener {
    void onActiveDeviceChanged(AudioDevice device);

    void setSafeMute(boolean enable);
}
