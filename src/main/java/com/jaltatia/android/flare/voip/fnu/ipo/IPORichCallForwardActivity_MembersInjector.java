/*
 * Supplies members injection for IPORichCallForwardActivity. It keeps a provider of the
 * dispatching Android injector. On each injectMembers call it takes one injector from that
 * provider and passes it, with the activity, to
 * DaggerAppCompatActivity_MembersInjector.injectAndroidInjector.
 */
package com.jaltatia.android.flare.voip.fnu.ipo;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class IPORichCallForwardActivity_MembersInjector implements MembersInjector<IPORichCallForwardActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public IPORichCallForwardActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<IPORichCallForwardActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new IPORichCallForwardActivity_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(IPORichCallForwardActivity instance) {
    // The provider is asked again on every injection, so each activity instance gets whatever that
    // provider returns at that moment.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}
