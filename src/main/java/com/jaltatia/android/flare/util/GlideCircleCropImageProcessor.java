/*
 * Produces a circle-cropped copy of a bitmap with Glide, sized to the platform's large
 * notification icon, and hands the result to a callback. The constructor reads that size once and
 * creates a Handler on the main looper. processImage builds the request on the calling thread but
 * starts it through the handler, so the load begins on the main thread. The result arrives later
 * through the target: either the cropped bitmap or, if loading fails, the default bitmap given at
 * construction.
 */
package com.jaltatia.android.flare.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public final class GlideCircleCropImageProcessor implements ImageProcessor {

    private final Context context;
    private final int imageWidthPx;
    private final int imageHeightPx;
    private final Bitmap defaultBitmap;
    private final Handler handler;

    public GlideCircleCropImageProcessor(@NonNull final Context context, @NonNull final Bitmap defaultBitmap) {
        handler = new Handler(Looper.getMainLooper());
        this.context = context;
        this.defaultBitmap = defaultBitmap;
        // getDimension returns pixels as a float, and the cast drops any fraction, so 64.5 becomes
        // 64.
        int imageWidth = (int) context.getResources().getDimension(android.R.dimen.notification_large_icon_width);
        int imageHeight = (int) context.getResources().getDimension(android.R.dimen.notification_large_icon_height);
        imageWidthPx = imageWidth;
        imageHeightPx = imageHeight;
    }

    @Override
    public void processImage(@NonNull final Bitmap imageBitmap, @NonNull final ImageProcessorCallback callback) {

        RequestBuilder<Bitmap> requestBuilder = Glide.with(context)
                .asBitmap()
                .load(imageBitmap)
                .circleCrop()
                .dontAnimate();

        final SimpleTarget<Bitmap> bitmapTarget = new SimpleTarget<Bitmap>(imageWidthPx, imageHeightPx) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                callback.onImageProcessed(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // A failed load still calls back, with the fallback bitmap, so the caller is not
                // left waiting without a result.
                callback.onImageProcessed(defaultBitmap);
            }
        };
        // into() is posted rather than called directly, so it runs on the main thread whatever
        // thread called processImage.
        handler.post(() -> requestBuilder.into(bitmapTarget));
    }
}
