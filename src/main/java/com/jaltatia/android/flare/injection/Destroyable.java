package com.jaltatia.android.flare.injection;

/**
 * Implemented by components that need to be notified when their scope is destroyed,
 * so they can release resources and clean up.
 */
public interface Destroyable {
    /**
     * Called when the owning scope is destroyed. Implementations should release what they hold and
     * expect no further use afterwards.
     */
    void onDestroy();
}
