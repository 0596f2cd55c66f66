/*
 * Sets the single injected field of a JoinMeetingActivity, its Android injector, through
 * DaggerAppCompatActivity's helper. The value comes from the one provider captured at
 * construction, and create() builds the injector from that provider.
 */
package com.jaltatia.android.flare.meeting;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class JoinMeetingActivity_MembersInjector implements MembersInjector<JoinMeetingActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public JoinMeetingActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<JoinMeetingActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new JoinMeetingActivity_MembersInjector(androidInjectorProvider);
  }

  @Override
  public void injectMembers(JoinMeetingActivity instance) {
    // The provider is resolved on every injection, so each call hands the activity whatever the
    // provider returns at that moment.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
  }
}
