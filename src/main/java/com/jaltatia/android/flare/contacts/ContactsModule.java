/*
 * Declares which activities, fragments and dialogs of the contacts screens can be field-injected.
 * For each abstract method with @ContributesAndroidInjector, Dagger generates a small module that
 * holds a subcomponent for the returned type and binds its factory into a map keyed by that class.
 * The scope annotation beside the method is put on that subcomponent. All these subcomponents are
 * children of whatever component installs this module, so a fragment listed here is not nested
 * inside any activity listed here and cannot see that activity's scoped bindings.
 */
package com.jaltatia.android.flare.contacts;

import com.jaltatia.android.flare.calendar.ui.CalendarFragmentsModule;
import com.jaltatia.android.flare.commonViews.ContactEmailsFragment;
import com.jaltatia.android.flare.commonViews.ContactHandlesFragment;
import com.jaltatia.android.flare.commonViews.ContactPhonesFragment;
import com.jaltatia.android.flare.contacts.edit.EditContactActivity;
import com.jaltatia.android.flare.contacts.edit.EditContactFragment;
import com.jaltatia.android.flare.contacts.groups.AddContactToGroupConfirmationDialog;
import com.jaltatia.android.flare.contacts.groups.AddContactToGroupFragment;
import com.jaltatia.android.flare.contacts.groups.ContactDetailsContactGroupsFragment;
import com.jaltatia.android.flare.contacts.groups.CreateContactGroupDialogFragment;
import com.jaltatia.android.flare.contacts.groups.CreateContactGroupPickerListActivity;
import com.jaltatia.android.flare.contacts.groups.CreateContactGroupPickerListFragment;
import com.jaltatia.android.flare.contacts.groups.CreateContactGroupPickerSelectionActivity;
import com.jaltatia.android.flare.contacts.groups.CreateContactGroupPickerSelectionFragment;
import com.jaltatia.android.flare.contacts.groups.GroupAddContactsListActivity;
import com.jaltatia.android.flare.contacts.groups.GroupAddContactsListFragment;
import com.jaltatia.android.flare.contacts.groups.GroupAddContactsSelectionActivity;
import com.jaltatia.android.flare.contacts.groups.GroupAddContactsSelectionFragment;
import com.jaltatia.android.flare.contacts.groups.GroupConferenceMembersSelectionActivity;
import com.jaltatia.android.flare.contacts.groups.GroupConferenceMembersSelectionFragment;
import com.jaltatia.android.flare.contacts.groups.GroupMessageMembersSelectionActivity;
import com.jaltatia.android.flare.contacts.search.UnifiedContactsSearchResults;
import com.jaltatia.android.flare.contacts.search.UnifiedSearchActivity;
import com.jaltatia.android.flare.dialogs.GroupNameDialogFragment;
import com.jaltatia.android.flare.injection.ActivityScoped;
import com.jaltatia.android.flare.injection.FragmentScoped;

import dagger.android.ContributesAndroidInjector;

/**
 * This class is abstract and never instantiated; the methods have no bodies because only the
 * annotation processor reads them.
 */
@dagger.Module
public abstract class ContactsModule {

    @ContributesAndroidInjector
    @ActivityScoped
    abstract ContactsDetailActivity contributeContactsDetailActivity();

    @ContributesAndroidInjector
    @FragmentScoped
    abstract ContactsDetailFragment contributeContactsDetailFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract ContactPickerListFragment contributeContactPickerListFragment();

    /**
     * Only this entry adds a module to its subcomponent, so bindings from CalendarFragmentsModule
     * are visible while injecting this activity and not in the sibling subcomponents declared
     * here.
     */
    @ActivityScoped
    @ContributesAndroidInjector(modules = {CalendarFragmentsModule.class})
    abstract ContactPickerListActivity contributeContactPickerListActivity();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract ContactMostRecentHistoryFragment contributeContactMostRecentHistoryFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract ContactHandlesFragment contributeContactHandlesFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract ContactListNewActionFragment contributeContactListNewActionFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract ContactPhonesFragment contributeContactPhonesFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract ContactEmailsFragment contributeContactEmailsFragment();

    /**
     * The generated module's name comes from the method name, not the returned type, so this one
     * is ContactsModule_ContributeContactGroupsFragment; renaming a method renames its generated
     * class.
     */
    @FragmentScoped
    @ContributesAndroidInjector
    abstract ContactDetailsContactGroupsFragment contributeContactGroupsFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract ContactNotesAndSourcesFragment contributeContactNotesAndSourcesFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract ContactInfoFragment contributeContactInfoFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract MakeContactAsEquinoxContactFragment contributeMakeContactAsEquinoxContactFragment();

    @ActivityScoped
    @ContributesAndroidInjector
    abstract CreateContactGroupPickerListActivity contributeCreateContactGroupPickerListActivity();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract CreateContactGroupPickerListFragment contributeCreateContactGroupPickerListFragment();

    @ActivityScoped
    @ContributesAndroidInjector
    abstract CreateContactGroupPickerSelectionActivity contributeCreateContactGroupPickerSelectionActivity();

    @ActivityScoped
    @ContributesAndroidInjector
    abstract ContactGroupPickerListActivity contributeContactGroupPickerListActivity();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract ContactGroupPickerListFragment contributeContactGroupPickerListFragment();

    @ActivityScoped
    @ContributesAndroidInjector
    abstract ContactGroupPickerSelectionActivity contributeContactGroupPickerSelectionActivity();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract ContactGroupPickerSelectionFragment contributeContactGroupPickerSelectionFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract CreateContactGroupPickerSelectionFragment contributeCreateContactGroupPickerSelectionFragment();

    /**
     * The dialog is given the fragment scope like the fragments, so its scoped bindings belong to
     * its own injection subcomponent.
     */
    @FragmentScoped
    @ContributesAndroidInjector
    abstract ContactsQuickActionsDialog contributeContactsQuickActionsDialog();

    @ActivityScoped
    @ContributesAndroidInjector
    abstract UnifiedSearchActivity contributeUnifiedSearchActivity();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract UnifiedContactsSearchResults contributeUnifiedContactsSearchResults();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract FavoriteContactsFragment contributeFavoriteContactsFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract ContactsListFragment contributeContactsListFragment();

    /**
     * GroupNameDialogFragment lives in a package outside contacts, yet its injector is registered
     * here, so it can be injected only in graphs that install this module.
     */
    @FragmentScoped
    @ContributesAndroidInjector
    abstract GroupNameDialogFragment contributeGroupNameDialogFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract CreateContactGroupDialogFragment contributeCreateContactGroupDialogFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract AddContactToGroupFragment contributeAddToGroupFragment();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract AddContactToGroupConfirmationDialog contributeAddContactToGroupConfirmationDialog();

    /**
     * Method and class names differ here: the map key is GroupAddContactsListActivity, while the
     * generated module is ContactsModule_ContributeAddToContactGroupPickerListActivity.
     */
    @ActivityScoped
    @ContributesAndroidInjector
    abstract GroupAddContactsListActivity contributeAddToContactGroupPickerListActivity();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract GroupAddContactsListFragment contributeAddToContactGroupPickerListFragment();

    @ActivityScoped
    @ContributesAndroidInjector
    abstract GroupAddContactsSelectionActivity contributeAddToContactGroupPickerSelectionActivity();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract GroupAddContactsSelectionFragment contributeAddToContactGroupPickerSelectionFragment();

    @ActivityScoped
    @ContributesAndroidInjector
    abstract GroupMessageMembersSelectionActivity contributeGroupMessageSelectionActivity();

    @FragmentScoped
    @ContributesAndroidInjector
    abstract EditContactFragment contributeEditContactFragment();

    /**
     * Each class may appear in only one such method across the graph. A second entry for
     * EditContactActivity or any other listed type would be a duplicate map key and fail the
     * build.
     */
    @ActivityScoped
    @ContributesAndroidInjector
    abstract EditContactActivity  contributeEditContactActivity();

	/**
	 * The call-group method names produce ContactsModule_ContributeCallGroupMembersSelection
	 * classes, which are keyed by the GroupConferenceMembersSelection types.
	 */
	@ActivityScoped
	@ContributesAndroidInjector
	abstract GroupConferenceMembersSelectionActivity contributeCallGroupMembersSelectionActivity();

	@FragmentScoped
	@ContributesAndroidInjector
	abstract GroupConferenceMembersSelectionFragment contributeCallGroupMembersSelectionFragment();

	@ActivityScoped
	@ContributesAndroidInjector
	abstract AddContactActivity contributeAddContactActivity();

	@FragmentScoped
	@ContributesAndroidInjector
	abstract AddContactFragment contributeAddContactFragment();
}
