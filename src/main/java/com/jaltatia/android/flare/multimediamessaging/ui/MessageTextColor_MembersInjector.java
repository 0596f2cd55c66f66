/*
 * Dagger members injector that sets the single resources field of a MessageTextColor, either from
 * its Provider or from a value passed to the static setter.
 */
package com.jaltatia.android.flare.multimediamessaging.ui;

import android.content.res.Resources;

import com.jaltatia.android.flare.injection.ApplicationResources;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageTextColor_MembersInjector implements MembersInjector<MessageTextColor> {
  private final Provider<Resources> resourcesProvider;

  public MessageTextColor_MembersInjector(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  public static MembersInjector<MessageTextColor> create(Provider<Resources> resourcesProvider) {
    return new MessageTextColor_MembersInjector(resourcesProvider);
  }

  @Override
  public void injectMembers(MessageTextColor instance) {
    // Calls get() on every injection; the Provider's scope decides whether instances share the
    // same Resources.
    instance.resources = resourcesProvider.get();
  }

  /**
   * Static path used by MessageTextColor_Factory.get; it carries the same qualifier annotation as
   * the field it sets.
   */
  @ApplicationResources
  public static void injectResources(
      MessageTextColor instance, Resources resources) {
    instance.resources = resources;
  }
}
