/*
 * Creates a MyMeetingsBinder for a given FragmentActivity, handing it the services injected into
 * this object's fields. The fields are filled only after the no-argument constructor has run, so
 * createMyMeetingsBinder must be called only once injection has finished, or the binder receives
 * nulls.
 */
package com.jaltatia.android.flare.home.adapter.binder;

import androidx.fragment.app.FragmentActivity;

import com.jaltatia.android.flare.camera.CameraAvailabilityManager;
import com.jaltatia.android.flare.credentials.CredentialsManager;
import com.jaltatia.android.flare.meeting.JoinMeetingHandlerFactory;
import com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewController;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalRegistrationManager;
import com.jaltatia.android.flare.zang.ZangRegistrationManager;
import com.jaltatia.clientservices.call.CallService;

import dagger.Lazy;

import javax.inject.Inject;

public class PexipMeetingsBinderFactoryImpl implements PexipMeetingsBinderFactory {

    @Inject protected FragmentViewController fragmentViewController;

    @Inject protected UnifiedPortalRegistrationManager unifiedPortalRegistrationManager;

    @Inject protected CallService callService;

    @Inject protected ZangRegistrationManager zangRegistrationManager;

    @Inject protected CredentialsManager credentialsManager;

    /**
     * Passed on as the Lazy itself, not resolved here, so the handler factory is made only when a
     * binder reads it, and every binder built by this object receives the same Lazy.
     */
    @Inject protected Lazy<JoinMeetingHandlerFactory> joinMeetingHandlerFactoryLazy;

    @Inject protected CameraAvailabilityManager cameraAvailabilityManager;

    @Inject
    public PexipMeetingsBinderFactoryImpl() {
    }

    @Override
    public MyMeetingsBinder createMyMeetingsBinder(FragmentActivity fragmentActivity) {
        return new MyMeetingsBinder(fragmentActivity, unifiedPortalRegistrationManager, callService, zangRegistrationManager,
                credentialsManager, joinMeetingHandlerFactoryLazy, cameraAvailabilityManager);
    }
}
