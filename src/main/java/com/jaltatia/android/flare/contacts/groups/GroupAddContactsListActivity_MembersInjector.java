/*
 * Fills the picker activity's injected fields from four providers, setting the fields its base
 * classes declare before its own. injectMembers asks each provider for a value once per call: the
 * android injector, then the call banner and TTS managers for CallBannerActivity, then the
 * ContactGroupPickerCache. The activity's onCreate uses the cache, so injection has to finish
 * before that runs.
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

public final class GroupAddContactsListActivity_MembersInjector
    implements MembersInjector<GroupAddContactsListActivity> {
  /**
   * Providers are stored, not resolved here; each get happens inside injectMembers, so the
   * provider decides whether every injection receives a new or a shared instance.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<CallBannerManager> callBannerManagerProvider;

  private final Provider<TtsManager> ttsManagerProvider;

  private final Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider;

  public GroupAddContactsListActivity_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CallBannerManager> callBannerManagerProvider,
      Provider<TtsManager> ttsManagerProvider,
      Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.callBannerManagerProvider = callBannerManagerProvider;
    this.ttsManagerProvider = ttsManagerProvider;
    this.contactGroupPickerCacheProvider = contactGroupPickerCacheProvider;
  }

  /**
   * Static factory with exactly the constructor's behaviour, taking the providers in the same
   * order.
   */
  public static MembersInjector<GroupAddContactsListActivity> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CallBannerManager> callBannerManagerProvider,
      Provider<TtsManager> ttsManagerProvider,
      Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider) {
    return new GroupAddContactsListActivity_MembersInjector(
        androidInjectorProvider, callBannerManagerProvider, ttsManagerProvider, contactGroupPickerCacheProvider);
  }

  @Override
  public void injectMembers(GroupAddContactsListActivity instance) {
    // Base classes come first: the dagger activity's android injector, then the two
    // CallBannerActivity fields through that class's injector, then this activity's own field.
    DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    CallBannerActivity_MembersInjector.injectCallBannerManager(instance, callBannerManagerProvider.get());
    CallBannerActivity_MembersInjector.injectTtsManager(instance, ttsManagerProvider.get());
    injectContactGroupPickerCache(instance, contactGroupPickerCacheProvider.get());
  }

  /**
   * Writes the protected field directly, which works because this class shares the activity's
   * package; it can also be called alone to set only the cache.
   */
  public static void injectContactGroupPickerCache(GroupAddContactsListActivity instance,
      ContactGroupPickerCache contactGroupPickerCache) {
    instance.contactGroupPickerCache = contactGroupPickerCache;
  }
}
