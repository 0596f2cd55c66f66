/*
 * Callback for objects that must act once their dependencies are injected.
 */
package com.jaltatia.android.flare.util;

public interface PostInjectionListener {
    void onInjectionComplete();
}
