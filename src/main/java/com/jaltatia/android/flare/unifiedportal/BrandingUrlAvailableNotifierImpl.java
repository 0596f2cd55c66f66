/*
 * Keeps a set of listeners, and on notify calls each registered one with the branding URL on the
 * caller's thread.
 */
package com.jaltatia.android.flare.unifiedportal;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BrandingUrlAvailableNotifierImpl implements BrandingUrlAvailableNotifier {

    /**
     * Copy-on-write set: a listener added twice is stored and called once, and notify walks a
     * snapshot, so listeners may add or remove themselves mid-broadcast.
     */
    protected final Set<BrandingUrlAvailableStatusListener> listeners = new CopyOnWriteArraySet<>();

    @Inject
    public BrandingUrlAvailableNotifierImpl() {}

    @Override
    public void addListener(BrandingUrlAvailableStatusListener brandingUrlAvailableStatusListener) {
        listeners.add(brandingUrlAvailableStatusListener);
    }

    @Override
    public void removeListener(BrandingUrlAvailableStatusListener brandingUrlAvailableStatusListener) {
        listeners.remove(brandingUrlAvailableStatusListener);
    }

    @Override
    public void notifyBrandingUrlAvailable(String brandingUrl) {
        for (BrandingUrlAvailableStatusListener listener : listeners) {
            listener.onBrandingUrlAvailable(brandingUrl);
        }
    }
}
