/*
 * Supplies the UCClient to Dagger from the static CsdkServiceModule.provideUCClient, and
 * Preconditions.checkNotNullFromProvides throws if it returns null. The single instance comes from
 * create(), and each get() runs the module method again.
 */
package com.jaltatia.android.flare.csdk;

import com.jaltatia.clientservices.uccl.UCClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("PublicStaticField")
public final class CsdkServiceModule_ProvideUCClientFactory implements Factory<UCClient> {
    @Override
    public UCClient get() {
        return provideUCClient();
    }

    /**
     * The factory has no fields, so one instance is shared.
     */
    public static CsdkServiceModule_ProvideUCClientFactory create() {
        return InstanceHolder.INSTANCE;
    }

    @SuppressWarnings({"RefusedBequest"})
    public static UCClient provideUCClient() {
        return Preconditions.checkNotNullFromProvides(CsdkServiceModule.provideUCClient());
    }

    private static final class InstanceHolder {
        // Lazily created single shared instance
        private static final CsdkServiceModule_ProvideUCClientFactory INSTANCE = new CsdkServiceModule_ProvideUCClientFactory();
    }
}
