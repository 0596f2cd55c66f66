/*
 * Fills the injected fields of GroupAddContactsSelectionActivity from four providers, one per
 * dependency, and create is a static factory that calls the constructor. injectMembers sets the
 * inherited members first: the Android injector, then the call banner and TTS managers through the
 * parent classes' injectors. Only after these does it set this activity's own picker cache. Each
 * call fetches values with Provider.get(), so whether instances are shared depends on how the
 * providers are scoped.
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

public final class GroupAddContactsSelectionActivity_MembersInjector implements MembersInjector<GroupAddContactsSelectionActivity> {
    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

    private final Provider<CallBannerManager> callBannerManagerProvider;

    private final Provider<TtsManager> ttsManagerProvider;

    private final Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider;

    public GroupAddContactsSelectionActivity_MembersInjector(
        Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
        Provider<CallBannerManager> callBannerManagerProvider,
        Provider<TtsManager> ttsManagerProvider,
        Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider) {
        this.androidInjectorProvider =
                androidInjectorProvider;
        this.callBannerManagerProvider = callBannerManagerProvider;
        this.ttsManagerProvider = ttsManagerProvider;
        this.contactGroupPickerCacheProvider = contactGroupPickerCacheProvider;
    }

    public static MembersInjector<GroupAddContactsSelectionActivity> create(
        Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
        Provider<CallBannerManager> callBannerManagerProvider,
        Provider<TtsManager> ttsManagerProvider,
        Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider) {
        return new GroupAddContactsSelectionActivity_MembersInjector(
                androidInjectorProvider, callBannerManagerProvider, ttsManagerProvider, contactGroupPickerCacheProvider);
    }

    /**
     * Must run before the activity uses any injected field. An exception from one provider's get()
     * leaves the later fields unassigned.
     */
    @Override
    public void injectMembers(GroupAddContactsSelectionActivity instance) {
        DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
        CallBannerActivity_MembersInjector.injectCallBannerManager(instance, callBannerManagerProvider.get());
        CallBannerActivity_MembersInjector.injectTtsManager(instance, ttsManagerProvider.get());
        injectContactGroupPickerCache(instance, contactGroupPickerCacheProvider.get());
    }

    /**
     * Static, so callers can set just this one field. It writes the protected field directly,
     * which requires this class to be in the activity's package.
     */
    public static void injectContactGroupPickerCache(
            GroupAddContactsSelectionActivity instance, ContactGroupPickerCache contactGroupPickerCache) {
        instance.contactGroupPickerCache = contactGroupPickerCache;
    }
}
