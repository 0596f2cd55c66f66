/*
 * Dagger singleton component built from the application, Android injection and recents modules,
 * declaring no provision or injection methods itself.
 */
package com.jaltatia.android.flare.recents.ui;

import com.jaltatia.android.flare.injection.ApplicationModule;

import dagger.Component;
import dagger.android.AndroidInjectionModule;

import javax.inject.Singleton;

@Singleton
@Component(modules = {ApplicationModule.class, AndroidInjectionModule.class, RecentsModule.class})
public abstract class RecentsComponent {

}
