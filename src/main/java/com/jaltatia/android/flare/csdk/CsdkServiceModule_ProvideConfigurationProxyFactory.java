/*
 * Supplies a ConfigurationProxy to Dagger by calling the static
 * CsdkServiceModule.provideConfigurationProxy, and Preconditions.checkNotNullFromProvides throws
 * if that returns null. Nothing here caches the result, so every get() asks the module again.
 */
package com.jaltatia.android.flare.csdk;

import com.jaltatia.clientservices.uccl.config.ConfigurationProxy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({"PublicStaticField", "JavadocReference"})
public final class CsdkServiceModule_ProvideConfigurationProxyFactory implements Factory<ConfigurationProxy> {
    @Override
    public ConfigurationProxy get() {
        return provideConfigurationProxy();
    }

    // Returns the same instance on every call, since the factory has no fields and the module
    // method takes no inputs.
    public static CsdkServiceModule_ProvideConfigurationProxyFactory create() {
        return InstanceHolder.INSTANCE;
    }

    @SuppressWarnings({"RefusedBequest"})
    public static ConfigurationProxy provideConfigurationProxy() {
        return Preconditions.checkNotNullFromProvides(CsdkServiceModule.provideConfigurationProxy());
    }

    private static final class InstanceHolder {
        // Lazily created single shared instance
        private static final CsdkServiceModule_ProvideConfigurationProxyFactory INSTANCE = new CsdkServiceModule_ProvideConfigurationProxyFactory();
    }
}
