/*
 * Fills the injectable fields of a ContactGroupPickerSelectionActivity from four providers: the
 * Android injector, the call banner manager, the TTS manager and the contact group picker cache.
 * injectMembers calls get() on each provider at the time of injection. It hands the first three
 * values to the static helpers of the DaggerAppCompatActivity and CallBannerActivity injectors,
 * then sets the picker cache itself.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.CallBannerActivity_MembersInjector;
import com.jaltatia.android.flare.calls.banner.CallBannerManager;
import com.jaltatia.android.flare.tts.TtsManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;

import javax.inject.Provider;

public final class ContactGroupPickerSelectionActivity_MembersInjector implements MembersInjector<ContactGroupPickerSelectionActivity> {

	private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

	private final Provider<CallBannerManager> callBannerManagerProvider;

	private final Provider<TtsManager> ttsManagerProvider;

	private final Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider;

	public ContactGroupPickerSelectionActivity_MembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<CallBannerManager> callBannerManagerProvider, Provider<TtsManager> ttsManagerProvider, Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider) {
		this.androidInjectorProvider = androidInjectorProvider;
		this.callBannerManagerProvider = callBannerManagerProvider;
		this.ttsManagerProvider = ttsManagerProvider;
		this.contactGroupPickerCacheProvider = contactGroupPickerCacheProvider;
	}

	/**
	 * Each call builds a separate injector instance that holds the given providers.
	 */
	public static MembersInjector<ContactGroupPickerSelectionActivity> create(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider, Provider<CallBannerManager> callBannerManagerProvider, Provider<TtsManager> ttsManagerProvider, Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider) {
		return new ContactGroupPickerSelectionActivity_MembersInjector(androidInjectorProvider, callBannerManagerProvider, ttsManagerProvider, contactGroupPickerCacheProvider);
	}

	@Override
	public void injectMembers(ContactGroupPickerSelectionActivity instance) {
		// Fields handled by the DaggerAppCompatActivity and CallBannerActivity injectors are set
		// before the activity's own cache field.
		DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
		CallBannerActivity_MembersInjector.injectCallBannerManager(instance, callBannerManagerProvider.get());
		CallBannerActivity_MembersInjector.injectTtsManager(instance, ttsManagerProvider.get());
		injectContactGroupPickerCache(instance, contactGroupPickerCacheProvider.get());
	}

	/**
	 * Writes the field directly, so contactGroupPickerCache must stay visible to this package for
	 * this assignment to compile.
	 */
	public static void injectContactGroupPickerCache(ContactGroupPickerSelectionActivity instance, ContactGroupPickerCache contactGroupPickerCache) {
		instance.contactGroupPickerCache = contactGroupPickerCache;
	}
}
