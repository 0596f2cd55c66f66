/*
 * Builds HomeListAdapterImpl under Dagger's Factory contract by holding one javax.inject Provider
 * for each constructor argument. Each get() pulls a value from all eight providers and passes
 * them, in constructor order, to newInstance, which calls the constructor directly; every call
 * therefore yields a new adapter, while whether the dependencies are shared depends on how each
 * Provider is bound. create wraps a set of providers in a new factory, and newInstance builds an
 * adapter from dependencies that are already resolved.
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

public final class HomeListAdapterImpl_Factory implements Factory<HomeListAdapterImpl> {
  /**
   * Read only inside get(), so this dependency is resolved once per adapter built, not when the
   * factory is built.
   */
  private final Provider<HeadersBinderFactory> headersBinderFactoryProvider;

  private final Provider<RecentsItemsBinderFactory> recentsItemsBinderFactoryProvider;

  private final Provider<MessagesItemsBinderFactory> messagesItemsBinderFactoryProvider;

  private final Provider<CalendarItemsBinderFactory> calendarItemsBinderFactoryProvider;

  private final Provider<MyMeetingsBinderFactory> myMeetingsBinderFactoryProvider;

  private final Provider<PexipMeetingsBinderFactory> pexipMeetingsBinderFactoryProvider;

  private final Provider<ExtensiblePanelItemsBinderFactory> extensiblePanelItemsBinderFactoryProvider;

  /**
   * Passed last; the adapter hands it to the extensible panel binder factory during its init.
   */
  private final Provider<BuddyPresenceTracker> buddyPresenceTrackerProvider;

  /**
   * Only stores the providers; none is called until get().
   */
  public HomeListAdapterImpl_Factory(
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
  public HomeListAdapterImpl get() {
    // The argument order must match newInstance and the HomeListAdapterImpl constructor, which
    // take the eight dependencies in the same sequence.
    return newInstance(headersBinderFactoryProvider.get(),
        recentsItemsBinderFactoryProvider.get(),
        messagesItemsBinderFactoryProvider.get(),
        calendarItemsBinderFactoryProvider.get(),
        myMeetingsBinderFactoryProvider.get(),
        pexipMeetingsBinderFactoryProvider.get(),
        extensiblePanelItemsBinderFactoryProvider.get(),
        buddyPresenceTrackerProvider.get());
  }

  /**
   * Does the same as the constructor with no caching, so each call returns an independent factory.
   */
  public static HomeListAdapterImpl_Factory create(
      Provider<HeadersBinderFactory> headersBinderFactoryProvider,
      Provider<RecentsItemsBinderFactory> recentsItemsBinderFactoryProvider,
      Provider<MessagesItemsBinderFactory> messagesItemsBinderFactoryProvider,
      Provider<CalendarItemsBinderFactory> calendarItemsBinderFactoryProvider,
      Provider<MyMeetingsBinderFactory> myMeetingsBinderFactoryProvider,
      Provider<PexipMeetingsBinderFactory> pexipMeetingsBinderFactoryProvider,
      Provider<ExtensiblePanelItemsBinderFactory> extensiblePanelItemsBinderFactoryProvider,
      Provider<BuddyPresenceTracker> buddyPresenceTrackerProvider) {
    return new HomeListAdapterImpl_Factory(headersBinderFactoryProvider, recentsItemsBinderFactoryProvider, messagesItemsBinderFactoryProvider, calendarItemsBinderFactoryProvider, myMeetingsBinderFactoryProvider, pexipMeetingsBinderFactoryProvider, extensiblePanelItemsBinderFactoryProvider, buddyPresenceTrackerProvider);
  }

  /**
   * Creates the adapter from resolved dependencies only; no binder is made here, that waits for
   * the adapter's init.
   */
  public static HomeListAdapterImpl newInstance(HeadersBinderFactory headersBinderFactory,
      RecentsItemsBinderFactory recentsItemsBinderFactory,
      MessagesItemsBinderFactory messagesItemsBinderFactory,
      CalendarItemsBinderFactory calendarItemsBinderFactory,
      MyMeetingsBinderFactory myMeetingsBinderFactory,
      PexipMeetingsBinderFactory pexipMeetingsBinderFactory,
      ExtensiblePanelItemsBinderFactory extensiblePanelItemsBinderFactory,
      BuddyPresenceTracker buddyPresenceTracker) {
    return new HomeListAdapterImpl(headersBinderFactory, recentsItemsBinderFactory, messagesItemsBinderFactory, calendarItemsBinderFactory, myMeetingsBinderFactory, pexipMeetingsBinderFactory, extensiblePanelItemsBinderFactory, buddyPresenceTracker);
  }
}
