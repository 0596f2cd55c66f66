/*
 * Dagger factory for MessageTextColor. Since the class uses field injection, get() first runs the
 * no-argument constructor and then sets resources through the members injector's static setter.
 */
package com.jaltatia.android.flare.multimediamessaging.ui;

import android.content.res.Resources;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageTextColor_Factory implements Factory<MessageTextColor> {
  private final Provider<Resources> resourcesProvider;

  public MessageTextColor_Factory(Provider<Resources> resourcesProvider) {
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public MessageTextColor get() {
    // The two steps must stay in this order, because resources can only be set on an instance that
    // already exists.
    MessageTextColor instance = new MessageTextColor();
    MessageTextColor_MembersInjector.injectResources(instance, resourcesProvider.get());
    return instance;
  }

  public static MessageTextColor_Factory create(Provider<Resources> resourcesProvider) {
    return new MessageTextColor_Factory(resourcesProvider);
  }

  /** Proxies {@link MessageTextColor#MessageTextColor()}. */
  public static MessageTextColor newInstance() {
    return new MessageTextColor();
  }
}
