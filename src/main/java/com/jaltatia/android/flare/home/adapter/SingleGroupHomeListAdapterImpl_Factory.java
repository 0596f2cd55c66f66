/*
 * Builds SingleGroupHomeListAdapterImpl instances for Dagger by holding one Provider per adapter
 * dependency: seven binder factories and a BuddyPresenceTracker. get() pulls a value from every
 * provider and hands them to newInstance, which calls the adapter constructor directly, so
 * injected and manual construction share one argument order. create() is the static way to obtain
 * the factory itself. The only state is the eight final provider references, which are set once in
 * the constructor and never reassigned.
 */
package com.jaltatia.android.flare.home.adapter;

import com.jaltatia.android.flare.home.adapter.binder.CalendarItemsBinderFactory;
import com.jaltatia.android.flare.home.adapter.binder.ExtensiblePanelItemsBinderFactory;
import com.jaltatia.android.flare.home.adapter.binder.HeadersBinderFactory;
import com.jaltatia.android.flare.home.adapter.binder.MessagesItemsBinderFactory;
import com.jaltatia.android.flare.home.adapter.binder.MyMeetingsBinderFactory;
import com.jaltatia.android.flare.home.adapter.binder.PexipMeetingsBinderFactory;
import com.jaltatia.android.flare.home.adapter.binder.RecentsItemsBinderFactory;
import com.jaltatia.android.flare.presence.BuddyPresenceTracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SingleGroupHomeListAdapterImpl_Factory implements Factory<SingleGroupHomeListAdapterImpl> {
  private final Provider<HeadersBinderFactory> headersBinderFactoryProvider;

  private final Provider<RecentsItemsBinderFactory> recentsItemsBinderFactoryProvider;

  private final Provider<MessagesItemsBinderFactory> messagesItemsBinderFactoryProvider;

  private final Provider<CalendarItemsBinderFactory> calendarItemsBinderFactoryProvider;

  private final Provider<MyMeetingsBinderFactory> myMeetingsBinderFactoryProvider;

  private final Provider<PexipMeetingsBinderFactory> pexipMeetingsBinderFactoryProvider;

  private final Provider<ExtensiblePanelItemsBinderFactory> extensiblePanelItemsBinderFactoryProvider;

  private final Provider<BuddyPresenceTracker> buddyPresenceTrackerProvider;

  /**
   * Stores the providers without calling them, so no dependency is resolved until get() runs; the
   * parameter order here must match create() and newInstance().
   */
  public SingleGroupHomeListAdapterImpl_Factory(
      Provider<HeadersBinderFactory> headersBinderFactoryProvider,
      Provider<RecentsItemsBinderFactory> recentsItemsBinderFactoryProvider,
      Provider<MessagesItemsBinderFactory> messagesItemsBinderFactoryProvider,
      Provider<CalendarItemsBinderFactory> calendarItemsBinderFactoryProvider,
      Provider<MyMeetingsBinderFactory> myMeetingsBinderFactoryProvider,
      Provider<PexipMeetingsBinderFactory> pexipMeetingsBinderFactoryProvider,
      Provider<ExtensiblePanelItemsBinderFactory> extensiblePanelItemsBinderFactoryProvider,
      Provider<BuddyPresenceTracker> buddyPresenceTrackerProvider) {
    this.headersBinderFactoryProvider = headersBinderFactoryProvider;
    this.recentsItemsBinderFactoryProvider = recentsItemsBinderFactoryProvider;
    this.messagesItemsBinderFactoryProvider = messagesItemsBinderFactoryProvider;
    this.calendarItemsBinderFactoryProvider = calendarItemsBinderFactoryProvider;
    this.myMeetingsBinderFactoryProvider = myMeetingsBinderFactoryProvider;
    this.pexipMeetingsBinderFactoryProvider = pexipMeetingsBinderFactoryProvider;
    this.extensiblePanelItemsBinderFactoryProvider = extensiblePanelItemsBinderFactoryProvider;
    this.buddyPresenceTrackerProvider = buddyPresenceTrackerProvider;
  }

  @Override
  public SingleGroupHomeListAdapterImpl get() {
    // Every call asks each provider for a value again, so whether two adapters share a binder
    // factory depends only on how each provider is scoped. The eight values go to the constructor
    // in its parameter order, headers first and the presence tracker last.
    return newInstance(
        headersBinderFactoryProvider.get(),
        recentsItemsBinderFactoryProvider.get(),
        messagesItemsBinderFactoryProvider.get(),
        calendarItemsBinderFactoryProvider.get(),
        myMeetingsBinderFactoryProvider.get(),
        pexipMeetingsBinderFactoryProvider.get(),
        extensiblePanelItemsBinderFactoryProvider.get(),
        buddyPresenceTrackerProvider.get());
  }

  /**
   * Static entry point that wraps the eight providers in a new factory; it adds no caching, so two
   * calls give two independent factories over the same providers.
   */
  public static SingleGroupHomeListAdapterImpl_Factory create(
      Provider<HeadersBinderFactory> headersBinderFactoryProvider,
      Provider<RecentsItemsBinderFactory> recentsItemsBinderFactoryProvider,
      Provider<MessagesItemsBinderFactory> messagesItemsBinderFactoryProvider,
      Provider<CalendarItemsBinderFactory> calendarItemsBinderFactoryProvider,
      Provider<MyMeetingsBinderFactory> myMeetingsBinderFactoryProvider,
      Provider<PexipMeetingsBinderFactory> pexipMeetingsBinderFactoryProvider,
      Provider<ExtensiblePanelItemsBinderFactory> extensiblePanelItemsBinderFactoryProvider,
      Provider<BuddyPresenceTracker> buddyPresenceTrackerProvider) {
    return new SingleGroupHomeListAdapterImpl_Factory(
        headersBinderFactoryProvider,
        recentsItemsBinderFactoryProvider,
        messagesItemsBinderFactoryProvider,
        calendarItemsBinderFactoryProvider,
        myMeetingsBinderFactoryProvider,
        pexipMeetingsBinderFactoryProvider,
        extensiblePanelItemsBinderFactoryProvider,
        buddyPresenceTrackerProvider);
  }

  /**
   * Passes the given objects to the adapter constructor as they are, with no null checks, so it
   * also serves callers whose dependencies are already resolved rather than wrapped in providers.
   */
  public static SingleGroupHomeListAdapterImpl newInstance(
      HeadersBinderFactory headersBinderFactory,
      RecentsItemsBinderFactory recentsItemsBinderFactory,
      MessagesItemsBinderFactory messagesItemsBinderFactory,
      CalendarItemsBinderFactory calendarItemsBinderFactory,
      MyMeetingsBinderFactory myMeetingsBinderFactory,
      PexipMeetingsBinderFactory pexipMeetingsBinderFactory,
      ExtensiblePanelItemsBinderFactory extensiblePanelItemsBinderFactory,
      BuddyPresenceTracker buddyPresenceTracker) {
    return new SingleGroupHomeListAdapterImpl(
        headersBinderFactory,
        recentsItemsBinderFactory,
        messagesItemsBinderFactory,
        calendarItemsBinderFactory,
        myMeetingsBinderFactory,
        pexipMeetingsBinderFactory,
        extensiblePanelItemsBinderFactory,
        buddyPresenceTracker);
  }
}
