package com.jaltatia.android.flare.injection

import android.content.Context

import androidx.preference.PreferenceFragmentCompat

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection

import javax.inject.Inject

/**
 * This class should be common base Preference Fragment class that is using dependency injection. Make
 * sure to add @ContributesAndroidInjector to modules that can be used in derived class in XXActivityModule.
 */
abstract class DaggerPreferenceFragmentCompat : PreferenceFragmentCompat(), HasAndroidInjector {

    /**
     * Filled in by AndroidSupportInjection.inject and handed to child fragments through
     * androidInjector().
     */
    @Inject
    lateinit var childFragmentInjector: DispatchingAndroidInjector<Any>

    /**
     * Injection must run before super.onAttach so that members are set before any later lifecycle
     * callback uses them.
     */
    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun androidInjector(): AndroidInjector<Any> {
        return childFragmentInjector
    }
}
