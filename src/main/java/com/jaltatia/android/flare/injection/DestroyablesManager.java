package com.jaltatia.android.flare.injection;

import android.support.annotation.NonNull;

/**
 * Manager for {@link Destroyable} objects that keeps track of these objects and destroys them upon
 * {@code destroy} method call.
 */
public interface DestroyablesManager {

    /**
     * Register object to be destroyed.
     *
     * @param destroyable object to be destroyed
     */
    void registerDestroyable(@NonNull Destroyable destroyable);

    /**
     * Destroy all registered objects.
     */
    void destroy();

}
