/*
 * Fills the injected fields of a TeamButtonTransferCallPickerDialog. The constructor and create
 * store three providers. injectMembers takes one value from each: it sets the superclass's Android
 * injector first, then the team button manager and the contact formatter. The two static methods
 * set a single field directly on a given dialog. Injection has to finish before the dialog's
 * onCreate, which uses the team button manager.
 */
package com.jaltatia.android.flare.voip.teamButton;

import com.jaltatia.android.flare.contacts.ContactFormatter;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector;

import javax.inject.Provider;

public final class TeamButtonTransferCallPickerDialog_MembersInjector
    implements MembersInjector<TeamButtonTransferCallPickerDialog> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<TeamButtonManager> teamButtonManagerProvider;

  private final Provider<ContactFormatter> contactFormatterProvider;

  public TeamButtonTransferCallPickerDialog_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<TeamButtonManager> teamButtonManagerProvider,
      Provider<ContactFormatter> contactFormatterProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.teamButtonManagerProvider = teamButtonManagerProvider;
    this.contactFormatterProvider = contactFormatterProvider;
  }

  public static MembersInjector<TeamButtonTransferCallPickerDialog> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<TeamButtonManager> teamButtonManagerProvider,
      Provider<ContactFormatter> contactFormatterProvider) {
    return new TeamButtonTransferCallPickerDialog_MembersInjector(
        androidInjectorProvider, teamButtonManagerProvider, contactFormatterProvider);
  }

  @Override
  public void injectMembers(TeamButtonTransferCallPickerDialog instance) {
    // The superclass's injector is set through its own members injector, before this dialog's
    // fields.
    DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(
        instance, androidInjectorProvider.get());
    // Each injection asks the provider again, so sharing depends on the provider's binding.
    instance.teamButtonManager = teamButtonManagerProvider.get();
    instance.contactFormatter = contactFormatterProvider.get();
  }

  public static void injectTeamButtonManager(
      TeamButtonTransferCallPickerDialog instance, TeamButtonManager teamButtonManager) {
    instance.teamButtonManager = teamButtonManager;
  }

  public static void injectContactFormatter(
      TeamButtonTransferCallPickerDialog instance, ContactFormatter contactFormatter) {
    instance.contactFormatter = contactFormatter;
  }
}
