/*
 * Builds MeetingTokenParser objects. get() constructs one, sets its resources from the provider,
 * and only then calls its initialize method through the members injector.
 */
package com.jaltatia.android.flare.meeting.parsing;

import android.content.res.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MeetingTokenParser_Factory implements Factory<MeetingTokenParser> {
  private final Provider<Resources> resourcesProvider;

  public MeetingTokenParser_Factory(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public MeetingTokenParser get() {
    MeetingTokenParser instance = newInstance();
    MeetingTokenParser_MembersInjector.injectResources(instance, resourcesProvider.get());
    // Must follow injectResources, because initialize lists and opens the token assets through the
    // resources field and would fail on a null field.
    MeetingTokenParser_MembersInjector.injectInitialize(instance);
    return instance;
  }

  public static MeetingTokenParser_Factory create(Provider<Resources> resourcesProvider) {
    return new MeetingTokenParser_Factory(resourcesProvider);
  }

  public static MeetingTokenParser newInstance() {
    return new MeetingTokenParser();
  }
}
