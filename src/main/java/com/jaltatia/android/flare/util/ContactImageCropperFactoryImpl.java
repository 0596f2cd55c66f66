package com.jaltatia.android.flare.util;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.injection.ApplicationContext;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Each call builds a new processor; only the factory itself is a singleton.
 */
@Singleton
public class ContactImageCropperFactoryImpl implements ContactImageCropperFactory {
    /**
     * Application context, so keeping it in a singleton does not hold on to an Activity.
     */
    @ApplicationContext @Inject protected Context context;

    @Inject
    public ContactImageCropperFactoryImpl() {
    }

    /**
     * A new instance of {@link GlideCircleCropImageProcessor} will be returned if there is a need for cropping image to a circle.
     *
     * @return processor to avatar image
     */
    @Override
    public ImageProcessor getImageProcessor() {
        // The default avatar bitmap is decoded again on every call and handed to the processor.
        return new GlideCircleCropImageProcessor(context, BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_common_avatar_48));
    }
}
