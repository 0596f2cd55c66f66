/*
 * Fills the injected fields of an AbstractQuickActionsDialog from Dagger providers. The
 * constructor and create keep one provider per dependency. injectMembers first sets the Android
 * injector through the DaggerAppCompatDialogFragment injector, then calls the static inject
 * methods, each of which assigns one protected field directly. Most fields get the provider's
 * current value. The FragmentViewController and CallMaker fields instead get a DoubleCheck lazy
 * wrapper, so those objects are built on first use.
 */
package com.jaltatia.android.flare.commonViews;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.analytics.AnalyticsCallsTracking;
import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.calls.CallMaker;
import com.jaltatia.android.flare.camera.CameraAvailabilityManager;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.multimediamessaging.ui.ConversationPickerHelper;
import com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewController;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.clientservices.call.CallService;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class AbstractQuickActionsDialog_MembersInjector implements MembersInjector<AbstractQuickActionsDialog> {
  /**
   * Supplies the DispatchingAndroidInjector that the base fragment's injector stores. The static
   * methods of this class do not handle that field.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<CallOrigination> callOriginationProvider;

  private final Provider<CallService> callServiceProvider;

  private final Provider<Capabilities> capabilitiesProvider;

  private final Provider<ConversationPickerHelper> conversationPickerHelperProvider;

  private final Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider;

  private final Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<BridgeLineManager> bridgeLineManagerProvider;

  /**
   * Kept as plain Providers even though the dialog fields are Lazy. The wrapping happens in
   * injectMembers, so each injected dialog gets its own Lazy.
   */
  private final Provider<FragmentViewController> fragmentViewControllerLazyProvider;

  private final Provider<CallMaker> callMakerLazyProvider;

  private final Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider;

  /**
   * Only stores the providers. No dependency is requested until injectMembers runs.
   */
  public AbstractQuickActionsDialog_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CallOrigination> callOriginationProvider,
      Provider<CallService> callServiceProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<ConversationPickerHelper> conversationPickerHelperProvider,
      Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider,
      Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<BridgeLineManager> bridgeLineManagerProvider,
      Provider<FragmentViewController> fragmentViewControllerLazyProvider,
      Provider<CallMaker> callMakerLazyProvider,
      Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.callOriginationProvider = callOriginationProvider;
    this.callServiceProvider = callServiceProvider;
    this.capabilitiesProvider = capabilitiesProvider;
    this.conversationPickerHelperProvider = conversationPickerHelperProvider;
    this.analyticsCallsTrackingProvider = analyticsCallsTrackingProvider;
    this.multimediaMessagingManagerProvider = multimediaMessagingManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.bridgeLineManagerProvider = bridgeLineManagerProvider;
    this.fragmentViewControllerLazyProvider = fragmentViewControllerLazyProvider;
    this.callMakerLazyProvider = callMakerLazyProvider;
    this.cameraAvailabilityManagerProvider = cameraAvailabilityManagerProvider;
  }

  /**
   * Static factory matching the constructor; arguments pass through in the same order.
   */
  public static MembersInjector<AbstractQuickActionsDialog> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<CallOrigination> callOriginationProvider,
      Provider<CallService> callServiceProvider,
      Provider<Capabilities> capabilitiesProvider,
      Provider<ConversationPickerHelper> conversationPickerHelperProvider,
      Provider<AnalyticsCallsTracking> analyticsCallsTrackingProvider,
      Provider<MultimediaMessagingManager> multimediaMessagingManagerProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<BridgeLineManager> bridgeLineManagerProvider,
      Provider<FragmentViewController> fragmentViewControllerLazyProvider,
      Provider<CallMaker> callMakerLazyProvider,
      Provider<CameraAvailabilityManager> cameraAvailabilityManagerProvider) {
    return new AbstractQuickActionsDialog_MembersInjector(androidInjectorProvider, callOriginationProvider, callServiceProvider, capabilitiesProvider, conversationPickerHelperProvider, analyticsCallsTrackingProvider, multimediaMessagingManagerProvider, preferencesProvider, bridgeLineManagerProvider, fragmentViewControllerLazyProvider, callMakerLazyProvider, cameraAvailabilityManagerProvider);
  }

  @Override
  public void injectMembers(AbstractQuickActionsDialog instance) {
    // The base class's field is set first, then this class's fields, in the same order as the
    // provider fields.
    DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    // get() is called once per injection. Whether it returns a new or a shared object depends on
    // the provider's binding.
    injectCallOrigination(instance, callOriginationProvider.get());
    injectCallService(instance, callServiceProvider.get());
    injectCapabilities(instance, capabilitiesProvider.get());
    injectConversationPickerHelper(instance, conversationPickerHelperProvider.get());
    injectAnalyticsCallsTracking(instance, analyticsCallsTrackingProvider.get());
    injectMultimediaMessagingManager(instance, multimediaMessagingManagerProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectBridgeLineManager(instance, bridgeLineManagerProvider.get());
    // DoubleCheck.lazy calls the provider at most once, on the first Lazy.get(), and returns the
    // cached result on later calls.
    injectFragmentViewControllerLazy(instance, DoubleCheck.lazy(fragmentViewControllerLazyProvider));
    injectCallMakerLazy(instance, DoubleCheck.lazy(callMakerLazyProvider));
    injectCameraAvailabilityManager(instance, cameraAvailabilityManagerProvider.get());
  }

  /**
   * Plain field assignment with no checks, so whatever the provider returned is stored as is.
   */
  public static void injectCallOrigination(AbstractQuickActionsDialog instance,
      CallOrigination callOrigination) {
    instance.callOrigination = callOrigination;
  }

  public static void injectCallService(AbstractQuickActionsDialog instance,
      CallService callService) {
    instance.callService = callService;
  }

  public static void injectCapabilities(AbstractQuickActionsDialog instance,
      Capabilities capabilities) {
    instance.capabilities = capabilities;
  }

  public static void injectConversationPickerHelper(AbstractQuickActionsDialog instance,
      ConversationPickerHelper conversationPickerHelper) {
    instance.conversationPickerHelper = conversationPickerHelper;
  }

  public static void injectAnalyticsCallsTracking(AbstractQuickActionsDialog instance,
      AnalyticsCallsTracking analyticsCallsTracking) {
    instance.analyticsCallsTracking = analyticsCallsTracking;
  }

  public static void injectMultimediaMessagingManager(AbstractQuickActionsDialog instance,
      MultimediaMessagingManager multimediaMessagingManager) {
    instance.multimediaMessagingManager = multimediaMessagingManager;
  }

  @DefaultSharedPreferences
  public static void injectPreferences(AbstractQuickActionsDialog instance,
      SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectBridgeLineManager(AbstractQuickActionsDialog instance,
      BridgeLineManager bridgeLineManager) {
    instance.bridgeLineManager = bridgeLineManager;
  }

  /**
   * Stores the wrapper itself. The FragmentViewController is created only when the dialog first
   * calls get().
   */
  public static void injectFragmentViewControllerLazy(AbstractQuickActionsDialog instance,
      Lazy<FragmentViewController> fragmentViewControllerLazy) {
    instance.fragmentViewControllerLazy = fragmentViewControllerLazy;
  }

  /**
   * The CallMaker is created on the first getCallMakerInstance call, which happens when a call
   * button is clicked.
   */
  public static void injectCallMakerLazy(AbstractQuickActionsDialog instance,
      Lazy<CallMaker> callMakerLazy) {
    instance.callMakerLazy = callMakerLazy;
  }

  public static void injectCameraAvailabilityManager(AbstractQuickActionsDialog instance,
      CameraAvailabilityManager cameraAvailabilityManager) {
    instance.cameraAvailabilityManager = cameraAvailabilityManager;
  }
}
