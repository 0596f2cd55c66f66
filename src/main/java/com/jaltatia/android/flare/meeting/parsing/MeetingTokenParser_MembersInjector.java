/*
 * Injects an existing MeetingTokenParser. injectMembers stores one Resources value from the
 * provider, then runs the method-injection step that loads the token files and builds the pattern.
 */
package com.jaltatia.android.flare.meeting.parsing;

import android.content.res.Resources;

import com.jaltatia.android.flare.injection.ApplicationResources;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MeetingTokenParser_MembersInjector implements MembersInjector<MeetingTokenParser> {
  private final Provider<Resources> resourcesProvider;

  public MeetingTokenParser_MembersInjector(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  public static MembersInjector<MeetingTokenParser> create(
      Provider<Resources> resourcesProvider) {
    return new MeetingTokenParser_MembersInjector(resourcesProvider);
  }

  @Override
  public void injectMembers(MeetingTokenParser instance) {
    injectResources(instance, resourcesProvider.get());
    // Runs after the field assignment because the loading step reads assets through that field;
    // each call reloads the token files and rebuilds the pattern.
    injectInitialize(instance);
  }

  @ApplicationResources
  public static void injectResources(MeetingTokenParser instance, Resources resources) {
    instance.resources = resources;
  }

  public static void injectInitialize(MeetingTokenParser instance) {
    instance.initialize();
  }
}
