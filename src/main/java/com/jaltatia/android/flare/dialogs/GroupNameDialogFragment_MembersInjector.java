/*
 * Injects a GroupNameDialogFragment's dependencies from two providers. The Android injector goes
 * in through DaggerAppCompatDialogFragment's injector, and the ContactsManager goes into the
 * fragment's protected field. The constructor and create only store the providers. Each
 * injectMembers call asks both providers for a value, so whether instances are shared depends on
 * how those providers are scoped.
 */
package com.jaltatia.android.flare.dialogs;

import com.jaltatia.android.flare.contacts.ContactsManager;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerAppCompatDialogFragment_MembersInjector;

import javax.inject.Provider;

public final class GroupNameDialogFragment_MembersInjector implements MembersInjector<GroupNameDialogFragment> {
    private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

    private final Provider<ContactsManager> contactsManagerProvider;

    public GroupNameDialogFragment_MembersInjector(
            Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
            Provider<ContactsManager> contactsManagerProvider) {
        this.androidInjectorProvider = androidInjectorProvider;
        this.contactsManagerProvider = contactsManagerProvider;
    }

    public static MembersInjector<GroupNameDialogFragment> create(
            Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
            Provider<ContactsManager> contactsManagerProvider) {
        return new GroupNameDialogFragment_MembersInjector(
                androidInjectorProvider, contactsManagerProvider);
    }

    @Override
    public void injectMembers(GroupNameDialogFragment instance) {
        DaggerAppCompatDialogFragment_MembersInjector.injectAndroidInjector(
                instance, androidInjectorProvider.get());
        injectContactsManager(instance, contactsManagerProvider.get());
    }

    public static void injectContactsManager(
            GroupNameDialogFragment instance, ContactsManager contactsManager) {
        // A direct field write, possible because contactsManager is protected and this class is in
        // the same package.
        instance.contactsManager = contactsManager;
    }
}
