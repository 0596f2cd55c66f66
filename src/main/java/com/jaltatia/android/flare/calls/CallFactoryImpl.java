/*
 * Turns a call origination type and an optional contact into an OutgoingCall. VOIP and direct dial
 * calls come from the application's Dagger component. The callback kinds are built here from
 * injected services. For the three CES callback kinds, capability flags decide whether the call
 * gets an alert flag. An unknown origination type throws AssertionError.
 */
package com.jaltatia.android.flare.calls;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.ces.devices.DeviceHandler;
import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.contacts.match.ContactMatcher;
import com.jaltatia.android.flare.injection.ApplicationComponent;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.voip.session.VoipOutgoingCall;
import com.jaltatia.clientservices.call.CallService;
import com.jaltatia.clientservices.call.feature.CallFeatureService;
import com.jaltatia.clientservices.contact.Contact;

import javax.inject.Inject;

/**
 * Creates {@link OutgoingCall} for concrete {@link CallOrigination}
 */
public class CallFactoryImpl implements CallFactory {

    /**
     * Taken from the application in the constructor and used to get VOIP and direct dial calls.
     */
    private final ApplicationComponent applicationComponent;

    @ApplicationResources
    @Inject
    protected Resources resources;

    @DefaultSharedPreferences
    @Inject
    protected SharedPreferences preferences;

    @Inject
    protected CallFeatureService callFeatureService;

    @Inject
    protected CallService callService;

    @Inject
    protected CesEngine cesEngine;

    @Inject
    protected DeviceHandler deviceHandler;

    @Inject
    protected ContactMatcher contactMatcher;

    @Inject
    protected Capabilities capabilities;

    @Inject
    public CallFactoryImpl(Application application) {
        // The application must be a FlareApplication, or this cast throws ClassCastException.
        applicationComponent = ((FlareApplication) application).getApplicationComponent();
    }

    @Override
    public OutgoingCall createCall(CallOrigination.CallOriginationType callOriginationType, Contact contactItem) {
        switch (callOriginationType) {
            case VOIP:
                // The contact is set only when one is given, so a null contact leaves the VOIP
                // call without one.
                VoipOutgoingCall call = applicationComponent.voipOutgoingCall();
                if (contactItem != null) {
                    call.setContactItem(contactItem);
                }
                return call;
            case DIRECT_DIAL:
                // Direct dial ignores contactItem.
                return applicationComponent.directDialCall();
            case CM_CALLBACK:
                return new CmCallbackCall(resources,
                        preferences,
                        callFeatureService,
                        contactItem,
                        true,
                        callService);
            case CALLBACK_MOBILE:
            case CALLBACK_OFFICE:
            case CALLBACK_OTHER:
                // The three CES callback kinds share one class and differ only through the alert
                // flag.
                return new CesCallbackCall(resources,
                        cesEngine,
                        deviceHandler,
                        contactMatcher,
                        contactItem,
                        shallDisplayCallbackAlert(callOriginationType));
            default:
                throw new AssertionError("Unknown call origination type " + callOriginationType);
        }
    }

    /**
     * Reduces to CES_ENABLED and (VOIP_ENABLED or the type is not CALLBACK_MOBILE). With CES on
     * and VOIP off, CALLBACK_MOBILE gives false and CALLBACK_OFFICE gives true. With CES off,
     * every type gives false.
     */
    private boolean shallDisplayCallbackAlert(CallOrigination.CallOriginationType callOriginationType) {
        return capabilities.can(Capabilities.Capability.CES_ENABLED) &&
                (capabilities.can(Capabilities.Capability.VOIP_ENABLED) ||
                        (!capabilities.can(Capabilities.Capability.VOIP_ENABLED)
                                && callOriginationType != CallOrigination.CallOriginationType.CALLBACK_MOBILE));
    }
}
