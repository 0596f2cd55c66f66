package com.jaltatia.android.flare.util;

/**
 * The factory class interface for {@link ContactImageCropperFactoryImpl}.
 *
 * Creating a new image processor from outside the fragment allows Dagger2 to inject the Context into the factory
 * instead of storing it as a fragment variable.
 */
public interface ContactImageCropperFactory {
    /**
     * Provides object which performs image processing on a given load and returns a ready-to-use object
     */
    ImageProcessor getImageProcessor();
}
