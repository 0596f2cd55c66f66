/*
 * Supplies OffHookDialer on demand: get() pulls an OffHookDialerImpl from the wrapped provider and
 * passes it to OffHookDialerModule.provideOffHookDialer, which returns either that impl or a stub.
 */
package com.jaltatia.android.flare.calls;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OffHookDialerModule_ProvideOffHookDialerFactory implements Factory<OffHookDialer> {
  private final Provider<OffHookDialerImpl> offHookDialerProvider;

  public OffHookDialerModule_ProvideOffHookDialerFactory(Provider<OffHookDialerImpl> offHookDialerProvider) {  
    this.offHookDialerProvider = offHookDialerProvider;
  }

  @Override
  public OffHookDialer get() {  
    // Each call fetches the impl again, and on devices that are not desk phones it also returns a
    // new stub every time.
    return provideOffHookDialer(offHookDialerProvider.get());
  }

  public static OffHookDialerModule_ProvideOffHookDialerFactory create(Provider<OffHookDialerImpl> offHookDialerProvider) {  
      return new OffHookDialerModule_ProvideOffHookDialerFactory(offHookDialerProvider);
  }

  public static OffHookDialer provideOffHookDialer(OffHookDialerImpl offHookDialer) {  
    // Throws instead of passing on a null result from the module method.
    return Preconditions.checkNotNullFromProvides(OffHookDialerModule.provideOffHookDialer(offHookDialer));
  }
}
