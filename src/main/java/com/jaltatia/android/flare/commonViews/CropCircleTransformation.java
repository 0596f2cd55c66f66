/*
 * Glide bitmap transformation that crops images to a circle through
 * TransformationUtils.circleCrop, reusing bitmaps from Glide's pool. All instances give the same
 * result, so equality, the hash and the disk cache key come from the constant ID alone, and Glide
 * can share cached results across instances.
 */
package com.jaltatia.android.flare.commonViews;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.jaltatia.android.flare.injection.ApplicationContext;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.inject.Inject;

/**
 * Glide transformation that crops an image to the largest centred circle, for contact pictures.
 */
public class CropCircleTransformation extends BitmapTransformation {

    private static final String ID = "com.jaltatia.android.flare.commonViews.CropCircleTransformation";
    private static final byte[] ID_BYTES = ID.getBytes(StandardCharsets.UTF_8);

    private final Context context;

    @Inject
    public CropCircleTransformation(@ApplicationContext Context context) {
        this.context = context;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    /**
     * Writing the fixed ID bytes gives every instance the same cache key; a change to the cropping
     * needs a new ID so that old cached images are not reused.
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CropCircleTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }
}
