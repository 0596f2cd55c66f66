package com.jaltatia.android.flare.error.base;

/**
 * <p>A source of application errors that should be passed to the {@link ErrorHandler} for display to the user.</p>
 *
 * <p>This is a base interface that should be sub-classed for specific error sources, such as endpoints or the IPO.</p>
 *
 * <p>An example implementation would be:</p>
 * <pre>{@code
 * public interface CustomErrorHandler extends ErrorSourcePlugin {
 *
 *     /**
 *      * A custom error occurred
 *      *//*
 *     void onFailure();
 * }
 * }</pre>
 *
 * @see ErrorSourcePlugin
 */
public interface ErrorSourcePlugin {
}
