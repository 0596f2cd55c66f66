/*
 * Supplies the VideoInterface to Dagger from the static CsdkServiceModule.provideVideoInterface,
 * and a null return makes Preconditions.checkNotNullFromProvides throw. The factory has no state,
 * so create() hands every caller one shared instance, while each get() calls the module again.
 */
package com.jaltatia.android.flare.csdk;

import com.jaltatia.clientservices.media.VideoInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({"PublicStaticField", "JavadocReference"})
public final class CsdkServiceModule_ProvideVideoInterfaceFactory implements Factory<VideoInterface> {
    @Override
    public VideoInterface get() {
        return provideVideoInterface();
    }

    public static CsdkServiceModule_ProvideVideoInterfaceFactory create() {
        return InstanceHolder.INSTANCE;
    }

    // Static, so callers can obtain the value without creating a factory object.
    @SuppressWarnings({"RefusedBequest"})
    public static VideoInterface provideVideoInterface() {
        return Preconditions.checkNotNullFromProvides(CsdkServiceModule.provideVideoInterface());
    }

    private static final class InstanceHolder {
        // Lazily created single shared instance
        private static final CsdkServiceModule_ProvideVideoInterfaceFactory INSTANCE = new CsdkServiceModule_ProvideVideoInterfaceFactory();
    }
}
