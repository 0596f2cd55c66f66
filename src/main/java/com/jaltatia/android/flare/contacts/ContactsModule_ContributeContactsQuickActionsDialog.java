/*
 * Adds ContactsQuickActionsDialog to the injector map. Its class keys the factory of a
 * subcomponent marked FragmentScoped, and that subcomponent injects the dialog's members when
 * injection is requested for it.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ContactsModule_ContributeContactsQuickActionsDialog.ContactsQuickActionsDialogSubcomponent.class)
abstract public class ContactsModule_ContributeContactsQuickActionsDialog {

	private ContactsModule_ContributeContactsQuickActionsDialog() {
	}
	/**
	 * The class key must name the exact runtime class being injected.
	 */
	@Binds
	@IntoMap
	@ClassKey(ContactsQuickActionsDialog.class)
	abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(ContactsQuickActionsDialogSubcomponent.Factory builder);

	@FragmentScoped
	@Subcomponent
	public interface ContactsQuickActionsDialogSubcomponent extends AndroidInjector<ContactsQuickActionsDialog> {
		/**
		 * Create takes the dialog instance and returns the subcomponent that injects it.
		 */
		@Subcomponent.Factory
		interface Factory extends AndroidInjector.Factory<ContactsQuickActionsDialog>{}
	}
}
