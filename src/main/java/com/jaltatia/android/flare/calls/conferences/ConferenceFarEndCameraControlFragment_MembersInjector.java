/*
 * Lets Dagger fill the dependency fields of a ConferenceFarEndCameraControlFragment from eight
 * providers held since construction. injectMembers asks each provider for a value once per call
 * and passes it on in a fixed order. First comes the DaggerFragment injector, then the four
 * AbstractConferenceSubFragment fields, then the fragment's own three fields through the static
 * setters at the end. VoipSessionProvider is supplied twice: one provider feeds the inherited
 * session field and the other feeds the fragment's own field.
 */
package com.jaltatia.android.flare.calls.conferences;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.voip.collab.CollaborationManager;
import com.jaltatia.android.flare.voip.media.VideoUXManager;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.clientservices.call.feature.CallFeatureService;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

public final class ConferenceFarEndCameraControlFragment_MembersInjector implements MembersInjector<ConferenceFarEndCameraControlFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  /**
   * Supplies the inherited session field set through
   * AbstractConferenceSubFragment_MembersInjector, not the fragment's own voipSessionProvider
   * field.
   */
  private final Provider<VoipSessionProvider> sessionProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  private final Provider<CallFeatureService> callFeatureServiceProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<VideoUXManager> videoUXManagerProvider;

  /**
   * Second source of VoipSessionProvider; it fills only the fragment's own voipSessionProvider
   * field, so the two fields may hold different objects if the providers differ.
   */
  private final Provider<VoipSessionProvider> voipSessionProvider;

  private final Provider<CollaborationManager> collaborationManagerProvider;

  public ConferenceFarEndCameraControlFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<VoipSessionProvider> sessionProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<CallFeatureService> callFeatureServiceProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<VideoUXManager> videoUXManagerProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<CollaborationManager> collaborationManagerProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.sessionProvider = sessionProvider;
    this.contactFormatterProvider = contactFormatterProvider;
    this.callFeatureServiceProvider = callFeatureServiceProvider;
    this.preferencesProvider = preferencesProvider;
    this.videoUXManagerProvider = videoUXManagerProvider;
    this.voipSessionProvider = voipSessionProvider;
    this.collaborationManagerProvider = collaborationManagerProvider;
  }

  /**
   * Static factory that simply forwards to the constructor; the parameter order must match the
   * constructor's, because two parameters share the type VoipSessionProvider and a swap would
   * still compile.
   */
  public static MembersInjector<ConferenceFarEndCameraControlFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<VoipSessionProvider> sessionProvider,
      Provider<ContactFormatter> contactFormatterProvider,
      Provider<CallFeatureService> callFeatureServiceProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<VideoUXManager> videoUXManagerProvider,
      Provider<VoipSessionProvider> voipSessionProvider,
      Provider<CollaborationManager> collaborationManagerProvider) {
    return new ConferenceFarEndCameraControlFragment_MembersInjector(androidInjectorProvider, sessionProvider, contactFormatterProvider, callFeatureServiceProvider, preferencesProvider, videoUXManagerProvider, voipSessionProvider, collaborationManagerProvider);
  }

  /**
   * Every call runs get() on each provider once, so a provider that builds new objects gives each
   * fragment instance its own copy.
   */
  @Override
  public void injectMembers(ConferenceFarEndCameraControlFragment instance) {
    // Superclass members go first: the Android injector, then the AbstractConferenceSubFragment
    // fields, and only then the fields declared on this fragment.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    AbstractConferenceSubFragment_MembersInjector.injectSessionProvider(instance, sessionProvider.get());
    AbstractConferenceSubFragment_MembersInjector.injectContactFormatter(instance, contactFormatterProvider.get());
    AbstractConferenceSubFragment_MembersInjector.injectCallFeatureService(instance, callFeatureServiceProvider.get());
    AbstractConferenceSubFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    injectVideoUXManager(instance, videoUXManagerProvider.get());
    injectVoipSessionProvider(instance, voipSessionProvider.get());
    injectCollaborationManager(instance, collaborationManagerProvider.get());
  }

  /**
   * Assigns the field directly, so videoUXManager, like the other two target fields, must stay
   * non-private and in this package for these setters to compile.
   */
  public static void injectVideoUXManager(ConferenceFarEndCameraControlFragment instance,
      VideoUXManager videoUXManager) {
    instance.videoUXManager = videoUXManager;
  }

  public static void injectVoipSessionProvider(ConferenceFarEndCameraControlFragment instance,
      VoipSessionProvider voipSessionProvider) {
    instance.voipSessionProvider = voipSessionProvider;
  }

  public static void injectCollaborationManager(ConferenceFarEndCameraControlFragment instance,
      CollaborationManager collaborationManager) {
    instance.collaborationManager = collaborationManager;
  }
}
