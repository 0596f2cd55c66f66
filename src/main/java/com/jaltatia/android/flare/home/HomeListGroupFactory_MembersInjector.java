/*
 * A Dagger MembersInjector that assigns every injected field of a HomeListGroupFactory.
 * injectMembers resolves each of the eight providers and passes the value to a static setter.
 * HomeListGroupFactory_Factory.get calls the same setters directly, so both paths assign each
 * field in one place. The setters write the protected fields by direct access, which works because
 * this class is in the same package. Assignment runs from the calendar provider through to
 * preferences. If a provider throws, the fields after it stay unset.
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
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeListGroupFactory_MembersInjector implements MembersInjector<HomeListGroupFactory> {
  /**
   * These providers are resolved only inside injectMembers, not when the injector is created.
   */
  private final Provider<CalendarItemsProvider> calendarItemsProvider;

  private final Provider<MyMeetingsItemsProvider> myMeetingsItemsProvider;

  private final Provider<PexipMeetingItemsProvider> pexipMeetingItemsProvider;

  private final Provider<RecentsItemsProvider> recentsItemsProvider;

  private final Provider<MessagesItemsProvider> messagesItemsProvider;

  private final Provider<ExtensiblePanelItemsProvider> extensiblePanelItemsProvider;

  private final Provider<ExtensiblePanelManager> extensiblePanelManagerProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public HomeListGroupFactory_MembersInjector(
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

  /**
   * Returns the MembersInjector interface type, so callers depend only on injectMembers and not on
   * this class.
   */
  public static MembersInjector<HomeListGroupFactory> create(
      Provider<CalendarItemsProvider> calendarItemsProvider,
      Provider<MyMeetingsItemsProvider> myMeetingsItemsProvider,
      Provider<PexipMeetingItemsProvider> pexipMeetingItemsProvider,
      Provider<RecentsItemsProvider> recentsItemsProvider,
      Provider<MessagesItemsProvider> messagesItemsProvider,
      Provider<ExtensiblePanelItemsProvider> extensiblePanelItemsProvider,
      Provider<ExtensiblePanelManager> extensiblePanelManagerProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new HomeListGroupFactory_MembersInjector(
        calendarItemsProvider,
        myMeetingsItemsProvider,
        pexipMeetingItemsProvider,
        recentsItemsProvider,
        messagesItemsProvider,
        extensiblePanelItemsProvider,
        extensiblePanelManagerProvider,
        preferencesProvider);
  }

  /**
   * Overwrites any values already in the fields. Calling it twice on one instance replaces them
   * with fresh results from the providers.
   */
  @Override
  public void injectMembers(HomeListGroupFactory instance) {
    // Each line resolves a provider and hands the value to the setter below, in declaration order.
    injectCalendarItemsProvider(instance, calendarItemsProvider.get());
    injectMyMeetingsItemsProvider(instance, myMeetingsItemsProvider.get());
    injectPexipMeetingItemsProvider(instance, pexipMeetingItemsProvider.get());
    injectRecentsItemsProvider(instance, recentsItemsProvider.get());
    injectMessagesItemsProvider(instance, messagesItemsProvider.get());
    injectExtensiblePanelItemsProvider(instance, extensiblePanelItemsProvider.get());
    injectExtensiblePanelManager(instance, extensiblePanelManagerProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  /**
   * The setters do no null check, so a null value is stored as is and later reaches the group that
   * createGroupForOption builds from this field.
   */
  public static void injectCalendarItemsProvider(HomeListGroupFactory instance,
      CalendarItemsProvider calendarItemsProvider) {
    instance.calendarItemsProvider = calendarItemsProvider;
  }

  public static void injectMyMeetingsItemsProvider(HomeListGroupFactory instance,
      MyMeetingsItemsProvider myMeetingsItemsProvider) {
    instance.myMeetingsItemsProvider = myMeetingsItemsProvider;
  }

  public static void injectPexipMeetingItemsProvider(HomeListGroupFactory instance,
      PexipMeetingItemsProvider pexipMeetingItemsProvider) {
    instance.pexipMeetingItemsProvider = pexipMeetingItemsProvider;
  }

  public static void injectRecentsItemsProvider(HomeListGroupFactory instance,
      RecentsItemsProvider recentsItemsProvider) {
    instance.recentsItemsProvider = recentsItemsProvider;
  }

  public static void injectMessagesItemsProvider(HomeListGroupFactory instance,
      MessagesItemsProvider messagesItemsProvider) {
    instance.messagesItemsProvider = messagesItemsProvider;
  }

  public static void injectExtensiblePanelItemsProvider(HomeListGroupFactory instance,
      ExtensiblePanelItemsProvider extensiblePanelItemsProvider) {
    instance.extensiblePanelItemsProvider = extensiblePanelItemsProvider;
  }

  /**
   * The panel manager set here is what produceListHeader reads for the extensible panel's title
   * and icon URL.
   */
  public static void injectExtensiblePanelManager(HomeListGroupFactory instance,
      ExtensiblePanelManager extensiblePanelManager) {
    instance.extensiblePanelManager = extensiblePanelManager;
  }

  /**
   * The qualifier repeats the one on the preferences field, marking which SharedPreferences
   * binding the setter expects.
   */
  @DefaultSharedPreferences
  public static void injectPreferences(HomeListGroupFactory instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }
}
