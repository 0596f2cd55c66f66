/*
 * Shows a full-screen dialog listing the participants of the conversation whose id arrives in the
 * fragment arguments. onViewCreated reads the id, hands it to the injected adapter, wires up the
 * list and the back button, and registers for conversation, contact-match and participant-image
 * events. It then refreshes the list and title and sets up the add button. Conversation and
 * contact-match events reload the adapter and the participant count in the title, while image
 * arrivals only rebind rows on the UI thread. onDismiss undoes the registrations and the adapter's
 * subscriptions, and tapping a participant with a resolvable contact opens contact details.
 */
package com.jaltatia.android.flare.multimediamessaging;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindBool;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.ContactGroupPickerListActivity;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.contacts.MessagingParticipantImageAddedNotifier;
import com.jaltatia.android.flare.contacts.MessagingParticipantImageStatusListener;
import com.jaltatia.android.flare.contacts.QuickSearchContactsCache;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatchChangedListener;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatchChangedNotifier;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatcher;
import com.jaltatia.android.flare.contacts.util.ContactUtil;
import com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewController;
import com.jaltatia.android.flare.util.DialogDismisser;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.messaging.Conversation;
import com.jaltatia.clientservices.messaging.ConversationListener;
import com.jaltatia.clientservices.messaging.MessagingParticipant;
import com.jaltatia.clientservices.messaging.enums.ConversationStatus;
import com.google.inject.Inject;

import java.util.List;

import roboguice.fragment.RoboDialogFragment;

public class ParticipantListDialog extends RoboDialogFragment implements ParticipantContactMatchChangedListener, MessagingParticipantImageStatusListener {
    /**
     * Fragment tag the back button uses to find and dismiss this dialog.
     */
    public static final String PARTICIPANTS_DIALOG_LIST_TAG = "PARTICIPANTS_DIALOG_LIST";
    /**
     * Argument key written by newInstance and read by handlePassedInData.
     */
    public static final String CONVERSATION_ID = "conversationId";

    @BindView(R.id.btn_back) protected View ivBack;
    @BindView(R.id.messaging_participant_list_title) protected TextView dialogTitle;
    @BindView(R.id.messaging_participant_list_add_button) protected View addParticipantButton;
    @BindString(R.string.messaging_participants_list_title) protected String messagingParticipantsListTitle;
    /**
     * In two-pane layouts, opening contact details also closes this dialog.
     */
    @BindBool(R.bool.twoPane) protected boolean twoPane;

    @Inject private ParticipantListAdapter participantListAdapter;
    @Inject private MultimediaMessagingManager multimediaMessagingManager;
    @Inject private DialogDismisser dialogDismisser;
    @Inject private FragmentViewController fragmentViewController;
    @Inject private ParticipantContactMatcher contactMatcher;
    @Inject private MessagingParticipantImageAddedNotifier messagingParticipantImageAddedNotifier;
    @Inject private ParticipantContactMatchChangedNotifier contactMatchChangedNotifier;
    @Inject private ContactsManager contactsManager;

    @Inject private ConversationManager conversationManager;
    @Inject private QuickSearchContactsCache quickSearchContactsCache;

    /**
     * Null until handlePassedInData sets it, and it stays null if the arguments lack the key.
     */
    private String conversationId;
    private Unbinder unbinder;

    @BindView(R.id.messaging_participant_list)
    protected ListView participantListView;

    /**
     * Every participant or status change reloads the adapter and the title. Additions also scroll
     * to the first added participant, after the reload so that participant is already in the list.
     */
    private final ConversationListener conversationListener = new BaseConversationListener() {
        @Override
        public void onConversationParticipantsAdded( final Conversation conversation,
                @NonNull final List<MessagingParticipant> addedParticipants ) {
            handleParticipantsUpdated();
            scrollToNewlyAddedParticipant(addedParticipants);
        }

        @Override
        public void onConversationParticipantsRemoved( final Conversation conversation,
                                                     final List<MessagingParticipant> removedParticipants ) {
            handleParticipantsUpdated();
        }

        @Override
        public void onConversationStatusChanged(final Conversation conversation, final ConversationStatus status) {
            handleParticipantsUpdated();
        }
    };

    /**
     * True only for a non-local participant with a contact that ContactUtil reports as not addable
     * from the custom view.
     */
    private boolean canGoToContactsDetails(
            @NonNull MessagingParticipant participant,
            @Nullable Contact contact) {
        return contact != null && !participant.isLocalUser()
                && !ContactUtil.canBeAddedAsEquinoxContactFromCustomView(contact, contactsManager);
    }

    /**
     * Uses the same lookup order as the adapter's avatar: the matcher, then the Zang fallback. For
     * a non-Zang conversation with no match the tap does nothing. The contact is put into the
     * quick search cache before switching to its details fragment, which is addressed by the
     * contact's matching address.
     */
    private final AdapterView.OnItemClickListener participantListViewItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
            final MessagingParticipant participant = participantListAdapter.getItem(position);
            Contact contact = contactMatcher.getContact(participant);
            if (contact == null) {
                Conversation conversation = retrieveConversation();
                if (MessagingUtility.isZangConversation(conversation)) {
                    contact = MessagingUtility.getMessagingParticipantContact(conversationManager,
                            participant,
                            messagingParticipantImageAddedNotifier);
                } else {
                    return;
                }
            }

            quickSearchContactsCache.putContact(contact);
            fragmentViewController.switchToContactsDetailsFragment(contact.getUniqueAddressForMatching());
            if (twoPane) {
                ParticipantListDialog.this.dismiss();
            }
        }
    };

    /**
     * The id travels in the arguments bundle, which Android restores when it re-creates the
     * fragment, rather than in a field.
     */
    public static ParticipantListDialog newInstance(String conversationId) {
        ParticipantListDialog fragment = new ParticipantListDialog();
        Bundle args = new Bundle();
        args.putString(CONVERSATION_ID, conversationId);
        fragment.setArguments(args);
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogWhite);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.messaging_participant_list_dialog, container, false);
        // Binding fills the annotated views and the title and two-pane resources; the unbinder is
        // kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        participantListView = (ListView)view.findViewById(R.id.messaging_participant_list);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewUtil.dismissOpenDialogByTag(getActivity().getSupportFragmentManager(),
                        PARTICIPANTS_DIALOG_LIST_TAG);
            }
        });

        dialogTitle = (TextView)view.findViewById(R.id.messaging_participant_list_title);

        // The id must be read first, because initialize, registerListeners and the add-button
        // check all look the conversation up by it.
        handlePassedInData();

        participantListAdapter.initialize(conversationId);
        participantListView.setAdapter(participantListAdapter);
        participantListView.setOnItemClickListener(participantListViewItemClickListener);

        registerListeners();
        // initialize already loaded the list; this call reloads it again and also writes the
        // participant count into the title.
        handleParticipantsUpdated();
        updateAddParticipantButton();
    }

    /**
     * The button is enabled and styled from the conversation's add-participants capability,
     * checked only here at view creation. The click listener is attached only when adding is
     * allowed. It launches the picker with the current active participants, or null if the
     * conversation has gone by then.
     */
    private void updateAddParticipantButton() {

        boolean isAddaParticipantAllowed = isAddParticipantAvailable();
        addParticipantButton.setEnabled(isAddaParticipantAllowed);
        ViewUtil.toggleViewEnable(addParticipantButton, isAddaParticipantAllowed);

        if (isAddaParticipantAllowed) {
            addParticipantButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Conversation conversation = retrieveConversation();
                    ContactGroupPickerListActivity.launchActivityForAddParticipant( getActivity(),
                            conversation != null ? conversation.getActiveParticipants():null,
                            conversationId);
                }
            });
        }
    }

    private boolean isAddParticipantAvailable() {
        Conversation conversation = retrieveConversation();
        // A missing conversation counts as not allowed.
        return conversation != null &&
                ( conversation.getAddParticipantsCapability().isAllowed() );
    }

    /**
     * The conversation listener is attached only if the conversation exists at this moment, while
     * the two notifiers are always registered. unregisterListeners mirrors this by looking the
     * conversation up again.
     */
    private void registerListeners() {
        Conversation conversation = retrieveConversation();
        if(conversation != null) {
            conversation.addListener(conversationListener);
        }
        messagingParticipantImageAddedNotifier.addParticipantImageListener(this);
        contactMatchChangedNotifier.addParticipantContactMatchChangedListener(this);
    }

    private void unregisterListeners() {
        Conversation conversation = retrieveConversation();
        if(conversation != null) {
            conversation.removeListener(conversationListener);
        }
        messagingParticipantImageAddedNotifier.removeParticipantImageListener(this);
        contactMatchChangedNotifier.removeParticipantContactMatchChangedListener(this);
    }

    private void handleParticipantsUpdated() {
        // The reload must come first, because the count passed to the title is read from the
        // refreshed list.
        participantListAdapter.updateParticipantList();
        updateSubject(participantListAdapter.getCount());
    }

    @Nullable
    private Conversation retrieveConversation() {
        return multimediaMessagingManager.getConversationWithId(conversationId);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Touching outside does not close the dialog. The title feature is removed and the window
        // uses the list dialog animation style.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);

            window.getAttributes().windowAnimations = R.style.ListDialogAnimation;
        }
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Stretches the window to full screen on every start, once the base onStart has
                // set up the dialog.
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Closes the dialogs tracked by the dismisser, then releases this fragment's and the
        // adapter's listeners before the base dismissal runs.
        dialogDismisser.dismissAllDialogs();
        unregisterListeners();
        participantListAdapter.onDismiss();
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. The binder throws if it is unbound a second time.
        unbinder.unbind();
    }

    private void handlePassedInData() {
        Bundle args = getArguments();
        if (args != null && args.containsKey(CONVERSATION_ID)) {
            conversationId = args.getString(CONVERSATION_ID);
        }
    }

    /**
     * Does nothing when the title is not bound or the fragment has no activity. The title string
     * is a format whose argument receives the count, so a count of 3 is substituted there.
     */
    public void updateSubject(int participantCount) {
        if (dialogTitle != null) {
            Activity activity = getActivity();
            if (activity != null) {
                String title = String.format(messagingParticipantsListTitle, participantCount);
                dialogTitle.setText(title);
            }
        }
    }

    /**
     * Only the first added participant is considered, matched by address with TextUtils.equals.
     * For example, if B was added and the list is [A, B, C], the selection moves to position 1. If
     * no row matches, nothing scrolls.
     */
    public void scrollToNewlyAddedParticipant(@NonNull List<MessagingParticipant> addedParticipants) {
        if (!addedParticipants.isEmpty()) {
            final MessagingParticipant participantToAdd = addedParticipants.get(0);
            for (int pos = 0; pos < participantListAdapter.getCount(); pos++) {
                if (TextUtils.equals(participantListAdapter.getItem(pos).getAddress(),
                                     participantToAdd.getAddress())) {
                    participantListView.setSelection(pos);
                    break;
                }
            }
        }
    }

    @Override
    public void onContactChanged(@NonNull String participantAddress, @Nullable Contact contact) {
        handleParticipantsUpdated();
    }

    @Override
    public void onMessagingParticipantImageAvailable( String participantId, byte[] pictureData) {
        Activity activity = getActivity();
        if( activity != null ) {
            activity.runOnUiThread(new Runnable()
            {
                @Override
                public void run() {
                    participantListAdapter.notifyDataSetChanged();
                }
            });
        }
    }
}
