/*
 * Declares a bitmap transformation whose output goes to an ImageProcessorCallback instead of being
 * returned.
 */
package com.jaltatia.android.flare.util;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

/**
 * Utility interface to process image.
 */
public interface ImageProcessor {

    void processImage(@NonNull Bitmap imageBitmap, @NonNull ImageProcessorCallback callback);
}
