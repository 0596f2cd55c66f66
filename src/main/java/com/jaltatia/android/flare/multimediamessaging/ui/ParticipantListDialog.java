/*
 * Shows a full-screen dialog listing the participants of one conversation, whose id arrives in the
 * fragment arguments, and lets the user add participants, open a participant's contact details or
 * remove a participant. onViewCreated reads the id, hands it to the injected list adapter and
 * registers for conversation, participant-image and contact-match changes; each change runs
 * through handleParticipantsUpdated, which reloads the adapter and rewrites the count in the
 * title. Tapping a row either opens an options ListDialog or goes straight to contact details. The
 * option the user picks comes back as a ListDialogEvent on the EventBus, which is subscribed only
 * while the fragment is resumed, and acts on the participant stored by the tap. Listeners are
 * removed in onDismiss.
 */
package com.jaltatia.android.flare.multimediamessaging.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindBool;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ListDialog;
import com.jaltatia.android.flare.commonViews.ListOptionsItem;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.ContactFormatter;
import com.jaltatia.android.flare.contacts.ContactGroupPickerListActivity;
import com.jaltatia.android.flare.contacts.ContactsManager;
import com.jaltatia.android.flare.contacts.MessagingParticipantImageAddedNotifier;
import com.jaltatia.android.flare.contacts.MessagingParticipantImageStatusListener;
import com.jaltatia.android.flare.contacts.QuickSearchContactsCache;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatchChangedListener;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatchChangedNotifier;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatcher;
import com.jaltatia.android.flare.dialogs.ErrorDialogFragment;
import com.jaltatia.android.flare.multimediamessaging.dialog.event.ListDialogEvent;
import com.jaltatia.android.flare.multimediamessaging.model.BaseConversationListener;
import com.jaltatia.android.flare.multimediamessaging.model.ConversationManager;
import com.jaltatia.android.flare.multimediamessaging.model.ConversationsKt;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewController;
import com.jaltatia.android.flare.util.DialogDismisser;
import com.jaltatia.android.flare.util.ThreadUtil;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.messaging.Conversation;
import com.jaltatia.clientservices.messaging.ConversationListener;
import com.jaltatia.clientservices.messaging.MessagingCompletionHandler;
import com.jaltatia.clientservices.messaging.MessagingException;
import com.jaltatia.clientservices.messaging.MessagingParticipant;
import com.jaltatia.clientservices.messaging.enums.ConversationStatus;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.Lazy;
import dagger.android.support.DaggerDialogFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements both notifier listener interfaces itself, so registerListeners can pass this fragment
 * straight to the image notifier and the contact-match notifier.
 */
public class ParticipantListDialog extends DaggerDialogFragment implements ParticipantContactMatchChangedListener, MessagingParticipantImageStatusListener {

    private final Logger log = LoggerFactory.getLogger(ParticipantListDialog.class);

    /**
     * Argument key that newInstance writes the conversation id under and handlePassedInData reads
     * it back from.
     */
    public static final String CONVERSATION_ID = "conversationId";
    /**
     * Tag the back button uses to find and dismiss this dialog, so whoever shows the dialog must
     * use this same tag.
     */
    public static final String PARTICIPANTS_DIALOG_LIST_TAG = "PARTICIPANTS_DIALOG_LIST";
    /**
     * Tag the options dialog is shown under; handleConversationOptionsListDialogEvent finds that
     * dialog by this tag when the field holding it is null.
     */
    private static final String REMOVE_PARTICIPANT_DIALOG_TAG = "REMOVE_PARTICIPANT_DIALOG_TAG";
    /**
     * Id given to the options ListDialog; onListDialogEvent acts only on events that carry this
     * id.
     */
    public static final int PARTICIPANT_OPTIONS_DIALOG_ID = 1408;
    /**
     * Index of the participant in a participants-added list that the list view scrolls to.
     */
    private static final int SECTION_FIRST = 0;
    /**
     * Sized to the four enum constants; buildOptionList adds at most three items, so the list
     * never has to grow.
     */
    private static final int OPTIONS_LIST_CAPACITY = ConversationOption.values().length;

    /**
     * Null until handlePassedInData runs in onViewCreated; every conversation lookup and the
     * adapter are keyed by it.
     */
    private String conversationId;
    private Unbinder unbinder;

    /**
     * Options dialog from the last row tap; it is null in an instance recreated with the activity
     * until it is looked up by tag.
     */
    private ListDialog optionsListDialog;
    /**
     * Participant from the last row tap, read when the chosen option arrives; it is cleared in
     * onDestroyView and refilled by address in handleOptionDialogEvent.
     */
    private MessagingParticipant messagingParticipant;

    @BindView(R.id.messaging_participant_list_add_button)
    protected View addParticipantButton;
    @BindView(R.id.btn_back)
    protected View backButton;
    /**
     * When true, opening contact details also dismisses this dialog.
     */
    @BindBool(R.bool.twoPane)
    protected boolean twoPane;
    @BindView(R.id.messaging_participant_list)
    protected ListView participantListView;
    @BindView(R.id.messaging_participant_list_title)
    protected TextView titleView;

    /**
     * Format string that updateSubject fills with the participant count.
     */
    @BindString(R.string.messaging_participants_list_title)
    protected String messagingParticipantsListTitle;
    @BindString(R.string.participant_option_open_contact_details)
    protected String openContactDetails;
    @BindString(R.string.cancel)
    protected String cancelOption;
    @BindString(R.string.messaging_remove_from_conversation)
    protected String messagingRemoveFromConversation;

    @Inject
    protected ParticipantContactMatchChangedNotifier contactMatchChangedNotifier;
    @Inject
    protected ParticipantListAdapter participantListAdapter;
    @Inject
    protected ParticipantContactMatcher contactMatcher;
    @Inject
    protected FragmentViewController fragmentViewController;
    @Inject
    protected MultimediaMessagingManager multimediaMessagingManager;
    @Inject
    protected ConversationManager conversationManager;
    @Inject
    protected DialogDismisser dialogDismisser;
    @Inject
    protected MessagingParticipantImageAddedNotifier messagingParticipantImageAddedNotifier;
    @Inject
    protected Lazy<ContactFormatter> contactFormatterLazy;
    @Inject
    protected ContactsManager contactsManager;
    @Inject
    protected QuickSearchContactsCache quickSearchContactsCache;
    @Inject
    protected ConversationsListAdapter conversationsListAdapter;

    /**
     * Puts the conversation id into the fragment arguments, which the framework restores on
     * recreation, and sets a full-screen, title-less light theme; create the dialog here rather
     * than through the constructor so the id is present.
     */
    @SuppressWarnings("CheckReturnValue")
    public static ParticipantListDialog newInstance(String conversationId) {
        Bundle args = new Bundle(1);
        args.putString(CONVERSATION_ID, conversationId);

        ParticipantListDialog instance = new ParticipantListDialog();
        instance.setArguments(args);
        instance.setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
        return instance;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.messaging_participant_list_dialog, container, false);
        // The Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A touch outside the window does not close the list.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();

        if (window != null) {
            // Requested here, before any content view is set, as Android requires for window
            // features.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.getAttributes().windowAnimations = R.style.ListDialogAnimation;
        }
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        handlePassedInData();
        participantListAdapter.initialize(conversationId);
        participantListView.setAdapter(participantListAdapter);

        participantListView.setOnItemClickListener(participantListViewItemClickListener);
        registerListeners();
        handleParticipantsUpdated();
        updateAddParticipantButton();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Stretches the dialog window to fill the screen; this is done in onStart, once
                // the window of the shown dialog exists.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Subscribing only while resumed means option events are handled only in the foreground;
        // the isRegistered check avoids the exception EventBus throws on a second register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void onPause() {
        super.onPause();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // must remember to unregister here
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        // Closes the other dialogs through the dismisser and removes this fragment from the
        // conversation and both notifiers, so they stop calling it after the list is closed.
        dialogDismisser.dismissAllDialogs();
        unregisterListeners();
        participantListAdapter.onDismiss();
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound views are null, which is why updateSubject checks titleView
        // before writing the title.
        unbinder.unbind();

        messagingParticipant = null;
    }

    @Override
    public void onContactChanged(String contactsLookupKey, Contact contact) {
        // Any contact change, whatever its lookup key, reloads the whole list and the count.
        handleParticipantsUpdated();
    }

    /**
     * Called when an image becomes available for a MessagingParticipant; refreshes the participantListView
     * on the UI thread.
     */
    @Override
    public void onMessagingParticipantImageAvailable(String address, byte[] imageBytes) {
        // Only redraws the rows, since an image changes how a participant looks but not who is
        // listed.
        ThreadUtil.runOnUiThread(this, () -> participantListAdapter.notifyDataSetChanged());
    }

    private void updateAddParticipantButton() {
        // Enabled only when the conversation still resolves and its add-participants capability
        // allows it; the click listener is attached only in that case.
        boolean enable = isAddParticipantAvailable();
        addParticipantButton.setEnabled(enable);
        ViewUtil.toggleViewEnable(addParticipantButton, enable);

        if (enable) {
            addParticipantButton.setOnClickListener(view -> handleAddParticipantButtonTapped());
        }
    }

    /**
     * Returns false when the conversation id no longer resolves to a conversation.
     */
    private boolean isAddParticipantAvailable() {
        Conversation conversation = retrieveConversation();

        if (conversation != null) {
            return conversation.getAddParticipantsCapability().isAllowed();
        }

        return false;
    }

    @OnClick(R.id.btn_back)
    @SuppressWarnings("unused")
    protected void handleBackButtonTapped() {
        // Closes this dialog by its tag through the activity's fragment manager.
        ViewUtil.dismissOpenDialogByTag(getActivity().getSupportFragmentManager(), PARTICIPANTS_DIALOG_LIST_TAG);
    }

    private void handleAddParticipantButtonTapped() {
        Conversation conversation = retrieveConversation();
        List<MessagingParticipant> activeParticipants = null;
        if (conversation != null) {
            // get active participants to exclude them from the list of Contacts
            activeParticipants = conversation.getActiveParticipants();
        }
        // When the conversation cannot be found, activeParticipants stays null and is passed on as
        // null.
        ContactGroupPickerListActivity.launchActivityForAddParticipant(getActivity(), activeParticipants, conversationId);
    }

    /**
     * Three outcomes: the options dialog when the conversation allows removal, the participant is
     * not the local user and the conversation is not a Zang one; otherwise direct contact details
     * when a contact is found; otherwise the tap does nothing.
     */
    private void handleItemClicked(int position) {
        messagingParticipant = participantListAdapter.getItem(position);
        Conversation conversation = retrieveConversation();

        Contact contact = contactMatcher.getContact(messagingParticipant);
        // The Zang fallback can supply a contact even where the matcher finds none, and that
        // contact then leads to direct contact details.
        if (contact == null && ConversationsKt.isZangConversation(conversation)) {
            // For Zang conversations with no matching contact, get a Contact for the participant.
            contact = MessagingUtility.getMessagingParticipantContact(conversationManager, messagingParticipant, messagingParticipantImageAddedNotifier);
        }

        if (conversation != null && conversation.getRemoveParticipantCapability().isAllowed() && !messagingParticipant.isLocalUser() && !ConversationsKt.isZangConversation(conversation)) {
            // The title is the contact's native display name, or the participant's display name
            // when no contact matched, and the target id carries the participant's address so the
            // chosen option can be tied back to that participant.
            optionsListDialog = ListDialog.newInstance(
                    PARTICIPANT_OPTIONS_DIALOG_ID,
                    contact != null ? contact.getNativeDisplayName().getValue() : messagingParticipant.getDisplayName(),
                    buildOptionList(contact != null),
                    "",
                    messagingParticipant.getAddress()
            );
            ViewUtil.showDialogFragment(getActivity().getSupportFragmentManager(), REMOVE_PARTICIPANT_DIALOG_TAG, optionsListDialog);
        } else if (contact != null) {
            quickSearchContactsCache.putContact(contact);
            fragmentViewController.switchToContactsDetailsFragment(contact.getUniqueAddressForMatching(), getContext(), getFragmentManager());

            if (twoPane) {
                dismiss(); // dismiss this dialog if it is two pane
            }
        }
    }

    @NonNull
    private ArrayList<ListOptionsItem> buildOptionList(boolean showContactDetailsOption) {
        // Items appear in order: details (only when a contact exists), remove, then cancel. With a
        // contact, three items; without one, two.
        ArrayList<ListOptionsItem> options = new ArrayList<>(OPTIONS_LIST_CAPACITY);

        if (showContactDetailsOption) {
            options.add(new ListOptionsItem(openContactDetails, getResources().getColor(R.color.navy_blue), ConversationOption.CONTACT_DETAILS, 0, true));
        }

        options.add(new ListOptionsItem(messagingRemoveFromConversation, getResources().getColor(R.color.red), ConversationOption.REMOVE_PARTICIPANT, 0, true));
        options.add(new ListOptionsItem(cancelOption, getResources().getColor(R.color.navy_blue), ConversationOption.CANCEL, 0, true));

        return options;
    }

    private void handleConversationOptionsListDialogEvent(ListDialogEvent event) {
        // The target id is the address of the participant tapped for the options dialog. The
        // options dialog outlives a recreated activity, so a new instance finds it by its tag.
        if (optionsListDialog == null) {
            optionsListDialog = (ListDialog) getActivity().getSupportFragmentManager().findFragmentByTag(REMOVE_PARTICIPANT_DIALOG_TAG);
        }
        // This is the participant address passed as the target id when the options dialog was
        // built.
        String targetId = (String) optionsListDialog.getTargetId();
        if (targetId != null) {
            ListOptionsItem item = event.getListOptionsItem();
            handleOptionDialogEvent((ConversationOption) item.getValue(), targetId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDialogEvent(ListDialogEvent event) {
        // Events from list dialogs with other ids fall through the switch and are ignored.
        switch (event.getId()) {
            case PARTICIPANT_OPTIONS_DIALOG_ID:
                handleConversationOptionsListDialogEvent(event);
                break;

        }
    }


    /**
     * Acts on the participant stored by the last item tap; an instance recreated with the activity
     * takes the listed participant of the address the options dialog holds, if still listed.
     */
    private void handleOptionDialogEvent(ConversationOption option, String participantAddress) {
        // The loop runs only while the field is null, so after a normal tap it does nothing. After
        // recreation, with the address matching the item at index 2, the field is set there and
        // the loop stops at the next check.
        for (int i = 0; messagingParticipant == null && i < participantListAdapter.getCount(); i++) {
            if (TextUtils.equals(participantListAdapter.getItem(i).getAddress(), participantAddress)) {
                messagingParticipant = participantListAdapter.getItem(i);
            }
        }
        if (messagingParticipant == null) {
            return; // the participant left the conversation before the pick
        }
        if (option == ConversationOption.CONTACT_DETAILS) {
            // The contact is taken from the matcher again here; the Zang fallback is not used on
            // this path.
            Contact contact = contactMatcher.getContact(messagingParticipant);
            quickSearchContactsCache.putContact(contact);
            fragmentViewController.switchToContactsDetailsFragment(contact.getUniqueAddressForMatching(), getContext(), getFragmentManager());

            if (twoPane) {
                dismiss(); // dismiss this dialog if it is two pane
            }

        } else if (option == ConversationOption.REMOVE_PARTICIPANT) {
            Conversation conversation = retrieveConversation();
            if (conversation != null) {
                // The completion handler names the participant being removed, whatever is stored later.
                final MessagingParticipant removedParticipant = messagingParticipant;
                // Removal is asynchronous; the list is not changed here but later, when the
                // conversation listener reports the participants removed.
                conversation.removeParticipant(removedParticipant, new MessagingCompletionHandler() {
                    @Override
                    public void onSuccess() {
                        log.debug("Successfully removed the participant with address {}", removedParticipant.getAddress());
                    }

                    @Override
                    public void onError(MessagingException e) {
                        // The protocol reason is only logged; the user sees a fixed message naming
                        // the participant.
                        String errorReason = e.getProtocolErrorReason();
                        log.error("Failed to remove participant with error {}", errorReason);
                        ErrorDialogFragment errorDialog = ErrorDialogFragment.newInstance(
                                R.string.messaging_remove_participant_error_message,
                                R.string.messaging_remove_participant_error_title,
                                contactFormatterLazy.get().getDisplayNameForParticipant(removedParticipant),
                                false
                        );

                        // The error dialog is shown with the child fragment manager, so it belongs
                        // to this dialog rather than to the activity, and only while the list is still up;
                        // an answer that arrives while the app is in the background shows on return.
                        if (isAdded()) {
                            getChildFragmentManager().beginTransaction().add(errorDialog, "ERROR_DIALOG_TAG").commitAllowingStateLoss();
                        }
                    }
                });
            }
        }
    }

    /**
     * Every callback reloads the list and title; an addition also scrolls to the new participant.
     */
    private final ConversationListener conversationListener = new BaseConversationListener() {
        @Override
        public void onConversationParticipantsAdded(Conversation conversation, List<MessagingParticipant> messagingParticipants) {
            handleParticipantsUpdated();
            // Runs after the reload so the added participant is already among the adapter's items
            // when its position is searched.
            scrollToNewlyAddedParticipant(messagingParticipants);
        }

        @Override
        public void onConversationParticipantsRemoved(Conversation conversation, List<MessagingParticipant> messagingParticipants) {
            handleParticipantsUpdated();
        }

        @Override
        public void onConversationStatusChanged(Conversation conversation, ConversationStatus status) {
            handleParticipantsUpdated();
        }
    };


    private void registerListeners() {
        // When the conversation does not resolve, no conversation listener is added, but the image
        // and contact-match listeners are still registered.
        Conversation conversation = retrieveConversation();
        if (conversation != null) {
            conversation.addListener(conversationListener);
        }

        // listen for participant image and Contact match changes
        messagingParticipantImageAddedNotifier.addParticipantImageListener(this);
        contactMatchChangedNotifier.addParticipantContactMatchChangedListener(this);
    }

    private void unregisterListeners() {
        // The conversation is looked up again by id, so the listener is removed from the
        // conversation the id currently resolves to.
        Conversation conversation = retrieveConversation();
        if (conversation != null) {
            conversation.removeListener(conversationListener);
        }

        messagingParticipantImageAddedNotifier.removeParticipantImageListener(this);
        contactMatchChangedNotifier.removeParticipantContactMatchChangedListener(this);
    }

    private void handleParticipantsUpdated() {
        // The title count always comes from the adapter after its reload, so the two stay in step.
        participantListAdapter.updateParticipantList();
        updateSubject(participantListAdapter.getCount());
    }

    private Conversation retrieveConversation() {
        return multimediaMessagingManager.getConversationWithId(conversationId);
    }

    private void updateSubject(int numberOfParticipants) {
        // titleView is null once onDestroyView has unbound the views, and getActivity is null once
        // the fragment is detached; in both cases the title is skipped.
        if (titleView == null) {
            return;
        }
        if (getActivity() != null) {
            titleView.setText(String.format(messagingParticipantsListTitle, numberOfParticipants));
        }
    }

    private void scrollToNewlyAddedParticipant(List<MessagingParticipant> participantList) {
        if (participantList.isEmpty()) {
            return;
        }

        // Only the first added participant is scrolled to; the adapter is searched by address, and
        // if no row matches, the list does not move.
        MessagingParticipant newlyAddedParticipant = participantList.get(SECTION_FIRST);
        for (int i = 0; i < participantListAdapter.getCount(); i++) {
            if (TextUtils.equals(participantListAdapter.getItem(i).getAddress(), newlyAddedParticipant.getAddress())) {
                participantListView.setSelection(i);
                break;
            }
        }
    }

    private void handlePassedInData() {
        // With no arguments or no id key, conversationId stays null.
        if (getArguments() != null && getArguments().containsKey(CONVERSATION_ID)) {
            conversationId = getArguments().getString(CONVERSATION_ID);
        }
    }

    /**
     * Created with the fragment and passes only the tapped row's position on to handleItemClicked.
     */
    private final AdapterView.OnItemClickListener participantListViewItemClickListener = (adapterView, view, position, id) -> handleItemClicked(position);

    /**
     * Each value is stored in a ListOptionsItem and read back from the ListDialogEvent to choose
     * the action taken for the picked option.
     */
    private enum ConversationOption {
        CONTACT_NAME,
        CONTACT_DETAILS,
        REMOVE_PARTICIPANT,
        CANCEL
    }
}
