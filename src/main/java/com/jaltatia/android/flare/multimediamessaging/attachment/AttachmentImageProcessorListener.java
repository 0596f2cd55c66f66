/*
 * Receives the processed image's byte size, or 0 on failure.
 */
package com.jaltatia.android.flare.multimediamessaging.attachment;

public interface AttachmentImageProcessorListener {
    void onImageProcessed(long resultSizeBytes);
}
