/*
 * Shows a list dialog of conversations whose last entry, "Create conversation", is enabled or
 * disabled as the AMM server's capabilities change, and turns the chosen entry into a
 * ConversationPickerEvent. The factory methods pack the dialog id, title, description, items,
 * contacts item id and an optional attachment intent into the arguments bundle. onCreate reads the
 * contacts id and attachment back, and createEvent hands them on with the selected item. The
 * dialog registers itself with the injected Capabilities in onCreate and onViewCreated, and
 * unregisters in both onDismiss and onDestroy.
 */
package com.jaltatia.android.flare.multimediamessaging.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.capabilities.CapabilitiesChangedListener;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.commonViews.ListDialog;
import com.jaltatia.android.flare.commonViews.ListOptionsItem;
import com.jaltatia.android.flare.multimediamessaging.dialog.event.ConversationPickerEvent;
import com.jaltatia.android.flare.multimediamessaging.dialog.event.ListDialogEvent;
import com.jaltatia.android.flare.util.ListDialogIdentifiers;
import com.jaltatia.android.flare.util.ThreadUtil;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.Set;

import javax.inject.Inject;

/**
 * A modal dialog that displays the conversations list.
 * It contains "Create conversation" item on the list.
 */
public class ConversationPickerDialog extends ListDialog implements CapabilitiesChangedListener {

    /**
     * Bundle key for the contacts item id; the other argument keys are written as literals.
     */
    private static final String EXTRA_CONTACTS_ITEM_ID = "EXTRA_CONTACTS_ITEM_ID";

    /**
     * Creates new instances of {@link ConversationPickerDialog} with populated items
     *
     * @param dialogTitle title of the dialog
     * @param items list of items to be populated
     * @param dialogDescription description of the dialog, may be empty
     * @param contactsItemId id of the contacts item
     * @return new instance of {@link ConversationPickerDialog}
     */
    public static ConversationPickerDialog newInstance(String dialogTitle, ArrayList<ListOptionsItem> items, String dialogDescription, String contactsItemId) {
        // Convenience overload with no attachment and the fixed conversation picker dialog id.
        return newInstance(null, ListDialogIdentifiers.CONVERSATION_PICKER_DIALOG_ID, dialogTitle, items, dialogDescription, contactsItemId);
    }

    public static ConversationPickerDialog newInstance(Intent attachmentIntent, int id, String dialogTitle, ArrayList<ListOptionsItem> items, String dialogDescription, String contactsItemId) {
        // The capacity hint of six matches the most entries put below, five when there is no
        // attachment.
        Bundle args = new Bundle(6);
        // The "attachment" key is written only for a non-null intent, which is what onCreate's
        // containsKey check tests.
        if (attachmentIntent != null) args.putParcelable("attachment", attachmentIntent);
        args.putInt("id", id);
        args.putString("title", dialogTitle);
        // A null description is stored as an empty string, so the "description" entry is never
        // null.
        args.putString("description", TextUtils.isEmpty(dialogDescription) ? "" : dialogDescription);
        args.putParcelableArrayList("items", items);
        args.putString(EXTRA_CONTACTS_ITEM_ID, contactsItemId);

        ConversationPickerDialog conversationPickerDialog = new ConversationPickerDialog();
        conversationPickerDialog.setArguments(args);

        return conversationPickerDialog;
    }

    /**
     * Set by ConversationPickerDialog_MembersInjector during onAttach; it is null until then.
     */
    @Inject
    protected Capabilities capabilities;

    private String contactsItemId;
    private Parcelable attachmentExtra;

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach so that capabilities is already set when onCreate
        // registers the listener.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        capabilities.addCapabilityChangedListener(this);

        Bundle args = getArguments();
        if (args != null) {
            // Falls back to an empty string when the key is missing or holds null.
            contactsItemId = args.getString(EXTRA_CONTACTS_ITEM_ID, "");
            attachmentExtra = args.containsKey("attachment") ? args.getParcelable("attachment") : null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Registers again once the view exists.
        capabilities.addCapabilityChangedListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // Removal happens in both onDismiss and onDestroy, so the listener is dropped whichever of
        // the two comes first.
        capabilities.removeCapabilityChangedListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        capabilities.removeCapabilityChangedListener(this);
    }

    @Override
    public void capabilitiesChanged(Server.ServerType serverType, Set<Capabilities.Capability> capability, boolean isEnable) {
        // Only AMM changes matter; the capability set is ignored and only isEnable is used.
        if (serverType == Server.ServerType.AMM) {
            // Adapter changes are posted to the UI thread because the callback may arrive on
            // another thread.
            ThreadUtil.runOnUiThread(this, () -> updateForChangeToAmmStatus(isEnable));
        }
    }

    private void updateForChangeToAmmStatus(boolean isCreateConversationEnable) {
        // With an empty adapter there is no last item, so nothing changes.
        if (!getAdapter().isEmpty()) {
            // With four items, getCount() - 1 is 3, so the item at index 3 is toggled.
            ListOptionsItem createConversationItem = getAdapter().getItem(getAdapter().getCount() - 1);
            // "Create conversation" menu item should always be in the last position
            if (createConversationItem != null) {
                createConversationItem.setEnabled(isCreateConversationEnable);
                // Without this notification the list would keep drawing the old enabled state.
                getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    protected ListDialogEvent createEvent(ListOptionsItem selectedItem) {
        // id is the dialog id from ListDialog; attachmentExtra is null when no attachment intent
        // was given.
        return new ConversationPickerEvent(id, selectedItem, contactsItemId, attachmentExtra);
    }

}
