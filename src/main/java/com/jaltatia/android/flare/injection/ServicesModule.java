/*
 * Declares per-service injectors: for each @ContributesAndroidInjector method, Dagger generates a
 * subcomponent and an injector-map entry so that service can be member-injected.
 */
package com.jaltatia.android.flare.injection;

import com.jaltatia.android.flare.notifications.NotificationService;
import com.jaltatia.android.flare.notifications.PushMessagingService;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

/**
 * Injection subcomponents for services
 */
@Module
public abstract class ServicesModule {

    @ContributesAndroidInjector
    abstract NotificationService contributeNotificationService();

    @ContributesAndroidInjector
    abstract PushMessagingService contributePushMessagingService();

}
