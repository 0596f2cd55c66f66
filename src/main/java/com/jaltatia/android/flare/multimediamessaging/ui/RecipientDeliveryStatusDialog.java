/*
 * Shows, in a full-screen dialog fragment, the delivery state of one message for each of its
 * recipients. The message is identified by an id passed in the fragment arguments. Once the view
 * exists, the fragment reads that id, attaches the injected adapter to the list, and registers
 * three listeners: one on the message, one for participant images and one for contact matches. It
 * then asks the message for its delivery details asynchronously. A successful reply fills the
 * adapter and sets a title built from the number of non-local participants in the READ state and
 * the recipient count. A missing message or an error dismisses the dialog. A read-state change
 * fetches the details again, while image or contact changes only redraw the list. Dismissal
 * unregisters the listeners, and destroying the view notifies the adapter and releases the bound
 * views.
 */
package com.jaltatia.android.flare.multimediamessaging.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindBool;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.MessagingParticipantImageAddedNotifier;
import com.jaltatia.android.flare.contacts.MessagingParticipantImageStatusListener;
import com.jaltatia.android.flare.contacts.QuickSearchContactsCache;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatchChangedListener;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatchChangedNotifier;
import com.jaltatia.android.flare.contacts.resolver.ParticipantContactMatcher;
import com.jaltatia.android.flare.multimediamessaging.model.BaseMessageListener;
import com.jaltatia.android.flare.multimediamessaging.model.ConversationManager;
import com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewController;
import com.jaltatia.android.flare.util.DialogDismisser;
import com.jaltatia.android.flare.util.ThreadUtil;
import com.jaltatia.clientservices.contact.Contact;
import com.jaltatia.clientservices.messaging.Message;
import com.jaltatia.clientservices.messaging.MessageDeliveryDetails;
import com.jaltatia.clientservices.messaging.MessageDeliveryDetailsCompletionHandler;
import com.jaltatia.clientservices.messaging.MessagingException;
import com.jaltatia.clientservices.messaging.MessagingParticipant;
import com.jaltatia.clientservices.messaging.enums.MessageReadState;
import com.jaltatia.clientservices.messaging.enums.RecipientMessageState;

import dagger.android.support.DaggerDialogFragment;

import java.util.Map;

import javax.inject.Inject;

public class RecipientDeliveryStatusDialog extends DaggerDialogFragment
        implements ParticipantContactMatchChangedListener,
                   MessagingParticipantImageStatusListener
{
    /**
     * dismissSelf passes this tag to ViewUtil.dismissOpenDialogByTag, so the back button only
     * closes the dialog if it was shown under this tag.
     */
    public static final String RECIPIENT_DIALOG_LIST_TAG = "RECIPIENT_DIALOG_LIST";
    /**
     * Argument key shared by newInstance, which stores the message id, and handlePassedInData,
     * which reads it back.
     */
    public static final String MESSAGE_ID = "messageId";

    /**
     * When true, handleItemClicked closes this dialog after opening the contact details.
     */
    @BindBool(R.bool.twoPane)
    protected boolean twoPane;
    @BindView(R.id.btn_back)
    protected View backButton;
    @BindView(R.id.messaging_participant_list_title)
    protected TextView titleView;
    @BindString(R.string.messaging_participants_list_title)
    protected String messagingParticipantsListTitle;
    @BindView(R.id.messaging_participant_list)
    protected RecyclerView participantListView;
    @Inject
    protected QuickSearchContactsCache quickSearchContactsCache;
    @Inject
    protected FragmentViewController fragmentViewController;
    @Inject
    protected RecipientDeliveryStatusAdapter recipientDeliveryStatusAdapter;
    @Inject
    protected MessagingParticipantImageAddedNotifier messagingParticipantImageAddedNotifier;
    @Inject
    protected ParticipantContactMatchChangedNotifier contactMatchChangedNotifier;
    @Inject
    protected ConversationManager conversationManager;
    @Inject
    protected ParticipantContactMatcher contactMatcher;
    @Inject
    protected DialogDismisser dialogDismisser;

    /**
     * Set in onCreateView and released in onDestroyView. Unbinding clears the bound views, which
     * is why the delivery callback checks titleView for null.
     */
    private Unbinder unbinder;
    /**
     * Remains null if the arguments did not contain MESSAGE_ID.
     */
    private String messageId;

    /**
     * Kept in one field so the adapter receives the same listener object for the life of the
     * fragment.
     */
    private final RecipientDeliveryStatusAdapter.OnMessagingParticipantSelectedListener onMessagingParticipantSelectedListener =
            this::handleItemClicked;

    /**
     * The bundle is sized for its single entry. The no-title full-screen style is set here, before
     * the fragment is shown, so the dialog is created with it.
     */
    public static RecipientDeliveryStatusDialog newInstance(String messageId) {
        Bundle arguments = new Bundle(1);
        arguments.putString(MESSAGE_ID, messageId);
        RecipientDeliveryStatusDialog fragment = new RecipientDeliveryStatusDialog();
        fragment.setArguments(arguments);
        fragment.setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment attaches the returned view itself.
        View view = inflater.inflate(R.layout.recipient_delivery_status_list_dialog, container, false);
        // Binding must happen here, because onViewCreated uses participantListView right
        // afterwards.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Taps outside do not close the dialog. It closes through the back button, an item tap in
        // two-pane mode, a missing message or a delivery-details error.
        dialog.setCanceledOnTouchOutside(false);

        Window dialogWindow = dialog.getWindow();
        // getWindow() can return null, so the title feature and the animation are only applied
        // when a window exists.
        if (dialogWindow != null) {
            // Requested here, before the fragment sets the dialog's content, because
            // Window.requestFeature must precede content being set.
            dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
            WindowManager.LayoutParams attr = dialogWindow.getAttributes();
            attr.windowAnimations = R.style.ListDialogAnimation;
        }
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run first: registerListeners and getMessageDeliveryDetails both look the message up
        // by messageId.
        handlePassedInData();

        participantListView.setLayoutManager(new LinearLayoutManager(getContext()));
        participantListView.setAdapter(recipientDeliveryStatusAdapter);
        // The adapter gets the click listener only after it has been attached to the RecyclerView.
        recipientDeliveryStatusAdapter.initialize(onMessagingParticipantSelectedListener);

        // Listeners are registered before the details request, so a read-state change during the
        // request still triggers a refresh.
        registerListeners();

        getMessageDeliveryDetails();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Done in onStart, after super.onStart() has shown the dialog, so the window is
                // stretched to fill the screen in both directions.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Other dialogs are closed first, then every listener registered in registerListeners is
        // removed, before the adapter and the superclass handle the dismissal.
        dialogDismisser.dismissAllDialogs();
        unregisterListeners();
        recipientDeliveryStatusAdapter.onDismiss();
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is told about destruction after super.onDestroyView(), and the bound views
        // are released last.
        recipientDeliveryStatusAdapter.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void onContactChanged(String address, Contact matchingContact) {
        // The address and contact are ignored; any contact match change redraws the whole list.
        recipientDeliveryStatusAdapter.notifyDataSetChanged();
    }

    // MessagingParticipantImageStatusListener method
    @Override
    public void onMessagingParticipantImageAvailable(String participantAddress, byte[] binaryImageData) {
        // The refresh is posted to the UI thread because RecyclerView adapter notifications must
        // run on the main thread.
        ThreadUtil.runOnUiThread(this, () -> recipientDeliveryStatusAdapter.notifyDataSetChanged());
    }

    @OnClick(R.id.btn_back)
    protected void handleBackButtonTapped() {
        dismissSelf();
    }

    private void handleItemClicked(MessagingParticipant messagingParticipant) {
        // Opens contact details keyed by the matched contact's unique address. The contact is put
        // in the quick-search cache first, so the details screen can find it there.
        Contact contact = contactMatcher.getContact(messagingParticipant);
        quickSearchContactsCache.putContact(contact);
        fragmentViewController.switchToContactsDetailsFragment(contact.getUniqueAddressForMatching(),
                getContext(), getFragmentManager());

        // In two-pane mode the details appear beside the list, so this dialog is closed. Otherwise
        // it stays open beneath them.
        if (twoPane) {
            dismiss();
        }
    }

    private void registerListeners() {
        // If the message is no longer known, no message listener is added, but the image and
        // contact-match listeners are still registered.
        Message message = conversationManager.getMessageForId(messageId);
        if (message != null) {
            message.addListener(messageListener);
        }
        messagingParticipantImageAddedNotifier.addParticipantImageListener(this);
        contactMatchChangedNotifier.addParticipantContactMatchChangedListener(this);
    }

    private void unregisterListeners() {
        // Looks the message up again by id. If it has since disappeared, its listener is not
        // removed, while the other two listeners always are.
        Message message = conversationManager.getMessageForId(messageId);
        if (message != null) {
            message.removeListener(messageListener);
        }
        messagingParticipantImageAddedNotifier.removeParticipantImageListener(this);
        contactMatchChangedNotifier.removeParticipantContactMatchChangedListener(this);
    }

    /**
     * Public, and also called by messageListener on each read-state change. Every call starts a
     * new asynchronous request.
     */
    public void getMessageDeliveryDetails() {
        Message message = conversationManager.getMessageForId(messageId);
        // Without a message there is nothing to show, so the dialog closes at once.
        if (message == null) {
            dismiss();
            return;
        }

        message.getDeliveryDetails(new MessageDeliveryDetailsCompletionHandler() {
            @Override
            public void onSuccess(MessageDeliveryDetails details) {
                // A reply that arrives after onDestroyView has unbound the views is ignored, so
                // the title is never set on a released view.
                if (titleView == null) {
                    return;
                }
                handleMessageDeliveryDetails(message, details);
            }

            @Override
            public void onError(MessagingException e) {
                // Any failure closes the dialog instead of showing a partial list.
                dismiss();
            }
        });
    }

    private void handleMessageDeliveryDetails(Message message, MessageDeliveryDetails messageDeliveryDetails) {
        recipientDeliveryStatusAdapter.updateParticipantList(message, messageDeliveryDetails);
        updateSubject(messageDeliveryDetails);
    }

    private void updateSubject(MessageDeliveryDetails messageDeliveryDetails) {
        titleView.setText(getSubject(messageDeliveryDetails));
    }

    /**
     * Takes the local user to be exactly one entry of the map. For example, with five entries,
     * including the local user, of which two non-local ones are READ, the title string is
     * formatted with 2 and 4.
     */
    private String getSubject(MessageDeliveryDetails messageDeliveryDetails) {
        Map<MessagingParticipant, RecipientMessageState> recipientMessageStates = messageDeliveryDetails.getRecipientMessageStates();
        int allRecipientsAndOtherParticipants = recipientMessageStates.size();

        // exclude local user
        int allRecipients = allRecipientsAndOtherParticipants - 1;

        return getString(R.string.messaging_recipient_read_receipt_title,
                getReadStatusCount(recipientMessageStates),
                allRecipients);
    }

    /**
     * Counts only entries that are not the local user and whose state is exactly READ. Every other
     * state is left out of the count.
     */
    private static int getReadStatusCount(Map<MessagingParticipant, RecipientMessageState> recipientMessageStates) {
        int readStatusCount = 0;

        for (Map.Entry<MessagingParticipant, RecipientMessageState> entry : recipientMessageStates.entrySet()) {
            if (!entry.getKey().isLocalUser() && entry.getValue() == RecipientMessageState.READ) {
                readStatusCount++;
            }
        }

        return readStatusCount;
    }

    private void dismissSelf() {
        // Closes the dialog by tag through the activity's fragment manager rather than calling
        // dismiss() directly, so it depends on RECIPIENT_DIALOG_LIST_TAG.
        ViewUtil.dismissOpenDialogByTag(getActivity().getSupportFragmentManager(), RECIPIENT_DIALOG_LIST_TAG);
    }

    private void handlePassedInData() {
        Bundle arguments = getArguments();
        // Without arguments or the key, messageId is left as it was.
        if (arguments != null && arguments.containsKey(MESSAGE_ID)) {
            messageId = arguments.getString(MESSAGE_ID);
        }
    }

    /**
     * Created along with the fragment, so it already exists when registerListeners runs. Each
     * read-state change fetches the full delivery details again, which updates both the list and
     * the title.
     */
    private BaseMessageListener messageListener = new BaseMessageListener() {
        @Override
        public void onMessageReadStateChanged(Message message, MessageReadState state) {
            getMessageDeliveryDetails();
        }
    };
}
