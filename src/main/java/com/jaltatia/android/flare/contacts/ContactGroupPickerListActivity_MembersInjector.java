/*
 * Fills the injected fields of ContactGroupPickerListActivity base class first. It sets the
 * Android injector, then the CallBannerManager and TtsManager fields declared on
 * CallBannerActivity, and last the picker cache declared by the activity itself. Each
 * injectMembers call asks every provider for exactly one value. Whether the activity gets a shared
 * cache depends on the scope of the binding behind contactGroupPickerCacheProvider.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.CallBannerActivity_MembersInjector;
import com.jaltatia.android.flare.calls.banner.CallBannerManager;
import com.jaltatia.android.flare.tts.TtsManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class ContactGroupPickerListActivity_MembersInjector implements MembersInjector<ContactGroupPickerListActivity> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<CallBannerManager> callBannerManagerProvider;

  private final Provider<TtsManager> ttsManagerProvider;

  private final Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider;

  public ContactGroupPickerListActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CallBannerManager> callBannerManagerProvider,
      Provider<TtsManager> ttsManagerProvider,
      Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.callBannerManagerProvider = callBannerManagerProvider;
    this.ttsManagerProvider = ttsManagerProvider;
    this.contactGroupPickerCacheProvider = contactGroupPickerCacheProvider;
  }

  public static MembersInjector<ContactGroupPickerListActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CallBannerManager> callBannerManagerProvider,
      Provider<TtsManager> ttsManagerProvider,
      Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider) {
    return new ContactGroupPickerListActivity_MembersInjector(androidInjectorProvider, callBannerManagerProvider, ttsManagerProvider, contactGroupPickerCacheProvider);
  }

  @Override
  public void injectMembers(ContactGroupPickerListActivity instance) {
    // DaggerAppCompatActivity performs injection in its onCreate, so this sequence runs before the
    // activity's own onCreate body calls clearCache on the cache field.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    CallBannerActivity_MembersInjector.injectCallBannerManager(instance, callBannerManagerProvider.get());
    CallBannerActivity_MembersInjector.injectTtsManager(instance, ttsManagerProvider.get());
    injectContactGroupPickerCache(instance, contactGroupPickerCacheProvider.get());
  }

  /**
   * Assigns the protected field directly, which works because this class is in the same package.
   */
  public static void injectContactGroupPickerCache(ContactGroupPickerListActivity instance,
      ContactGroupPickerCache contactGroupPickerCache) {
    instance.contactGroupPickerCache = contactGroupPickerCache;
  }
}
