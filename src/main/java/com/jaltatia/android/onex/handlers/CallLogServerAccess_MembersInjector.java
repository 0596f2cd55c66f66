/*
 * Fills the injected field of an already constructed CallLogServerAccess, setting
 * lazyCallLogHandler to a Lazy built from the handler provider. The static
 * injectLazyCallLogHandler is also called by CallLogServerAccess_Factory, so both paths set the
 * field the same way.
 */
package com.jaltatia.android.onex.handlers;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class CallLogServerAccess_MembersInjector implements MembersInjector<CallLogServerAccess> {
  private final Provider<CallLogHandler> callLogHandlerProvider;

  public CallLogServerAccess_MembersInjector(Provider<CallLogHandler> callLogHandlerProvider) {
    this.callLogHandlerProvider = callLogHandlerProvider;
  }

  public static MembersInjector<CallLogServerAccess> create(
      Provider<CallLogHandler> callLogHandlerProvider) {
    return new CallLogServerAccess_MembersInjector(callLogHandlerProvider);
  }

  @Override
  public void injectMembers(CallLogServerAccess instance) {
    injectLazyCallLogHandler(instance, DoubleCheck.lazy(callLogHandlerProvider));
  }

  public static void injectLazyCallLogHandler(CallLogServerAccess instance,
      Lazy<CallLogHandler> lazyCallLogHandler) {
    // Direct field write, possible because the field is protected and this class shares its
    // package. Until this runs the field is null, and any delete that looks up the call log's DBO
    // would throw.
    instance.lazyCallLogHandler = lazyCallLogHandler;
  }
}
