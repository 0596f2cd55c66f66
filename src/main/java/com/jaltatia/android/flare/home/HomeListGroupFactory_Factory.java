/*
 * A Dagger Factory that builds a ready-to-use HomeListGroupFactory. It holds one Provider for each
 * injected field. get() creates a bare instance through newInstance, then passes each provider's
 * value to the matching static setter in HomeListGroupFactory_MembersInjector. Construction and
 * field injection happen in one call, so callers never see a half-filled instance. Every get()
 * queries all eight providers again and returns a new object. Whether the dependencies are shared
 * between results depends on how those providers are bound.
 */
package com.jaltatia.android.flare.home;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.home.adapter.provider.ExtensiblePanelItemsProvider;
import com.jaltatia.android.flare.home.adapter.provider.MessagesItemsProvider;
import com.jaltatia.android.flare.home.adapter.provider.MyMeetingsItemsProvider;
import com.jaltatia.android.flare.home.adapter.provider.PexipMeetingItemsProvider;
import com.jaltatia.android.flare.home.adapter.provider.RecentsItemsProvider;
import com.jaltatia.android.flare.home.adapter.provider.calendar.CalendarItemsProvider;
import com.jaltatia.android.flare.home.extensiblePanel.ExtensiblePanelManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeListGroupFactory_Factory implements Factory<HomeListGroupFactory> {
  /**
   * The providers are stored unresolved; nothing is requested from them until get() runs, so
   * creating this factory builds none of the dependencies.
   */
  private final Provider<CalendarItemsProvider> calendarItemsProvider;

  private final Provider<MyMeetingsItemsProvider> myMeetingsItemsProvider;

  private final Provider<PexipMeetingItemsProvider> pexipMeetingItemsProvider;

  private final Provider<RecentsItemsProvider> recentsItemsProvider;

  private final Provider<MessagesItemsProvider> messagesItemsProvider;

  private final Provider<ExtensiblePanelItemsProvider> extensiblePanelItemsProvider;

  private final Provider<ExtensiblePanelManager> extensiblePanelManagerProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  /**
   * Only stores the eight providers; each one pairs with the field of the same name in
   * HomeListGroupFactory.
   */
  public HomeListGroupFactory_Factory(
      Provider<CalendarItemsProvider> calendarItemsProvider,
      Provider<MyMeetingsItemsProvider> myMeetingsItemsProvider,
      Provider<PexipMeetingItemsProvider> pexipMeetingItemsProvider,
      Provider<RecentsItemsProvider> recentsItemsProvider,
      Provider<MessagesItemsProvider> messagesItemsProvider,
      Provider<ExtensiblePanelItemsProvider> extensiblePanelItemsProvider,
      Provider<ExtensiblePanelManager> extensiblePanelManagerProvider,
      Provider<SharedPreferences> preferencesProvider) {
    this.calendarItemsProvider = calendarItemsProvider;
    this.myMeetingsItemsProvider = myMeetingsItemsProvider;
    this.pexipMeetingItemsProvider = pexipMeetingItemsProvider;
    this.recentsItemsProvider = recentsItemsProvider;
    this.messagesItemsProvider = messagesItemsProvider;
    this.extensiblePanelItemsProvider = extensiblePanelItemsProvider;
    this.extensiblePanelManagerProvider = extensiblePanelManagerProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public HomeListGroupFactory get() {
    // newInstance leaves every field null; the setter calls below fill them one by one in
    // declaration order.
    HomeListGroupFactory instance = newInstance();
    // If a provider throws here or below, the exception escapes get() and the partly filled
    // instance is dropped.
    HomeListGroupFactory_MembersInjector.injectCalendarItemsProvider(instance, calendarItemsProvider.get());
    HomeListGroupFactory_MembersInjector.injectMyMeetingsItemsProvider(instance, myMeetingsItemsProvider.get());
    HomeListGroupFactory_MembersInjector.injectPexipMeetingItemsProvider(instance, pexipMeetingItemsProvider.get());
    HomeListGroupFactory_MembersInjector.injectRecentsItemsProvider(instance, recentsItemsProvider.get());
    HomeListGroupFactory_MembersInjector.injectMessagesItemsProvider(instance, messagesItemsProvider.get());
    HomeListGroupFactory_MembersInjector.injectExtensiblePanelItemsProvider(instance, extensiblePanelItemsProvider.get());
    HomeListGroupFactory_MembersInjector.injectExtensiblePanelManager(instance, extensiblePanelManagerProvider.get());
    // Goes through injectPreferences, whose @DefaultSharedPreferences qualifier ties this value to
    // the default preferences binding.
    HomeListGroupFactory_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    return instance;
  }

  /**
   * A static entry point that is the same as calling the constructor with the providers in the
   * same order.
   */
  public static HomeListGroupFactory_Factory create(
      Provider<CalendarItemsProvider> calendarItemsProvider,
      Provider<MyMeetingsItemsProvider> myMeetingsItemsProvider,
      Provider<PexipMeetingItemsProvider> pexipMeetingItemsProvider,
      Provider<RecentsItemsProvider> recentsItemsProvider,
      Provider<MessagesItemsProvider> messagesItemsProvider,
      Provider<ExtensiblePanelItemsProvider> extensiblePanelItemsProvider,
      Provider<ExtensiblePanelManager> extensiblePanelManagerProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new HomeListGroupFactory_Factory(calendarItemsProvider, myMeetingsItemsProvider, pexipMeetingItemsProvider, recentsItemsProvider, messagesItemsProvider, extensiblePanelItemsProvider, extensiblePanelManagerProvider, preferencesProvider);
  }

  public static HomeListGroupFactory newInstance() {
    return new HomeListGroupFactory();
  }
}
