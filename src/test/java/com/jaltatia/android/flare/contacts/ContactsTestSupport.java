package com.jaltatia.android.flare.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.csdk.ClientSdkFacade;
import com.jaltatia.android.flare.csdk.UserFactory;
import com.jaltatia.clientservices.contact.AddContactCompletionHandler;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactException;
import com.jaltatia.clientservices.contact.ContactGroup;
import com.jaltatia.clientservices.contact.CreateContactGroupCompletionHandler;
import com.jaltatia.clientservices.contact.ContactService;
import com.jaltatia.clientservices.contact.EditableContact;
import com.jaltatia.clientservices.contact.fields.ContactPhoneNumberType;
import com.jaltatia.clientservices.contact.fields.ContactEmailAddressType;
import com.jaltatia.clientservices.contact.fields.CsdkContactFieldUtil;
import com.jaltatia.clientservices.contact.fields.EditableContactPhoneField;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * What the contacts tests share: the client SDK started as the splash screen starts it (the SDK
 * library is a process-wide singleton: one test class a JVM, as the pom runs them), a fragment
 * hosted in an AppCompat activity as the drawer hosts its tabs, and
 * contacts the server holds.
 */
public final class ContactsTestSupport {

    private ContactsTestSupport() {
    }

    public static FlareApplication app() {
        return (FlareApplication) RuntimeEnvironment.getApplication();
    }

    /** Starts the client SDK for this test's application and waits until its user exists. */
    public static void startUser() throws Exception {
        ClientSdkFacade facade = app().getApplicationComponent().clientSdkFacade();
        if (!facade.isServiceStarted()) {
            facade.startClientSDK();
        }
        for (int i = 0; i < 50 && ((UserFactory) facade).getUser() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("the client SDK created no user", ((UserFactory) facade).getUser() != null);
        ShadowLooper.idleMainLooper();
    }

    /** Hosts the fragment in an activity of the app's theme, as the drawer hosts its tabs. */
    public static <T extends Fragment> T host(T fragment) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return fragment;
    }

    /** The contact service the app's contacts manager uses (the user's, through the app's proxy). */
    public static ContactService contactService() {
        ContactListNewActionFragment fragment = new ContactListNewActionFragment();
        host(fragment);
        return ((ContactsManagerImpl) ((ContactsListAdapterFactoryImpl) fragment.contactsListAdapterFactory).contactsManager).contactService;
    }

    /** The app's contacts manager (through a hosted contacts tab, whose adapters it serves). */
    public static ContactsManager contactsManager() {
        ContactListNewActionFragment fragment = new ContactListNewActionFragment();
        host(fragment);
        return ((ContactsListAdapterFactoryImpl) fragment.contactsListAdapterFactory).contactsManager;
    }

    /** Adds a contact to the user's contacts on the server, as another of the user's clients would. */
    public static Contact addServerContact(String first, String last, String number) {
        return addContact(contactService(), first, last, number);
    }

    /** Runs the main looper until the stand-in's and the app's posted work is done (bounded). */
    public static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            // frames (RecyclerView layout passes) come on the clock
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    /** Adds a contact to the server (the user's enterprise contacts), as another client would. */
    public static Contact addContact(ContactService contactService, String first, String last, String number) {
        EditableContact editable = contactService.createEditableContact();
        editable.getNativeFirstName().setValue(first);
        editable.getNativeLastName().setValue(last);
        if (number != null) {
            EditableContactPhoneField phone = new EditableContactPhoneField();
            phone.setPhoneNumber(number);
            phone.setType(ContactPhoneNumberType.WORK);
            List<EditableContactPhoneField> phones = new ArrayList<>(Collections.singletonList(phone));
            editable.getPhoneNumbers().setValues(phones);
        }
        return add(contactService, editable);
    }

    private static Contact add(ContactService contactService, EditableContact editable) {
        final AtomicReference<Contact> added = new AtomicReference<>();
        contactService.addContact(editable, new AddContactCompletionHandler() {
            @Override
            public void onSuccess(Contact contact, boolean isUpdate) {
                added.set(contact);
            }

            @Override
            public void onError(ContactException e) {
                throw new AssertionError(e);
            }
        });
        ShadowLooper.idleMainLooper();
        return added.get();
    }

    /** Adds a contact with a (work) messaging address to the server, as the app's contact editor writes it. */
    public static Contact addContactWithIM(ContactService contactService, String first, String last, String imAddress) {
        EditableContact editable = contactService.createEditableContact();
        editable.getNativeFirstName().setValue(first);
        editable.getNativeLastName().setValue(last);
        editable.getIMAddresses().getValues().add(CsdkContactFieldUtil.createEditableContactIMAddressField(
                CsdkContactFieldUtil.createContactIMAddressField(imAddress, ContactEmailAddressType.WORK)));
        return add(contactService, editable);
    }

    /** Creates a contact group with these members on the server, as another client would. */
    public static ContactGroup createGroup(ContactService contactService, String name, Contact... members) {
        final AtomicReference<ContactGroup> created = new AtomicReference<>();
        contactService.createContactGroup(name, Arrays.asList(members), new CreateContactGroupCompletionHandler() {
            @Override
            public void onSuccess(ContactGroup group) {
                created.set(group);
            }

            @Override
            public void onError(ContactException e) {
                throw new AssertionError(e);
            }
        });
        ShadowLooper.idleMainLooper();
        return created.get();
    }

    /** The row of the contacts list that shows the named group (null when none does). */
    public static View groupRow(RecyclerView list, String groupName) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = row.findViewById(R.id.contacts_list_group_name);
            if (name != null && name.getText().toString().startsWith(groupName)) {
                return row;
            }
        }
        return null;
    }

    /** The texts of the visible text views under the view, in order. */
    /** Long-presses the group's row in the list and returns its action view of that id, once shown. */
    public static View groupAction(RecyclerView list, String groupName, int actionId) throws InterruptedException {
        View row = groupRow(list, groupName);
        assertNotNull(texts(list).toString(), row);
        row.performLongClick();
        idle();
        View action = groupRow(list, groupName).findViewById(actionId);
        assertEquals(View.VISIBLE, action.getVisibility());
        return action;
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
