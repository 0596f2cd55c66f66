/*
 * Supplies the error interfaces through javax.inject Provider classes that all resolve through the
 * same application component call. Each provider takes the Application, casts it to
 * FlareApplication to reach the component, and keeps the component. Every get asks the component
 * for topbarErrorSpinnerAdapter() and returns it typed as the requested interface. ErrorManager,
 * ErrorDisplayer and TopbarErrorProvider consumers therefore all receive whatever that single
 * component method returns.
 */
package com.jaltatia.android.flare.topbarErrorSpinner;

import android.app.Application;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.injection.ApplicationComponent;
import com.google.inject.Inject;

import javax.inject.Provider;

/**
 * Contains providers for error reporting and display classes implemented with topbar error spinner.
 * Each provider returns the topbar error spinner adapter from the application component.
 */
public final class ErrorProviders {

    private ErrorProviders(){
        // intentionally empty private constructor to make sure, the class will not be provided by an instance
    }

    /**
     * Returns the adapter with its full concrete type, for callers that need more than one of the
     * interfaces.
     */
    public static class TopbarErrorSpinnerAdapterProvider implements Provider<TopbarErrorSpinnerAdapter> {

        private final ApplicationComponent applicationComponent;


        @Inject
        public TopbarErrorSpinnerAdapterProvider(Application application){
            // The injected Application must be a FlareApplication, or the cast throws at
            // construction. Only the component is cached; the adapter is looked up on each get.
            applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public TopbarErrorSpinnerAdapter get() {
            return applicationComponent.topbarErrorSpinnerAdapter();
        }
    }

    /**
     * Narrows the adapter to ErrorDisplayer, so callers see only add, clear and existence checks.
     */
    public static class ErrorDisplayerProvider implements Provider<ErrorDisplayer> {

        private final ApplicationComponent applicationComponent;


        @Inject
        public ErrorDisplayerProvider(Application application){
            applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public ErrorDisplayer get() {
            return applicationComponent.topbarErrorSpinnerAdapter();
        }
    }

    /**
     * Narrows the adapter to ErrorManager, the type the error source plugins inject to raise and
     * clear errors.
     */
    public static class ErrorManagerProvider implements Provider<ErrorManager> {

        private final ApplicationComponent applicationComponent;


        @Inject
        public ErrorManagerProvider(Application application){
            applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public ErrorManager get() {
            return applicationComponent.topbarErrorSpinnerAdapter();
        }
    }

    /**
     * Narrows the adapter to TopbarErrorProvider; construction and lookup are the same as in the
     * other providers.
     */
    public static class TopbarErrorProviderProvider implements Provider<TopbarErrorProvider> {

        private final ApplicationComponent applicationComponent;


        @Inject
        public TopbarErrorProviderProvider(Application application){
            applicationComponent = ((FlareApplication) application).getApplicationComponent();
        }

        @Override
        public TopbarErrorProvider get() {
            return applicationComponent.topbarErrorSpinnerAdapter();
        }
    }

}
