/*
 * Fills CreateContactGroupPickerListActivity's injected fields from four Dagger providers. The
 * constructor or create stores the providers, and injectMembers then takes one value from each and
 * writes it. The inherited fields are set through the injectors of DaggerAppCompatActivity and
 * CallBannerActivity, and the picker cache is set here. The static injectContactGroupPickerCache
 * writes that one field and can be used on its own.
 */
package com.jaltatia.android.flare.contacts.groups;

import com.jaltatia.android.flare.CallBannerActivity_MembersInjector;
import com.jaltatia.android.flare.calls.banner.CallBannerManager;
import com.jaltatia.android.flare.contacts.ContactGroupPickerCache;
import com.jaltatia.android.flare.tts.TtsManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class CreateContactGroupPickerListActivity_MembersInjector implements MembersInjector<CreateContactGroupPickerListActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<CallBannerManager> callBannerManagerProvider;

  private final Provider<TtsManager> ttsManagerProvider;

  /**
   * get() is called on this provider at every injection; whether activities share one cache
   * depends on how the binding is scoped.
   */
  private final Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider;

  public CreateContactGroupPickerListActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CallBannerManager> callBannerManagerProvider,
      Provider<TtsManager> ttsManagerProvider,
      Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.callBannerManagerProvider = callBannerManagerProvider;
    this.ttsManagerProvider = ttsManagerProvider;
    this.contactGroupPickerCacheProvider = contactGroupPickerCacheProvider;
  }

  public static MembersInjector<CreateContactGroupPickerListActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CallBannerManager> callBannerManagerProvider,
      Provider<TtsManager> ttsManagerProvider,
      Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider) {
    return new CreateContactGroupPickerListActivity_MembersInjector(
        androidInjectorProvider,
        callBannerManagerProvider,
        ttsManagerProvider,
        contactGroupPickerCacheProvider);
  }

  @Override
  public void injectMembers(CreateContactGroupPickerListActivity instance) {
    // Base-class fields are set first, then this activity's cache. The activity's onCreate calls
    // clearCache on that cache, so this injection must finish before that line runs.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    CallBannerActivity_MembersInjector.injectCallBannerManager(
        instance, callBannerManagerProvider.get());
    CallBannerActivity_MembersInjector.injectTtsManager(instance, ttsManagerProvider.get());
    injectContactGroupPickerCache(instance, contactGroupPickerCacheProvider.get());
  }

  public static void injectContactGroupPickerCache(
      CreateContactGroupPickerListActivity instance,
      ContactGroupPickerCache contactGroupPickerCache) {
    instance.contactGroupPickerCache = contactGroupPickerCache;
  }
}
