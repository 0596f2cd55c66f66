package com.jaltatia.android.flare.util;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

/**
 * Callback for process image result.
 */
public interface ImageProcessorCallback {

    /**
     * Always given a bitmap, never null.
     */
    void onImageProcessed(@NonNull Bitmap bitmap);
}
