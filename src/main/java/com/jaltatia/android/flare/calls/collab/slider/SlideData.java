/*
 * Holds one slide's image bytes, where null means no image yet.
 */
package com.jaltatia.android.flare.calls.collab.slider;

/**
 * POJO representing slider slide.
 */
final class SlideData {

    private byte[] imageData;

    boolean isImageAvailable() {
        return imageData != null;
    }

    /**
     * Passing null marks the image unavailable again.
     */
    void setImageData(byte[] imageData) {
        this.imageData = imageData;
    }

    byte[] getImageData() {
        return imageData;
    }

}
