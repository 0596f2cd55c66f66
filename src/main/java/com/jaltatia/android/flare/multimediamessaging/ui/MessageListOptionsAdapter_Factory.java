/*
 * Builds MessageListOptionsAdapter for Dagger from three providers. Each get call asks every
 * provider for a value and constructs a fresh adapter, with no caching at this level. create wraps
 * the providers for the graph, and newInstance lets callers construct the adapter directly from
 * ready values.
 */
package com.jaltatia.android.flare.multimediamessaging.ui;

import android.app.Activity;

import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatcher;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageListOptionsAdapter_Factory implements Factory<MessageListOptionsAdapter> {
  private final Provider<Activity> activityProvider;

  private final Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider;

  private final Provider<ParticipantContactMatcher> contactMatcherProvider;

  public MessageListOptionsAdapter_Factory(
      Provider<Activity> activityProvider,
      Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider,
      Provider<ParticipantContactMatcher> contactMatcherProvider) {
    this.activityProvider = activityProvider;
    this.multimediaMessagingManagerProvider = multimediaMessagingManagerProvider;
    this.contactMatcherProvider = contactMatcherProvider;
  }

  @Override
  public MessageListOptionsAdapter get() {
    // The providers are queried in the constructor's parameter order: activity, messaging manager,
    // contact matcher.
    return newInstance(
        activityProvider.get(),
        multimediaMessagingManagerProvider.get(),
        contactMatcherProvider.get());
  }

  public static MessageListOptionsAdapter_Factory create(
      Provider<Activity> activityProvider,
      Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider,
      Provider<ParticipantContactMatcher> contactMatcherProvider) {
    return new MessageListOptionsAdapter_Factory(
        activityProvider, multimediaMessagingManagerProvider, contactMatcherProvider);
  }

  /**
   * Passes straight through to the injectable constructor, so the adapter is built, bound and
   * initially filled exactly as in get.
   */
  public static MessageListOptionsAdapter newInstance(
      Activity activity,
      MultimediaMessagingManager multimediaMessagingManager,
      ParticipantContactMatcher contactMatcher) {
    return new MessageListOptionsAdapter(activity, multimediaMessagingManager, contactMatcher);
  }
}
