package com.jaltatia.android.flare.calls.banner;

/**
 * Supplies the container id into which the call banner fragment is placed.
 */
public interface CallBannerLayoutDetailsProvider {

    /**
     * This method should return layout id of view which is the parent of the call banner fragment
     * @return layout id of view
     */
    int getDestinationLayoutId();
}
