/*
 * Supplies the UCClientCreationNotifier to Dagger from the static
 * CsdkServiceModule.provideUCClientCreationNotifier, and Preconditions.checkNotNullFromProvides
 * throws on a null result. DownloadServiceProxy takes this notifier type in its constructor and
 * passes it on to its base class.
 */
package com.jaltatia.android.flare.csdk;

import com.jaltatia.clientservices.uccl.UCClientCreationNotifier;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("PublicStaticField")
public final class CsdkServiceModule_ProvideUCClientCreationNotifierFactory implements Factory<UCClientCreationNotifier> {
    /**
     * Calls the module on every invocation; this factory does not cache the notifier.
     */
    @Override
    public UCClientCreationNotifier get() {
        return provideUCClientCreationNotifier();
    }

    public static CsdkServiceModule_ProvideUCClientCreationNotifierFactory create() {
        return InstanceHolder.INSTANCE;
    }

    @SuppressWarnings({"RefusedBequest"})
    public static UCClientCreationNotifier provideUCClientCreationNotifier() {
        return Preconditions.checkNotNullFromProvides(CsdkServiceModule.provideUCClientCreationNotifier());
    }

    private static final class InstanceHolder {
        // Lazily created single shared instance
        private static final CsdkServiceModule_ProvideUCClientCreationNotifierFactory INSTANCE = new CsdkServiceModule_ProvideUCClientCreationNotifierFactory();
    }
}
