/*
 * On first creation the activity reads the search term, contact group, result style, invalid
 * endpoints and bridged-line flag from the launching intent and adds a
 * UnifiedContactsSearchResults fragment. On recreation the fragment manager restores that fragment
 * instead. It then links the search toolbar, sets the video-call button's enabled state, and
 * registers with Capabilities and the call service so the state is recomputed on changes;
 * onDestroy removes those listeners and the enhanced search controller's. The fragment reports
 * back through onNumberPicked, which returns the number as the activity result and finishes, or
 * onCallMake, which places a call through CallMaker.
 */
package com.jaltatia.android.flare.contacts.search;

import android.content.Intent;
import android.os.Bundle;

import com.jaltatia.android.flare.CallBannerActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.analytics.AnalyticsCallsTracking;
import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.calls.BaseCallServiceListener;
import com.jaltatia.android.flare.calls.CallMaker;
import com.jaltatia.android.flare.calls.MakeCallConfiguration;
import com.jaltatia.android.flare.calls.OffHookDialer;
import com.jaltatia.android.flare.calls.TransducerType;
import com.jaltatia.android.flare.camera.CameraAvailabilityManager;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.capabilities.CapabilitiesChangedListener;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.csdk.VariableAvailabilityCallService;
import com.jaltatia.android.flare.util.ObjectUtil;
import com.jaltatia.android.flare.voip.bla.BridgeLineManager;
import com.jaltatia.clientservices.call.CallService;
import com.jaltatia.clientservices.call.CallServiceListener;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.Set;

import javax.inject.Inject;

/**
 * Activity that presents unified contacts search results and returns a picked number
 * or places a call to it.
 */
public class UnifiedSearchActivity extends CallBannerActivity
        implements UnifiedContactsSearchResultsCallback, CapabilitiesChangedListener {

    /**
     * Intent extra keys shared with callers: the picked number comes back under
     * KEY_EXTRA_SELECTED_NUMBER, and KEY_EXTRA_SEARCH_RESULTS_STYLE must hold a SearchResultStyle
     * constant name.
     */
    public static final String KEY_EXTRA_SELECTED_NUMBER = "KEY_EXTRA_SELECTED_NUMBER";
    public static final String KEY_EXTRA_SEARCH_RESULTS_STYLE = "KEY_EXTRA_SEARCH_RESULTS_STYLE";
    public static final String KEY_INVALID_ENDPOINTS = "KEY_INVALID_ENDPOINTS";
    public static final String KEY_EXTRA_CONTACT_GROUP_NAME = "KEY_EXTRA_CONTACT_GROUP_NAME";
    public static final String KEY_EXTRA_IS_FROM_BRIDGED_LINES_CONTEXT = "KEY_EXTRA_IS_FROM_BRIDGED_LINES_CONTEXT";

    /**
     * Each injected field is assigned by UnifiedSearchActivity_MembersInjector; protected access
     * also grants package access, which lets that injector write them directly.
     */
    @Inject
    protected VariableAvailabilityCallService callService;
    @Inject
    protected ContactsManager contactsManager;
    @Inject
    protected Capabilities capabilities;
    @Inject
    protected CallOrigination callOrigination;
    @Inject
    protected CameraAvailabilityManager cameraAvailabilityManager;
    @Inject
    protected OffHookDialer offHookDialer;
    @Inject
    protected BridgeLineManager bridgeLineManager;
    @Inject
    protected AnalyticsCallsTracking analyticsCallsTracking;
    @Inject
    protected CallMaker callMaker;

    /**
     * getClass() means a subclass logs under its own class name, not this one's.
     */
    protected final Logger log = LoggerFactory.getLogger(getClass());
    private UnifiedContactsSearchToolbarLayout searchToolbarLayout;
    private EnhancedSearchOptionsViewController searchViewController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unified_search_activity);
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // already restores it, and adding again would put a second fragment under the same tag.
        if (savedInstanceState == null) {
            // A missing search term or group falls back to an empty string rather than null.
            String searchTerm = getIntent().hasExtra("key_switch_to_unified_search_string") ? getIntent().getStringExtra("key_switch_to_unified_search_string") : "";
            String selectedContactsGroup = getIntent().hasExtra(KEY_EXTRA_CONTACT_GROUP_NAME) ? getIntent().getStringExtra(KEY_EXTRA_CONTACT_GROUP_NAME) : "";
            boolean isFromBridgedLineContext = getIntent().getBooleanExtra(KEY_EXTRA_IS_FROM_BRIDGED_LINES_CONTEXT,false);
            UnifiedContactsSearchResults contactsSearchResultsFragment = UnifiedContactsSearchResults.newInstance(getSearchResultStyle(), getIntent().getStringArrayListExtra(KEY_INVALID_ENDPOINTS), selectedContactsGroup, searchTerm,isFromBridgedLineContext);

            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, contactsSearchResultsFragment, UnifiedContactsSearchResults.TAG)
                    .commit();
        }
        // Both listener registrations here are undone in onDestroy.
        capabilities.addCapabilityChangedListener(this);
        searchToolbarLayout = findViewById(R.id.unified_contact_search_bar);
        searchToolbarLayout.setParentActivity(this);
        // Sets the initial button state at once instead of waiting for a change callback.
        UpdateVideoCallButtonState();
        callService.addListener(callServiceListener);
        initializeEnhancedSearchViewController();
    }

    private void initializeEnhancedSearchViewController() {
        searchViewController = new EnhancedSearchOptionsViewController(
                contactsManager,
                capabilities,
                searchToolbarLayout);
        searchViewController.updateEnhancedSearchOptions(false);
    }

    private UnifiedContactsSearchResults.SearchResultStyle getSearchResultStyle() {
        // Enum.valueOf throws when the extra names no constant, and throws NullPointerException
        // when the extra is missing, so every launcher must supply it.
        return UnifiedContactsSearchResults.SearchResultStyle.valueOf(getIntent().getStringExtra(KEY_EXTRA_SEARCH_RESULTS_STYLE));
    }

    /**
     * The video button is enabled only when all of these hold: origination is VOIP, the VOIP_CALL
     * capability is granted, the SDK allows video, a camera is available, the dialer is not
     * off-hook, and the call-as preference is the local user. For example, VOIP with a camera but
     * off-hook gives false.
     */
    private void UpdateVideoCallButtonState() {
        final CallOrigination.CallOriginationType callOriginationSelection = callOrigination.getCallOriginationType();
        boolean canMakeVideoCall = isVideoCallingEnabled(callOriginationSelection);
        searchToolbarLayout.setVideoCallButtonEnable(canMakeVideoCall && !offHookDialer.isOffHook() && bridgeLineManager.isCallAsPreferenceSetToLocalUser());
    }

    @Override
    public void onNumberPicked(String number) {
        // The result carries the number with RESULT_OK, and finish hands it back to the caller.
        Intent selectedContactNumber = new Intent();
        selectedContactNumber.putExtra(KEY_EXTRA_SELECTED_NUMBER, number);
        setResult(RESULT_OK, selectedContactNumber);
        finish();
    }

    @Override
    public void onCallMake(String number, boolean isVideoCall) {
        log.debug("makeCall {} video {}", number, isVideoCall);
        // Analytics is told the call originates from search before the call is placed.
        analyticsCallsTracking.setMethodOfCallOrigination(getResources().getString(R.string.ga_search_call));
        // The cast picks the MakeCallConfiguration constructor that takes a TransducerType; the
        // activity is passed as the context for the call-as confirmation.
        callMaker.makeCallWithCallAsConfirmation(new MakeCallConfiguration(number, (TransducerType) null, isVideoCall), this);
    }

    protected boolean isVideoCallingEnabled(CallOrigination.CallOriginationType type) {
        return type == CallOrigination.CallOriginationType.VOIP && isSdkVideoCallCapabilityAllowed();
    }

    private boolean isSdkVideoCallCapabilityAllowed() {
        // Evaluation short-circuits in order: application VOIP capability, then SDK video
        // capability, then camera availability.
        return isApplicationVoipCapabilityAllowed() && callService.getVideoCapability().isAllowed() && cameraAvailabilityManager.isCameraAvailable();
    }

    protected boolean isApplicationVoipCapabilityAllowed() {
        return capabilities.can(Capabilities.Capability.VOIP_CALL);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capabilities.removeCapabilityChangedListener(this);
        callService.removeListener(callServiceListener);
        searchViewController.unregisterAsCapabilityChangedListener();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        searchViewController.onRestoreView();
    }

    @Override
    public void capabilitiesChanged(Server.ServerType server, Set<Capabilities.Capability> newCapabilities, boolean removed) {
        // Only CES, EC500 and SM changes cause an update; runOnUiThread posts the view update to
        // the UI thread, or runs it at once when already there.
        if (server == Server.ServerType.CES || server == Server.ServerType.EC500 || server == Server.ServerType.SM) {
            log.debug("Updating video call button state for change in server  {}", server);
            runOnUiThread(this::UpdateVideoCallButtonState);
        }
    }

    /**
     * The listener is created with the instance, so the same object registered in onCreate is the
     * one removed in onDestroy.
     */
    protected final CallServiceListener callServiceListener = new BaseCallServiceListener() {
        @Override
        public void onCallServiceCapabilityChanged(CallService service) {
            log.debug("Updating search toolbar buttons state for change in {} capabilities", ObjectUtil.getUnqualifiedObjectName(service));
            UpdateVideoCallButtonState();
        }
    };

    @Override
    public int getDestinationLayoutId() {
        return R.id.root_layout;
    }
}
