/*
 * Fills the injected fields of ContactMostRecentHistoryFragment from Dagger providers. create and
 * the constructor only store one provider per dependency. injectMembers then pulls a value from
 * each provider and writes it into the fragment, starting with DaggerFragment's own android
 * injector so the superclass is set up first. FragmentViewController is handled differently:
 * DoubleCheck.lazy wraps its provider, so the fragment receives a Lazy that resolves on the first
 * get(). Each static inject method assigns a single field and can also be called on its own.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.multimediamessaging.model.ConversationManager;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewController;
import com.jaltatia.android.flare.recents.base.RecentsManager;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class ContactMostRecentHistoryFragment_MembersInjector
    implements MembersInjector<ContactMostRecentHistoryFragment> {
  /**
   * Providers are stored rather than values, so each injectMembers call asks them again; whether
   * that returns new or shared objects depends on how each provider is scoped.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ContactsManager> contactsManagerProvider;

  private final Provider<RecentsManager> recentsManagerProvider;

  private final Provider<FragmentViewController> fragmentViewControllerProvider;

  private final Provider<ConversationManager> conversationManagerProvider;

  private final Provider<MultimediaMessagingManager> messagingManagerProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  public ContactMostRecentHistoryFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ContactsManager> contactsManagerProvider,
      Provider<RecentsManager> recentsManagerProvider,
      Provider<FragmentViewController> fragmentViewControllerProvider,
      Provider<ConversationManager> conversationManagerProvider,
      Provider<MultimediaMessagingManager> messagingManagerProvider,
      Provider<ContactFormatter> contactFormatterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.contactsManagerProvider = contactsManagerProvider;
    this.recentsManagerProvider = recentsManagerProvider;
    this.fragmentViewControllerProvider = fragmentViewControllerProvider;
    this.conversationManagerProvider = conversationManagerProvider;
    this.messagingManagerProvider = messagingManagerProvider;
    this.contactFormatterProvider = contactFormatterProvider;
  }

  /**
   * Takes the same parameters in the same order as the constructor and returns the injector typed
   * as MembersInjector.
   */
  public static MembersInjector<ContactMostRecentHistoryFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ContactsManager> contactsManagerProvider,
      Provider<RecentsManager> recentsManagerProvider,
      Provider<FragmentViewController> fragmentViewControllerProvider,
      Provider<ConversationManager> conversationManagerProvider,
      Provider<MultimediaMessagingManager> messagingManagerProvider,
      Provider<ContactFormatter> contactFormatterProvider) {
    return new ContactMostRecentHistoryFragment_MembersInjector(
        androidInjectorProvider,
        contactsManagerProvider,
        recentsManagerProvider,
        fragmentViewControllerProvider,
        conversationManagerProvider,
        messagingManagerProvider,
        contactFormatterProvider);
  }

  /**
   * The superclass injector goes first, and each get() runs at injection time, not when the
   * injector was created.
   */
  @Override
  public void injectMembers(ContactMostRecentHistoryFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(
        instance, androidInjectorProvider.get());
    injectContactsManager(instance, contactsManagerProvider.get());
    injectRecentsManager(instance, recentsManagerProvider.get());
    // DoubleCheck.lazy defers the provider call until the fragment calls get(), then returns that
    // same instance on later calls, even from other threads.
    injectLazyFragmentViewController(
        instance, DoubleCheck.lazy(fragmentViewControllerProvider));
    injectConversationManager(instance, conversationManagerProvider.get());
    injectMessagingManager(instance, messagingManagerProvider.get());
    injectContactFormatter(instance, contactFormatterProvider.get());
  }

  /**
   * These setters assign one field each; that works from here because the fragment's fields are
   * protected and this class is in the same package.
   */
  public static void injectContactsManager(
      ContactMostRecentHistoryFragment instance, ContactsManager contactsManager) {
    instance.contactsManager = contactsManager;
  }

  public static void injectRecentsManager(
      ContactMostRecentHistoryFragment instance, RecentsManager recentsManager) {
    instance.recentsManager = recentsManager;
  }

  public static void injectLazyFragmentViewController(
      ContactMostRecentHistoryFragment instance,
      Lazy<FragmentViewController> lazyFragmentViewController) {
    instance.lazyFragmentViewController = lazyFragmentViewController;
  }

  public static void injectConversationManager(
      ContactMostRecentHistoryFragment instance, ConversationManager conversationManager) {
    instance.conversationManager = conversationManager;
  }

  public static void injectMessagingManager(
      ContactMostRecentHistoryFragment instance, MultimediaMessagingManager messagingManager) {
    instance.messagingManager = messagingManager;
  }

  public static void injectContactFormatter(
      ContactMostRecentHistoryFragment instance, ContactFormatter contactFormatter) {
    instance.contactFormatter = contactFormatter;
  }
}
