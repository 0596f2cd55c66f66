/*
 * Makes the three certificate screens injectable through dagger.android. Each abstract method
 * stands for a fragment-scoped subcomponent, so @FragmentScoped objects are shared within one
 * fragment instance and not across fragments.
 */
package com.jaltatia.android.flare.certs.ui;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.android.ContributesAndroidInjector;

/**
 * Dagger module for binding the fragments and dialogs of the certificate screens.
 */
@dagger.Module
public abstract class CertsModule {

    @FragmentScoped
    @ContributesAndroidInjector
    abstract ScepPasswordDialogFragment contributeScepPasswordDialogFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract ClientCertificatePasswordDialogFragment contributeClientCertificatePasswordDialogFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract IdentityCertificateFragment contributeIdentityCertificateFragment();
}
