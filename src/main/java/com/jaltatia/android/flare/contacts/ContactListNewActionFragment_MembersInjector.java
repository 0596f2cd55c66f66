/*
 * Fills the dependency fields of a ContactListNewActionFragment from twenty-one providers passed
 * in through create or the constructor. injectMembers takes a value from each provider and assigns
 * it in a fixed order. First it sets the Android injector through DaggerFragment_MembersInjector.
 * Then it sets seven values through the static methods of ContactsListFragment_MembersInjector,
 * and then thirteen through this class's own static setters. The FragmentViewController provider
 * is the one exception: it is wrapped in DoubleCheck.lazy rather than called, so that object is
 * obtained only when the fragment first asks for it. The static setters can also be called on
 * their own to set a single field without building an injector.
 */
package com.jaltatia.android.flare.contacts;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.aads.registration.AcsRegistrationManager;
import com.jaltatia.android.flare.analytics.AnalyticsFeatureTracking;
import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingAddressValidationTracking;
import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.camera.CameraAvailabilityManager;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.contacts.model.ContactDataSetChangeNotifier;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewController;
import com.jaltatia.android.flare.tts.TtsManager;
import com.jaltatia.android.flare.voip.registration.VoipRegistrationManager;
import com.jaltatia.clientservices.call.CallService;
import com.jaltatia.clientservices.contact.ContactService;
import com.jaltatia.clientservices.messaging.MessagingService;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Every provider field is final and set once, so one injector can fill any number of fragments.
 * Each injectMembers call asks every provider again, so whether two fragments get the same object
 * depends on how each provider is scoped, not on this class.
 */
public final class ContactListNewActionFragment_MembersInjector
		implements MembersInjector<ContactListNewActionFragment> {
	/**
	 * Supplies the DispatchingAndroidInjector, which is assigned before any other field in
	 * injectMembers.
	 */
	private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;
	private final Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider;
	private final Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider;
	private final Provider<ContactsSourcesChangeNotifier> contactsSourcesChangeNotifierProvider;
	private final Provider<ContactsListAdapterFactory> contactsListAdapterFactoryProvider;
	/**
	 * Unlike every other provider here, injectMembers never calls get on this one. It is wrapped
	 * in a Lazy that calls it at most once, on the fragment's first get, and then returns the
	 * cached object.
	 */
	private final Provider<FragmentViewController> fragmentViewControllerLazyProvider;
	private final Provider<SharedPreferences> preferencesProvider;
	private final Provider<TtsManager> ttsManagerProvider;
	private final Provider<Capabilities> capabilitiesProvider;
	private final Provider<CallService> callServiceProvider;
	private final Provider<ContactService> contactServiceProvider;
	private final Provider<ContactsManager> contactsManagerProvider;
	private final Provider<CallOrigination> callOriginationProvider;
	private final Provider<ContactFormatter> contactFormatterProvider;
	private final Provider<AcsRegistrationManager> acsRegistrationManagerProvider;
	private final Provider<VoipRegistrationManager> voipRegistrationManagerProvider;
	private final Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider;
	private final Provider<MessagingService> messageServiceProvider;
	private final Provider<AnalyticsMessagingAddressValidationTracking>
			analyticsMessagingTrackingProvider;
	private final Provider<MultimediaMessagingManager> messagingManagerProvider;
	private final Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider;

	/**
	 * Only stores the providers and calls none of them, so building the injector creates no
	 * dependencies. A null provider is not rejected here; it would fail with a
	 * NullPointerException when injectMembers reaches it.
	 */
	public ContactListNewActionFragment_MembersInjector(
			Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
			Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider,
			Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider,
			Provider<ContactsSourcesChangeNotifier> contactsSourcesChangeNotifierProvider,
			Provider<ContactsListAdapterFactory> contactsListAdapterFactoryProvider,
			Provider<FragmentViewController> fragmentViewControllerLazyProvider,
			Provider<SharedPreferences> preferencesProvider,
			Provider<TtsManager> ttsManagerProvider,
			Provider<Capabilities> capabilitiesProvider,
			Provider<CallService> callServiceProvider,
			Provider<ContactService> contactServiceProvider,
			Provider<ContactsManager> contactsManagerProvider,
			Provider<CallOrigination> callOriginationProvider,
			Provider<ContactFormatter> contactFormatterProvider,
			Provider<AcsRegistrationManager> acsRegistrationManagerProvider,
			Provider<VoipRegistrationManager> voipRegistrationManagerProvider,
			Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider,
			Provider<MessagingService> messageServiceProvider,
			Provider<AnalyticsMessagingAddressValidationTracking>
					analyticsMessagingTrackingProvider,
			Provider<MultimediaMessagingManager> messagingManagerProvider,
			Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider) {
		this.androidInjectorProvider = androidInjectorProvider;
		this.analyticsFeatureTrackingProvider = analyticsFeatureTrackingProvider;
		this.contactDataSetChangeNotifierProvider = contactDataSetChangeNotifierProvider;
		this.contactsSourcesChangeNotifierProvider = contactsSourcesChangeNotifierProvider;
		this.contactsListAdapterFactoryProvider = contactsListAdapterFactoryProvider;
		this.fragmentViewControllerLazyProvider = fragmentViewControllerLazyProvider;
		this.preferencesProvider = preferencesProvider;
		this.ttsManagerProvider = ttsManagerProvider;
		this.capabilitiesProvider = capabilitiesProvider;
		this.callServiceProvider = callServiceProvider;
		this.contactServiceProvider = contactServiceProvider;
		this.contactsManagerProvider = contactsManagerProvider;
		this.callOriginationProvider = callOriginationProvider;
		this.contactFormatterProvider = contactFormatterProvider;
		this.acsRegistrationManagerProvider = acsRegistrationManagerProvider;
		this.voipRegistrationManagerProvider = voipRegistrationManagerProvider;
		this.contactGroupPickerCacheProvider = contactGroupPickerCacheProvider;
		this.messageServiceProvider = messageServiceProvider;
		this.analyticsMessagingTrackingProvider = analyticsMessagingTrackingProvider;
		this.messagingManagerProvider = messagingManagerProvider;
		this.cameraAvailabilityManagerProvider = cameraAvailabilityManagerProvider;
	}

	/**
	 * Static factory with the same twenty-one parameters in the same order as the constructor,
	 * passed straight through. Each parameter has a distinct type, so a misordered argument fails
	 * to compile rather than landing in the wrong field.
	 */
	public static MembersInjector<ContactListNewActionFragment> create(
			Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
			Provider<AnalyticsFeatureTracking> analyticsFeatureTrackingProvider,
			Provider<ContactDataSetChangeNotifier> contactDataSetChangeNotifierProvider,
			Provider<ContactsSourcesChangeNotifier> contactsSourcesChangeNotifierProvider,
			Provider<ContactsListAdapterFactory> contactsListAdapterFactoryProvider,
			Provider<FragmentViewController> fragmentViewControllerLazyProvider,
			Provider<SharedPreferences> preferencesProvider,
			Provider<TtsManager> ttsManagerProvider,
			Provider<Capabilities> capabilitiesProvider,
			Provider<CallService> callServiceProvider,
			Provider<ContactService> contactServiceProvider,
			Provider<ContactsManager> contactsManagerProvider,
			Provider<CallOrigination> callOriginationProvider,
			Provider<ContactFormatter> contactFormatterProvider,
			Provider<AcsRegistrationManager> acsRegistrationManagerProvider,
			Provider<VoipRegistrationManager> voipRegistrationManagerProvider,
			Provider<ContactGroupPickerCache> contactGroupPickerCacheProvider,
			Provider<MessagingService> messageServiceProvider,
			Provider<AnalyticsMessagingAddressValidationTracking>
					analyticsMessagingTrackingProvider,
			Provider<MultimediaMessagingManager> messagingManagerProvider,
			Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider) {
		return new ContactListNewActionFragment_MembersInjector(
				androidInjectorProvider,
				analyticsFeatureTrackingProvider,
				contactDataSetChangeNotifierProvider,
				contactsSourcesChangeNotifierProvider,
				contactsListAdapterFactoryProvider,
				fragmentViewControllerLazyProvider,
				preferencesProvider,
				ttsManagerProvider,
				capabilitiesProvider,
				callServiceProvider,
				contactServiceProvider,
				contactsManagerProvider,
				callOriginationProvider,
				contactFormatterProvider,
				acsRegistrationManagerProvider,
				voipRegistrationManagerProvider,
				contactGroupPickerCacheProvider,
				messageServiceProvider,
				analyticsMessagingTrackingProvider,
				messagingManagerProvider,
				cameraAvailabilityManagerProvider);
	}

	/**
	 * Calls get on twenty providers and wraps the remaining one, then writes each result into the
	 * fragment. If a provider throws partway, the fields assigned before it stay set and the later
	 * ones keep their previous values, so the fragment is left partly injected.
	 */
	@Override
	public void injectMembers(ContactListNewActionFragment instance) {
		// The Android injector goes first, through the helper for DaggerFragment_MembersInjector,
		// ahead of all the list and fragment fields.
		DaggerFragment_MembersInjector.injectAndroidInjector(
				instance, androidInjectorProvider.get());
		// These seven values are set through static methods of
		// ContactsListFragment_MembersInjector rather than through setters in this class.
		ContactsListFragment_MembersInjector.injectAnalyticsFeatureTracking(
				instance, analyticsFeatureTrackingProvider.get());
		ContactsListFragment_MembersInjector.injectContactDataSetChangeNotifier(
				instance, contactDataSetChangeNotifierProvider.get());
		ContactsListFragment_MembersInjector.injectContactsSourcesChangeNotifier(
				instance, contactsSourcesChangeNotifierProvider.get());
		ContactsListFragment_MembersInjector.injectContactsListAdapterFactory(
				instance, contactsListAdapterFactoryProvider.get());
		// DoubleCheck.lazy passes a Lazy instead of a resolved object, so the
		// FragmentViewController is not created during injection at all.
		ContactsListFragment_MembersInjector.injectFragmentViewControllerLazy(
				instance, DoubleCheck.lazy(fragmentViewControllerLazyProvider));
		ContactsListFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
		ContactsListFragment_MembersInjector.injectTtsManager(instance, ttsManagerProvider.get());
		// The remaining thirteen values use this class's own static setters below, in the same
		// order as the fields are declared.
		injectCapabilities(instance, capabilitiesProvider.get());
		injectCallService(instance, callServiceProvider.get());
		injectContactService(instance, contactServiceProvider.get());
		injectContactsManager(instance, contactsManagerProvider.get());
		injectCallOrigination(instance, callOriginationProvider.get());
		injectContactFormatter(instance, contactFormatterProvider.get());
		injectAcsRegistrationManager(instance, acsRegistrationManagerProvider.get());
		injectVoipRegistrationManager(instance, voipRegistrationManagerProvider.get());
		injectContactGroupPickerCache(instance, contactGroupPickerCacheProvider.get());
		injectMessageService(instance, messageServiceProvider.get());
		injectAnalyticsMessagingTracking(instance, analyticsMessagingTrackingProvider.get());
		injectMessagingManager(instance, messagingManagerProvider.get());
		injectCameraAvailabilityManager(instance, cameraAvailabilityManagerProvider.get());
	}

	/**
	 * Each static setter writes one field directly, with no null check, so passing null simply
	 * leaves that field null. The setters need no injector instance.
	 */
	public static void injectCapabilities(
			ContactListNewActionFragment instance, Capabilities capabilities) {
		instance.capabilities = capabilities;
	}

	public static void injectCallService(
			ContactListNewActionFragment instance, CallService callService) {
		instance.callService = callService;
	}

	public static void injectContactService(
			ContactListNewActionFragment instance, ContactService contactService) {
		instance.contactService = contactService;
	}

	public static void injectContactsManager(
			ContactListNewActionFragment instance, ContactsManager contactsManager) {
		instance.contactsManager = contactsManager;
	}

	public static void injectCallOrigination(
			ContactListNewActionFragment instance, CallOrigination callOrigination) {
		instance.callOrigination = callOrigination;
	}

	public static void injectContactFormatter(
			ContactListNewActionFragment instance, ContactFormatter contactFormatter) {
		instance.contactFormatter = contactFormatter;
	}

	public static void injectAcsRegistrationManager(
			ContactListNewActionFragment instance,
			AcsRegistrationManager acsRegistrationManager) {
		instance.acsRegistrationManager = acsRegistrationManager;
	}

	public static void injectVoipRegistrationManager(
			ContactListNewActionFragment instance,
			VoipRegistrationManager voipRegistrationManager) {
		instance.voipRegistrationManager = voipRegistrationManager;
	}

	public static void injectContactGroupPickerCache(
			ContactListNewActionFragment instance,
			ContactGroupPickerCache contactGroupPickerCache) {
		instance.contactGroupPickerCache = contactGroupPickerCache;
	}

	public static void injectMessageService(
			ContactListNewActionFragment instance, MessagingService messageService) {
		instance.messageService = messageService;
	}

	public static void injectAnalyticsMessagingTracking(
			ContactListNewActionFragment instance,
			AnalyticsMessagingAddressValidationTracking analyticsMessagingTracking) {
		instance.analyticsMessagingTracking = analyticsMessagingTracking;
	}

	public static void injectMessagingManager(
			ContactListNewActionFragment instance,
			MultimediaMessagingManager messagingManager) {
		instance.messagingManager = messagingManager;
	}

	/**
	 * Last step of injectMembers, so this field is set only if every earlier provider call
	 * returned without throwing.
	 */
	public static void injectCameraAvailabilityManager(
			ContactListNewActionFragment instance,
			CameraAvailabilityManager cameraAvailabilityManager) {
		instance.cameraAvailabilityManager = cameraAvailabilityManager;
	}
}
