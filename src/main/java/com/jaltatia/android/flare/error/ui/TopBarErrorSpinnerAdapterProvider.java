package com.jaltatia.android.flare.error.ui;

/**
 * The interface is to be implemented by the activity inside which the ActionProvider defined in the {@link TopBarErrorSpinnerActionProvider} class is inflated.
 * This is then used by the ActionProvider to get access to the adapter for populating the Topbar error spinner menu option.
 *
 * <b>NOTE: </b>
 * The ActionProvider casts its hosting activity to this interface, so every such activity must implement it.
 *
 * @see TopBarErrorSpinnerActionProvider
 */
public interface TopBarErrorSpinnerAdapterProvider {

    /**
     * Called from onCreateActionView; must return the adapter whose list drives the spinner.
     */
    public TopbarErrorSpinnerAdapter getTopbarErrorSpinnerAdapter();

}
