/*
 * Host activity for finishing a new contact group. On first creation it adds the selection
 * fragment to R.id.container, then receives the chosen name and contacts through the fragment
 * callback and asks ContactsManager to create the group. On success it marks the group expanded in
 * preferences and finishes with RESULT_OK. On failure it maps the error code to a message dialog
 * whose OK button also finishes with RESULT_OK. finish() is overridden to play the no_transition
 * and view_transition_down_to_bottom animations.
 */
package com.jaltatia.android.flare.contacts.groups;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.jaltatia.android.flare.CallBannerActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.contacts.ContactGroupPickerCache;
import com.jaltatia.android.flare.contacts.ContactGroupPickerSelectionFragment;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.contact.ContactException;
import com.jaltatia.clientservices.contact.ContactGroup;
import com.jaltatia.clientservices.contact.CreateContactGroupCompletionHandler;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.Collection;

import javax.inject.Inject;

public class CreateContactGroupPickerSelectionActivity extends CallBannerActivity implements CreateContactGroupSelectionFragmentCallback {
  private final Logger log = LoggerFactory.getLogger(CreateContactGroupPickerSelectionActivity.class);

  @Inject
  protected ContactsManager contactsManager;

  @Inject
  protected ContactGroupPickerCache contactGroupPickerCache;

  @DefaultSharedPreferences
  @Inject
  protected SharedPreferences preferences;

  /*
   * Activity Lifecycle Methods
   */

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_contact_group_selection);

    /*
     * if there is no state, we have to create a new instance of the
     * CreateContactGroupPickerSelectionFragment. If there is
     * state, the fragment engine will automatically recreate the fragment so we
     * can do nothing and immediately return.
     */
    if (savedInstanceState == null) {
      CreateContactGroupPickerSelectionFragment createContactGroupFragment = CreateContactGroupPickerSelectionFragment.newInstance();
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.add(R.id.container, createContactGroupFragment, ContactGroupPickerSelectionFragment.TAG);
      transaction.commit();
    }
  }

  @Override
  public void finish() {
    super.finish();
    // Called after super.finish(), so these animations replace the default exit transition.
    overridePendingTransition(R.anim.no_transition, R.anim.view_transition_down_to_bottom);
  }

  /*
   * CreateContactGroupSelectionFragmentCallback Methods
   */
  @Override
  public void onCreateContactGroupDone(final String name, Collection<Contact> contacts) {
    // The call is asynchronous. The activity finishes only once the group is created, so an
    // error can still be shown over it.
    contactsManager.createContactGroup(name, contacts, new CreateContactGroupCompletionHandler() {
      @Override
      public void onSuccess(ContactGroup group) {
        log.debug("Successfully created contact group : {}", name);
        // Stores the expanded flag under the name returned in the created group, not the requested
        // name.
        PreferencesUtil.setContactGroupExpanded(preferences, group.getName(), true);
        // The same RESULT_OK with an empty Intent is sent after the failure dialog, so the result
        // alone does not tell success from failure.
        setResult(RESULT_OK, new Intent());
        finish();
      }

      @Override
      public void onError(ContactException exception) {
        log.debug("Failed to contact group : {}", name);
        // Routes the error through onCreateContactGroupFailed, which keeps the activity open until
        // the dialog's OK is pressed.
        onCreateContactGroupFailed(exception);
      }
    });
  }

  @Override
  public void onCreateContactGroupFailed(ContactException exception) {
    int messageId;
    // Three error codes get their own text, and every other code falls to the generic message.
    // Example: GROUP_NAME_INVALID selects the invalid-name text.
    switch (exception.getError()) {
      case GROUP_ALREADY_EXISTS:
        messageId = R.string.group_create_failed_exists_dialog_text;
        break;
      case GROUP_NAME_INVALID:
        messageId = R.string.group_create_failed_invalid_dialog_text;
        break;
      case GROUP_CONTACTS_LIMIT_EXCEEDED:
        messageId = R.string.group_create_failed_max_number_dialog_text;
        break;
      default:
        messageId = R.string.group_create_failed_dialog_text;
        break;
    }

    // Only the positive button calls finish(), so dismissing the dialog any other way leaves the
    // activity open.
    new AlertDialog.Builder(this).setMessage(messageId).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        setResult(RESULT_OK, new Intent());
        finish();
      }
    }).create().show();
  }

  @Override
  public void onCreateContactGroupCancelled() {
  }

  /*
   * CallBannerActivity Methods
   */

  @Override
  public int getDestinationLayoutId() {
    return R.id.contact_group_picker_selection_container;
  }
}
