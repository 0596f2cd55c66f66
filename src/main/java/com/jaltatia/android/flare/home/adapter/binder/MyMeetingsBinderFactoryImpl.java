/*
 * Holds the binder's service dependencies, filled in by Dagger field injection after the
 * no-argument constructor, and passes them with the caller's activity into each new
 * MyMeetingsBinder. Every call builds a fresh binder, but all binders from one instance share the
 * same injected services and the same Lazy, so the join handler factory is created at most once
 * across them.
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

public class MyMeetingsBinderFactoryImpl implements MyMeetingsBinderFactory {

    @Inject protected FragmentViewController fragmentViewController;
    @Inject protected UnifiedPortalRegistrationManager unifiedPortalRegistrationManager;
    @Inject protected CallService callService;
    @Inject protected ZangRegistrationManager zangRegistrationManager;
    @Inject protected CredentialsManager credentialsManager;
    @Inject protected Lazy<JoinMeetingHandlerFactory> joinMeetingHandlerFactoryLazy;
    @Inject protected CameraAvailabilityManager cameraAvailabilityManager;

    /**
     * Empty constructor: the fields are set by injection afterwards, so createMyMeetingsBinder
     * must only be called once injection has completed, or the binder receives nulls.
     */
    @Inject
    public MyMeetingsBinderFactoryImpl() {
    }

    @Override
    public MyMeetingsBinder createMyMeetingsBinder(FragmentActivity fragmentActivity) {
        // The activity is the only per-call value; everything else comes from the injected fields.
        return new MyMeetingsBinder(fragmentActivity, unifiedPortalRegistrationManager, callService, zangRegistrationManager, credentialsManager, joinMeetingHandlerFactoryLazy, cameraAvailabilityManager);
    }
}
