// Stand-in for the client SDK's display rotation listener (media engine), see README.
package com.jaltatia.clientservices.media.capture;

public interface RotationEventListener {
    void onRotationChanged(int displayRotationEnum);
}
