/*
 * Assigns SliderFragment's three @Inject fields, taking a value from each Provider every time
 * injectMembers runs. create simply wraps the three providers. Each static inject method sets one
 * field, and because those fields are protected, this class must stay in SliderFragment's package.
 */
package com.jaltatia.android.flare.calls.slider;

import com.jaltatia.android.flare.calls.collab.slider.SliderManager;
import com.jaltatia.android.flare.voip.collab.CollaborationManager;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SliderFragment_MembersInjector implements MembersInjector<SliderFragment> {
    /**
     * Each Provider decides per get() call whether a new or a shared instance is returned.
     */
    private final Provider<VoipSessionProvider> voipSessionProvider;
    private final Provider<CollaborationManager> collaborationManagerProvider;
    private final Provider<SliderManager> sliderManagerProvider;

    public SliderFragment_MembersInjector(
            Provider<VoipSessionProvider> voipSessionProvider,
            Provider<CollaborationManager> collaborationManagerProvider,
            Provider<SliderManager> sliderManagerProvider) {
        this.voipSessionProvider = voipSessionProvider;
        this.collaborationManagerProvider = collaborationManagerProvider;
        this.sliderManagerProvider = sliderManagerProvider;
    }

    public static MembersInjector<SliderFragment> create(
            Provider<VoipSessionProvider> voipSessionProvider,
            Provider<CollaborationManager> collaborationManagerProvider,
            Provider<SliderManager> sliderManagerProvider) {
        return new SliderFragment_MembersInjector(
                voipSessionProvider, collaborationManagerProvider, sliderManagerProvider);
    }

    @Override
    public void injectMembers(SliderFragment instance) {
        // Fields are set in a fixed order, and all three are set before SliderFragment.onAttach
        // performs its lookups.
        injectVoipSessionProvider(instance, voipSessionProvider.get());
        injectCollaborationManager(instance, collaborationManagerProvider.get());
        injectSliderManager(instance, sliderManagerProvider.get());
    }

    public static void injectVoipSessionProvider(
            SliderFragment instance, VoipSessionProvider voipSessionProvider) {
        instance.voipSessionProvider = voipSessionProvider;
    }

    public static void injectCollaborationManager(
            SliderFragment instance, CollaborationManager collaborationManager) {
        instance.collaborationManager = collaborationManager;
    }

    public static void injectSliderManager(SliderFragment instance, SliderManager sliderManager) {
        instance.sliderManager = sliderManager;
    }
}
