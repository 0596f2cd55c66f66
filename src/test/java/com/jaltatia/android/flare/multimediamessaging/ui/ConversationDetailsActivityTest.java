package com.jaltatia.android.flare.multimediamessaging.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.Spinner;
import android.os.Bundle;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.EditText;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.Screens;
import com.jaltatia.android.flare.commonViews.ListDialog;
import com.jaltatia.android.flare.commonViews.ListOptionsItem;
import com.jaltatia.android.flare.constants.IntentConstants;
import com.jaltatia.android.flare.contacts.ContactGroupPickerListActivity;
import com.jaltatia.android.flare.contacts.ContactGroupPickerSelectionActivity;
import com.jaltatia.android.flare.contacts.ContactsTestSupport;
import com.jaltatia.android.flare.contacts.search.UnifiedSearchActivity;
import com.jaltatia.android.flare.multimediamessaging.MessagingSignIn;
import com.jaltatia.android.flare.multimediamessaging.SharedFileProvider;
import com.jaltatia.android.flare.multimediamessaging.attachment.VoiceAmplitudeView;
import com.jaltatia.clientservices.common.DataRetrievalWatcher;
import com.jaltatia.clientservices.messaging.Message;
import com.jaltatia.android.flare.multimediamessaging.model.MessagesKt;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.clientservices.messaging.Conversation;
import com.jaltatia.clientservices.messaging.MessagingServiceStandIn;
import com.jaltatia.clientservices.call.CallServiceStandIn;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class ConversationDetailsActivityTest {

    @Test
    public void receivedMessageIsShownAndReadAndTypedMessageIsDelivered() throws Exception {
        MultimediaMessagingManager manager = MessagingSignIn.signIn();
        MessagingServiceStandIn.receiveMessage("bob@example.com", "hello alice");
        ShadowLooper.idleMainLooper();
        // The one received message forms exactly one conversation.
        assertEquals(1, manager.getConversations().size());
        Conversation conversation = manager.getConversations().get(0);

        // Unread before the screen is opened; after the screen shows it, the count must be zero.
        assertEquals(1, conversation.getUnreadMessageCount());
        ConversationDetailsActivity activity = open(conversation);
        String screen = Screens.texts(activity.getWindow().getDecorView());
        assertTrue(screen, screen.contains("hello alice"));
        // the sender line ends in ", " for the time that follows it
        assertTrue(screen, java.util.regex.Pattern.compile(", \n\\d{1,2}:\\d{2}").matcher(screen).find());
        // Shown is read.
        assertEquals(0, conversation.getUnreadMessageCount());

        ((EditText) activity.findViewById(R.id.messaging_message_input)).setText("hi bob");
        // Sends what was typed into the input field.
        activity.findViewById(R.id.messaging_message_send_button).performClick();
        ShadowLooper.idleMainLooper();
        screen = Screens.texts(activity.getWindow().getDecorView());
        // The conversation's preview follows the sent text.
        assertEquals("hi bob", conversation.getPreviewText());
        Message sent = lastMessage(conversation);
        // The message is read back from the SDK, so delivery is checked on the SDK's copy and not
        // on the screen.
        assertTrue(MessagesKt.isMessageDelivered(sent));
        assertTrue(screen, screen.contains("hi bob"));
    }

    @Test
    public void groupReplyAndParticipantLeavingAreShown() throws Exception {
        MultimediaMessagingManager manager = MessagingSignIn.signIn();
        // The person is put in the directory before the leave, so the leave notice can name them
        // instead of showing their address.
        com.jaltatia.clientservices.contact.ContactServiceStandIn.addDirectoryPerson("Bo", "Park", "3302", "bo@example.com");
        MessagingServiceStandIn.receiveGroupMessage("bob@example.com", "bo@example.com", "hello both");
        ShadowLooper.idleMainLooper();
        Conversation conversation = manager.getConversations().get(0);
        // Runs after the conversation exists; the idle below delivers the leave event to it.
        MessagingServiceStandIn.leaveConversation(conversation.getId(), "bo@example.com");
        ShadowLooper.idleMainLooper();

        String screen = Screens.texts(open(conversation).getWindow().getDecorView());
        assertTrue(screen, screen.contains("hello both"));
        // The notice uses the directory name.
        assertTrue(screen, screen.contains("Bo Park left the conversation"));
    }

    @Test
    public void aClosedConversationTakesNoReply() throws Exception {
        MultimediaMessagingManager manager = MessagingSignIn.signIn();
        MessagingServiceStandIn.receiveGroupMessage("bob@example.com", "bo@example.com", "hello both");
        ShadowLooper.idleMainLooper();
        Conversation conversation = manager.getConversations().get(0);
        ConversationDetailsActivity activity = open(conversation);
        ((EditText) activity.findViewById(R.id.messaging_message_input)).setText("still there?");

        // Closed while the screen is open and text is already typed.
        MessagingServiceStandIn.closeConversation(conversation.getId());
        ShadowLooper.idleMainLooper();
        // Closing the conversation must turn the send button off.
        assertFalse("Send is off", activity.findViewById(R.id.messaging_message_send_button).isEnabled());
        // Clicked even though the button is off; the preview must then not become the typed text.
        activity.findViewById(R.id.messaging_message_send_button).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse("still there?".equals(conversation.getPreviewText()));
    }

    @Test
    public void pickedFileIsAttachedAndSent() throws Exception {
        MultimediaMessagingManager manager = MessagingSignIn.signIn();
        MessagingServiceStandIn.receiveMessage("bob@example.com", "the agenda please");
        ShadowLooper.idleMainLooper();
        Conversation conversation = manager.getConversations().get(0);
        ConversationDetailsActivity activity = open(conversation);

        // The option is picked by its shown label through chooseAttachmentOption.
        chooseAttachmentOption(activity, R.string.messaging_attachments_attach_file);

        Intent picker = Shadows.shadowOf(activity).getNextStartedActivity();
        // File attachment starts the system document picker.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        // The file is shared only now; its content URI comes back as the picker's result.
        Uri agenda = SharedFileProvider.share("agenda.txt", "1. budget");
        // Delivers the result to the activity as the picker would on return.
        Shadows.shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(agenda));
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.messaging_message_send_button).performClick();
        ShadowLooper.idleMainLooper();

        Message sent = lastMessage(conversation);
        // The attachment's name is the display name the provider reports for the URI.
        assertEquals("agenda.txt", sent.getAttachments().get(0).getName());
    }

    @Test
    public void receivedAttachmentIsDownloadedThenOpened() throws Exception {
        MultimediaMessagingManager manager = MessagingSignIn.signIn();
        // This file in the cache directory is the sender's copy, which the downloaded copy must
        // not be.
        File sent = new File(MessagingSignIn.app().getCacheDir(), "minutes.pdf");
        Files.write(sent.toPath(), "minutes of the meeting".getBytes(StandardCharsets.UTF_8));
        MessagingServiceStandIn.receiveMessage("bob@example.com", "the minutes", sent);
        ShadowLooper.idleMainLooper();
        Conversation conversation = manager.getConversations().get(0);
        ConversationDetailsActivity activity = open(conversation);
        // The received message is read back through a watcher; index 0 is that message, as the
        // conversation holds only this one.
        DataRetrievalWatcher<Message> watcher = new DataRetrievalWatcher<>();
        conversation.retrieveMessages(watcher);
        ShadowLooper.idleMainLooper();
        Message received = watcher.getSnapshot().get(0);

        // The first tap downloads it, the next opens it in a viewer.
        activity.getWindow().getDecorView().findViewWithTag(received).performClick();
        ShadowLooper.idleMainLooper();
        // Second tap on the same message view, found by the message as its tag, after the download
        // of the first tap.
        activity.getWindow().getDecorView().findViewWithTag(received).performClick();
        ShadowLooper.idleMainLooper();

        Intent view = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The type comes from the content resolver for the URI handed to the viewer, here from the
        // .pdf name.
        assertEquals("application/pdf", activity.getContentResolver().getType(view.getData()));
        // It shows the downloaded copy.
        File copy = new File(received.getAttachments().get(0).getLocation());
        // The viewer gets a different file that keeps the attachment's name.
        assertTrue(copy.getPath(), !copy.equals(sent) && copy.getPath().endsWith("minutes.pdf"));
        // The URI is built by the app's FileProvider under the authority package name plus
        // ".fileprovider".
        assertEquals(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", copy), view.getData());
        assertEquals("minutes of the meeting", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void photoTakenWithTheCameraIsAttachedAndSent() throws Exception {
        MultimediaMessagingManager manager = MessagingSignIn.signIn();
        // Camera permission, camera feature and a resolvable capture activity are all set so the
        // app offers the photo option and can launch a camera.
        Shadows.shadowOf(MessagingSignIn.app()).grantPermissions(Manifest.permission.CAMERA);
        ShadowPackageManager packages = Shadows.shadowOf(MessagingSignIn.app().getPackageManager());
        packages.setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        packages.addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        MessagingServiceStandIn.receiveMessage("bob@example.com", "a photo of the board?");
        ShadowLooper.idleMainLooper();
        Conversation conversation = manager.getConversations().get(0);
        ConversationDetailsActivity activity = open(conversation);

        chooseAttachmentOption(activity, R.string.messaging_attachments_take_photo);

        // The camera app writes the photo where the app's file provider URI points.
        Intent capture = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The app names the file the camera must write through EXTRA_OUTPUT.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        String path = output.getPath();
        // The URI's path prefix picks the directory: "/files/p.jpg" maps to the app's files
        // directory and p.jpg; any other path is taken as under the external files directory with
        // "/external_files/" stripped.
        File photo = path.startsWith("/files/")
                ? new File(activity.getFilesDir(), path.substring("/files/".length()))
                : new File(activity.getExternalFilesDir(null), path.substring("/external_files/".length()));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8 by 8 JPEG at quality 90 is written so the file holds real image data.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The data is null because the photo is read from the file the camera wrote, not from the
        // result.
        Shadows.shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.messaging_message_send_button).performClick();
        ShadowLooper.idleMainLooper();

        Message sent = lastMessage(conversation);
        // The attachment keeps the name of the written file and has an image MIME type.
        assertEquals(photo.getName(), sent.getAttachments().get(0).getName());
        assertTrue(sent.getAttachments().get(0).getMimeType(), sent.getAttachments().get(0).getMimeType().startsWith("image/"));
    }

    @Test
    public void participantsAreListedFromTheConversationOptions() throws Exception {
        MultimediaMessagingManager manager = MessagingSignIn.signIn();
        MessagingServiceStandIn.receiveMessage("bob@example.com", "hello");
        ShadowLooper.idleMainLooper();
        // The participants dialog is reached through the options spinner, as a user does.
        ParticipantListDialog dialog = participants(open(manager.getConversations().get(0)));
        String listed = Screens.texts(dialog.getDialog().findViewById(R.id.messaging_participant_list));
        assertTrue(listed, listed.contains("bob@example.com"));
        // signed in for messaging only, the user is named by that sign-in
        assertTrue(listed, listed.contains(MessagingSignIn.SELF + " (me)"));
    }

    @Test
    public void aDirectoryPersonFoundByThePickersSearchIsAddedAsParticipant() throws Exception {
        android.preference.PreferenceManager.getDefaultSharedPreferences(MessagingSignIn.app()).edit()
                .putBoolean("prefs_acs_enabled", true).commit(); // the directory is searched; messaging settings as they come
        MultimediaMessagingManager manager = MessagingSignIn.signIn();
        com.jaltatia.clientservices.contact.ContactServiceStandIn.addDirectoryPerson("Dee", "Hart", "3315", "dee@example.com");
        MessagingServiceStandIn.receiveMessage("bob@example.com", "hello");
        ShadowLooper.idleMainLooper();
        Conversation conversation = manager.getConversations().get(0);
        ConversationDetailsActivity activity = open(conversation);
        // The add button starts the contact picker; its intent is kept to return the result to it
        // later.
        participants(activity).getDialog().findViewById(R.id.messaging_participant_list_add_button).performClick();
        Intent pick = Shadows.shadowOf(activity).getNextStartedActivity();
        // Robolectric does not run started activities, so each screen of the picking flow is built
        // by hand from the intent that started it.
        ContactGroupPickerListActivity picker = Robolectric.buildActivity(ContactGroupPickerListActivity.class, pick).setup().get();
        ContactsTestSupport.idle();
        picker.findViewById(R.id.unifiedContactsSearchEditText).performClick();
        // Tapping the picker's search field starts the unified search screen, built from the
        // picker's next started intent.
        UnifiedSearchActivity search = Robolectric.buildActivity(UnifiedSearchActivity.class, Shadows.shadowOf(picker).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.unifiedContactsSearchEditText)).setText("Hart");
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS); // searched once typing pauses
        ContactsTestSupport.idle();
        RecyclerView results = search.findViewById(R.id.recyclerView);
        // Presses the pick button on every shown result row whose text holds the person's name.
        for (int i = 0; i < results.getChildCount(); i++) {
            if (Screens.texts(results.getChildAt(i)).contains("Dee Hart")) {
                results.getChildAt(i).findViewById(R.id.pickerButton).performClick();
            }
        }
        // The header action moves on to the selection screen.
        picker.findViewById(R.id.tv_contact_picker_header_action).performClick();
        Intent next = Shadows.shadowOf(picker).getNextStartedActivity();
        ContactGroupPickerSelectionActivity selection = Robolectric.buildActivity(ContactGroupPickerSelectionActivity.class, next).setup().get();
        ContactsTestSupport.idle();
        selection.findViewById(R.id.tv_contact_group_selection_header_action).performClick();
        // Results are passed back by hand from the innermost screen outwards: the selection's
        // result goes to the picker, then the picker's result goes to the conversation screen.
        Shadows.shadowOf(picker).receiveResult(next, Shadows.shadowOf(selection).getResultCode(), Shadows.shadowOf(selection).getResultIntent());
        Shadows.shadowOf(activity).receiveResult(pick, Shadows.shadowOf(picker).getResultCode(), Shadows.shadowOf(picker).getResultIntent());
        ShadowLooper.idleMainLooper();

        StringBuilder addresses = new StringBuilder();
        for (com.jaltatia.clientservices.messaging.MessagingParticipant participant : conversation.getParticipants()) {
            addresses.append(participant.getAddress()).append(' ');
        }
        // The participants' addresses are joined with spaces and searched as one string.
        assertTrue(addresses.toString(), addresses.toString().contains("dee@example.com"));
    }

    @Test
    public void aDirectoryParticipantsContactDetailsAreReachedAndCalledFrom() throws Exception {
        // a user of messaging and VoIP, who calls from the contact's details
        android.preference.PreferenceManager.getDefaultSharedPreferences(MessagingSignIn.app()).edit()
                .putBoolean("prefs_voip_account_enabled", true).putString("prefs_voip_account_username", "3001")
                .putString("prefs_voip_account_domain", "example.com").putString("prefs_sip_controller_list", "127.0.0.1:5061;transport=tls")
                .putString("prefs_voip_account_pw_enc", "1234").commit();
        // Signed in after the VoIP settings are stored, so the configured services include the
        // VoIP account.
        MultimediaMessagingManager manager = MessagingSignIn.signIn();
        com.jaltatia.clientservices.contact.ContactServiceStandIn.addDirectoryPerson("Cy", "Lund", "3308", "cy@example.com");
        MessagingServiceStandIn.receiveGroupMessage("bob@example.com", "cy@example.com", "hello both");
        ShadowLooper.idleMainLooper();
        Conversation conversation = manager.getConversations().get(0);
        // Logs in every configured service and waits for VoIP, so a call can be placed from the
        // contact's details.
        MessagingSignIn.component().loginManager().loginAllConfiguredServices();
        com.jaltatia.android.flare.calls.VoipUser.awaitLogin(MessagingSignIn.component());
        ParticipantListDialog participants = participants(open(conversation));
        ListView list = participants.getDialog().findViewById(R.id.messaging_participant_list);
        // The participant is found by the text of the row's view.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (Screens.texts(list.getChildAt(i)).contains("Cy Lund")) {
                list.performItemClick(list.getChildAt(i), i, i);
            }
        }
        ShadowLooper.idleMainLooper();

        // The participant options come up under REMOVE_PARTICIPANT_DIALOG_TAG on the activity's
        // fragment manager.
        ListDialog options = (ListDialog) participants.getActivity().getSupportFragmentManager().findFragmentByTag("REMOVE_PARTICIPANT_DIALOG_TAG");
        String details = participants.getString(R.string.participant_option_open_contact_details);
        // position stays -1 if the open-details option is not offered; the assertion below then
        // fails with its message.
        int position = -1;
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            if (details.equals(options.getAdapter().getItem(i).getName())) {
                position = i;
            }
        }
        assertTrue("Contact details offered", position >= 0);
        ((ListView) options.getDialog().findViewById(R.id.list_dialog_view)).performItemClick(null, position, position);
        ShadowLooper.idleMainLooper();
        // The contact screen's intent is read from the application's shadow.
        Intent contact = Shadows.shadowOf(MessagingSignIn.app()).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(com.jaltatia.android.flare.contacts.ContactsDetailActivity.class, contact).setup().get();
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.contact_details_phone_audio_call_icon).performClick();
        ShadowLooper.idleMainLooper();
        Intent call = Shadows.shadowOf(screen).getNextStartedActivity();
        // The call goes to the number given for the directory person in addDirectoryPerson.
        assertEquals("3308", CallServiceStandIn.findCall(call.getIntExtra("CALL_ID", -1)).getRemoteNumber());
    }

    @Test
    public void theVoiceMessageRecorderOpensAndRecords() throws Exception {
        ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a phone: what is no image decodes to null
        MultimediaMessagingManager manager = MessagingSignIn.signIn();
        Shadows.shadowOf(MessagingSignIn.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Shadows.shadowOf(MessagingSignIn.app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true);
        MessagingServiceStandIn.receiveMessage("bob@example.com", "say it aloud");
        ShadowLooper.idleMainLooper();
        Conversation conversation = manager.getConversations().get(0);
        ConversationDetailsActivity activity = open(conversation);
        // The attachment button is on only with the microphone permission and feature granted
        // above.
        assertTrue("the attachment button is on", activity.findViewById(R.id.messaging_message_attachment_button).isEnabled());

        chooseAttachmentOption(activity, R.string.messaging_attachments_take_audio);

        // The recorder dialog is found by the tag AudioCaptureDialog.
        DialogFragment recorder = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AudioCaptureDialog");
        VoiceAmplitudeView button = recorder.getDialog().findViewById(R.id.record_stop_button);
        // A down followed by an up makes one tap; after the first, the button must be recording.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(VoiceAmplitudeView.RecordingState.STATE_RECORDING, button.getRecordingState());

        // a second tap stops it; Use attaches the recording, Send sends it
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // Robolectric's recorder writes nothing, so data is put into the recorder's output file
        // before the stop.
        hearOnTheMicrophone(recorder);
        // Second tap stops the recording.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // Use attaches the recording to the message being written.
        recorder.getDialog().findViewById(R.id.messaging_audio_player_use_button).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.messaging_message_send_button).performClick();
        ShadowLooper.idleMainLooper();
        Message sent = lastMessage(conversation);
        // The sent attachment has an audio MIME type.
        assertTrue(sent.getAttachments().get(0).getMimeType(), sent.getAttachments().get(0).getMimeType().startsWith("audio/"));
    }

    /** Underlined text pasted after typed text joins it, underlined as the message's own underline. */
    @Test
    public void underlinedTextPastedAfterTypedTextJoinsIt() throws Exception {
        MultimediaMessagingManager manager = MessagingSignIn.signIn();
        MessagingServiceStandIn.receiveMessage("bob@example.com", "hello");
        ShadowLooper.idleMainLooper();
        ConversationDetailsActivity activity = open(manager.getConversations().get(0));
        EditText field = activity.findViewById(R.id.messaging_message_input);
        field.setText("see ");
        // Puts the cursor at the end so the paste appends to the typed text.
        field.setSelection(field.length());
        ((android.content.ClipboardManager) activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(android.content.ClipData.newHtmlText("note", "this", "<u>this</u>"));

        // Pastes through the field's context-menu action, the path a user's paste takes.
        field.onTextContextMenuItem(android.R.id.paste);
        assertEquals("see this", field.getText().toString());
        // Exactly one underline span of the message's own type must cover the field after the
        // paste.
        assertEquals(1, field.getText().getSpans(0, field.length(), MessagingTextFormatter.CustomUnderLineSpan.class).length);
    }

    /** A participant the user removes just before turning the phone is removed once the server answers. */
    @Test
    public void aParticipantRemovedAsThePhoneIsTurnedIsRemoved() throws Exception {
        MultimediaMessagingManager manager = MessagingSignIn.signIn();
        MessagingServiceStandIn.receiveGroupMessage("bob@example.com", "cy@example.com", "hello both");
        ShadowLooper.idleMainLooper();
        Conversation conversation = manager.getConversations().get(0);
        // The controller is kept so the screen can be recreated later.
        ActivityController<ConversationDetailsActivity> screen = openTurnable(conversation);
        // removeFromTheList does not idle after choosing Remove, so the server's answer is still
        // waiting in the queue.
        removeFromTheList(participants(screen.get()), "cy@example.com");

        screen.recreate(); // the server answers after the list was taken down
        // The waiting answer is delivered only after the screen was recreated.
        ShadowLooper.idleMainLooper();
        assertFalse(participantAddresses(conversation), participantAddresses(conversation).contains("cy@example.com"));
    }

    /** A removal the server refuses after the phone is turned leaves the participant, and the app up. */
    @Test
    public void aRemovalRefusedAfterThePhoneIsTurnedLeavesTheParticipant() throws Exception {
        MultimediaMessagingManager manager = MessagingSignIn.signIn();
        MessagingServiceStandIn.receiveGroupMessage("bob@example.com", "cy@example.com", "hello both");
        ShadowLooper.idleMainLooper();
        Conversation conversation = manager.getConversations().get(0);
        ActivityController<ConversationDetailsActivity> screen = openTurnable(conversation);
        // Set before the removal so the server refuses it; MessagingSignIn.signIn clears it at the
        // start of the next test.
        MessagingServiceStandIn.setFailure(com.jaltatia.clientservices.messaging.MessagingError.ErrorCode.CONNECTION_ERROR);
        removeFromTheList(participants(screen.get()), "cy@example.com");

        screen.recreate(); // the server answers after the list was taken down
        ShadowLooper.idleMainLooper();
        // The refused removal leaves the participant in the conversation.
        assertTrue(participantAddresses(conversation), participantAddresses(conversation).contains("cy@example.com"));
    }

    /** A removal the server refuses while the app is in the background is reported when the user comes back. */
    @Test
    public void aRemovalRefusedWhileTheAppIsAwayIsReportedOnReturn() throws Exception {
        MultimediaMessagingManager manager = MessagingSignIn.signIn();
        MessagingServiceStandIn.receiveGroupMessage("bob@example.com", "cy@example.com", "hello both");
        ShadowLooper.idleMainLooper();
        ActivityController<ConversationDetailsActivity> screen = openTurnable(manager.getConversations().get(0));
        MessagingServiceStandIn.setFailure(com.jaltatia.clientservices.messaging.MessagingError.ErrorCode.CONNECTION_ERROR);
        // The dialog is kept, as the error below is looked for on this same instance.
        ParticipantListDialog participants = participants(screen.get());
        removeFromTheList(participants, "cy@example.com");

        // Paused and stopped before idling, so the refused answer arrives while the screen is in
        // the background.
        screen.pause().stop(); // the server answers while the app is away
        ShadowLooper.idleMainLooper();
        // Only after returning to the foreground is the error reported.
        screen.start().resume();
        ShadowLooper.idleMainLooper();
        // The error dialog is a child fragment of the participants dialog.
        assertNotNull(participants.getChildFragmentManager().findFragmentByTag("ERROR_DIALOG_TAG"));
    }

    /** A participant picked for removal from the options that stayed up as the phone was turned is removed. */
    @Test
    public void aRemovalPickedAfterThePhoneIsTurnedRemovesTheParticipant() throws Exception {
        MultimediaMessagingManager manager = MessagingSignIn.signIn();
        MessagingServiceStandIn.receiveGroupMessage("bob@example.com", "eve@example.com", "hello both");
        ShadowLooper.idleMainLooper();
        Conversation conversation = manager.getConversations().get(0);
        ActivityController<ConversationDetailsActivity> screen = openTurnable(conversation);
        ListView list = participants(screen.get()).getDialog().findViewById(R.id.messaging_participant_list);
        list.performItemClick(null, 2, 2); // eve, listed after the user and bob: her options come up
        ShadowLooper.idleMainLooper();

        // Recreated while the participant options are open, before anything is picked.
        screen.recreate();
        ShadowLooper.idleMainLooper();
        // The options dialog is looked for on the new activity's fragment manager, where it was
        // restored.
        ListDialog options = (ListDialog) screen.get().getSupportFragmentManager().findFragmentByTag("REMOVE_PARTICIPANT_DIALOG_TAG");
        ((ListView) options.getDialog().findViewById(R.id.list_dialog_view)).performItemClick(null, 0, 0); // Remove from conversation
        ShadowLooper.idleMainLooper();
        assertFalse(participantAddresses(conversation), participantAddresses(conversation).contains("eve@example.com"));
    }

    /** The voice message recorder stays up when the phone is turned. */
    @Test
    public void theVoiceMessageRecorderStaysUpWhenThePhoneIsTurned() throws Exception {
        MultimediaMessagingManager manager = MessagingSignIn.signIn();
        Shadows.shadowOf(MessagingSignIn.app()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Shadows.shadowOf(MessagingSignIn.app().getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, true);
        MessagingServiceStandIn.receiveMessage("bob@example.com", "say it aloud");
        ShadowLooper.idleMainLooper();
        Bundle data = new Bundle();
        data.putString("ConversationId", manager.getConversations().get(0).getId());
        // Built as in openTurnable, with the conversation id under the ConversationId key, so the
        // controller can recreate it.
        ActivityController<ConversationDetailsActivity> screen = Robolectric.buildActivity(ConversationDetailsActivity.class,
                new Intent(MessagingSignIn.app(), ConversationDetailsActivity.class)
                        .putExtra(ConversationDetailsActivity.CONVERSATION_DATA, data)).setup();
        ShadowLooper.idleMainLooper();
        // Opens the recorder before the turn of the phone.
        chooseAttachmentOption(screen.get(), R.string.messaging_attachments_take_audio);

        screen.recreate();
        ShadowLooper.idleMainLooper();
        // After recreation the recorder dialog is found again under its tag.
        assertNotNull(screen.get().getSupportFragmentManager().findFragmentByTag("AudioCaptureDialog"));
    }

    /** A conversation opened by its provider's id takes up the participants picked for it. */
    @Test
    public void participantsArePickedForAConversationOpenedByItsProviderId() throws Exception {
        MultimediaMessagingManager manager = MessagingSignIn.signIn();
        MessagingServiceStandIn.receiveMessage("bob@example.com", "hello");
        ShadowLooper.idleMainLooper();
        Conversation conversation = manager.getConversations().get(0);
        Bundle data = new Bundle();
        // The screen is opened by the provider's conversation id instead of by the ConversationId
        // key.
        data.putString("CONVERSATION_PROVIDER_ID", conversation.getProviderConversationId());
        ConversationDetailsActivity activity = Robolectric.buildActivity(ConversationDetailsActivity.class,
                new Intent(MessagingSignIn.app(), ConversationDetailsActivity.class)
                        .putExtra(ConversationDetailsActivity.CONVERSATION_DATA, data)).setup().get();
        ShadowLooper.idleMainLooper();

        // The picker's result is fed in directly with one address under
        // KEY_EXTRA_SELECTED_AMM_ADDRESSES and the add-participant request code.
        activity.onActivityResult(IntentConstants.ADD_PARTICIPANT_AMM_REQUEST_CODE, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                "KEY_EXTRA_SELECTED_AMM_ADDRESSES", new java.util.ArrayList<>(java.util.Collections.singletonList("dee@example.com"))));
        // Adding is reported by a toast with the adding-participant text.
        assertEquals(activity.getString(R.string.amm_adding_new_participant), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** The host's part, which Robolectric's recorder leaves out: what the microphone heard lands in the recorder's file. */
    private static void hearOnTheMicrophone(DialogFragment recorder) throws Exception {
        // Reaches the recorder's private outputFile field by reflection; renaming that field
        // breaks this helper.
        java.lang.reflect.Field file = recorder.getClass().getDeclaredField("outputFile");
        file.setAccessible(true);
        // Writes 512 zero bytes, so the stopped recording is a non-empty file.
        Files.write(((File) file.get(recorder)).toPath(), new byte[512]);
    }

    /** Opens the attachment options from the send bar and picks the one named by optionName. */
    private static void chooseAttachmentOption(ConversationDetailsActivity activity, int optionName) {
        // The attachment button opens a list dialog tagged AttachmentOptions.
        activity.findViewById(R.id.messaging_message_attachment_button).performClick();
        ShadowLooper.idleMainLooper();
        ListDialog options = (ListDialog) activity.getSupportFragmentManager().findFragmentByTag("AttachmentOptions");
        ListView optionList = options.getDialog().findViewById(R.id.list_dialog_view);
        String name = activity.getString(optionName);
        // Finds the option by its shown label; if labels repeat, the last match wins, and if none
        // matches, position stays -1.
        int position = -1;
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            if (name.equals(options.getAdapter().getItem(i).getName())) {
                position = i;
            }
        }
        // Clicks the option through the dialog's list and idles so what it starts or shows is in
        // place.
        optionList.performItemClick(null, position, position);
        ShadowLooper.idleMainLooper();
    }

    /** Taps the participant with that address in the list and picks Remove from conversation, the server not yet answering. */
    private static void removeFromTheList(ParticipantListDialog participants, String address) {
        // Rows are matched by the participant's address from the adapter item, not by the row's
        // text.
        ListView list = participants.getDialog().findViewById(R.id.messaging_participant_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (address.equals(((com.jaltatia.clientservices.messaging.MessagingParticipant) list.getAdapter().getItem(i)).getAddress())) {
                list.performItemClick(list.getChildAt(i), i, i);
            }
        }
        ShadowLooper.idleMainLooper();
        // The options of the tapped participant are the list dialog tagged
        // REMOVE_PARTICIPANT_DIALOG_TAG on the activity.
        ListDialog options = (ListDialog) participants.getActivity().getSupportFragmentManager().findFragmentByTag("REMOVE_PARTICIPANT_DIALOG_TAG");
        String remove = participants.getString(R.string.messaging_remove_from_conversation);
        // Clicks Remove from conversation and returns without idling, so callers decide when the
        // server's answer arrives.
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            if (remove.equals(options.getAdapter().getItem(i).getName())) {
                ((ListView) options.getDialog().findViewById(R.id.list_dialog_view)).performItemClick(null, i, i);
            }
        }
    }

    private static String participantAddresses(Conversation conversation) {
        // Addresses are joined with a space after each, so callers check with contains.
        StringBuilder addresses = new StringBuilder();
        for (com.jaltatia.clientservices.messaging.MessagingParticipant participant : conversation.getParticipants()) {
            addresses.append(participant.getAddress()).append(' ');
        }
        return addresses.toString();
    }

    private static ActivityController<ConversationDetailsActivity> openTurnable(Conversation conversation) {
        Bundle data = new Bundle();
        data.putString("ConversationId", conversation.getId());
        // setup takes the activity through create, start and resume; the controller is returned so
        // callers can recreate, pause or stop it.
        ActivityController<ConversationDetailsActivity> screen = Robolectric.buildActivity(ConversationDetailsActivity.class,
                new Intent(MessagingSignIn.app(), ConversationDetailsActivity.class)
                        .putExtra(ConversationDetailsActivity.CONVERSATION_DATA, data)).setup();
        // Lets the conversation's posted loading run before the caller goes on.
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /** The participants list, opened from the conversation's options. */
    private static ParticipantListDialog participants(ConversationDetailsActivity activity) {
        // The participants option is found by its label in the options spinner.
        Spinner options = activity.findViewById(R.id.message_list_options_spinner);
        String participants = activity.getString(R.string.messaging_option_participants);
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            if (participants.equals(((ListOptionsItem) options.getAdapter().getItem(i)).getName())) {
                // Selecting the item is what opens the dialog, after the idle below.
                options.setSelection(i);
            }
        }
        ShadowLooper.idleMainLooper();
        // The dialog is found by the tag PARTICIPANTS_DIALOG_LIST; null if selecting the item did
        // not show it.
        return (ParticipantListDialog) activity.getSupportFragmentManager().findFragmentByTag("PARTICIPANTS_DIALOG_LIST");
    }

    /** The conversation's newest message, as the SDK gives it. */
    private static Message lastMessage(Conversation conversation) {
        DataRetrievalWatcher<Message> watcher = new DataRetrievalWatcher<>();
        // The retrieval answers on the main thread, so the snapshot is filled only after the idle.
        conversation.retrieveMessages(watcher);
        ShadowLooper.idleMainLooper();
        // Takes the last element of the snapshot; an empty conversation would throw
        // IndexOutOfBoundsException here.
        return watcher.getSnapshot().get(watcher.getSnapshot().size() - 1);
    }

    private static ConversationDetailsActivity open(Conversation conversation) {
        Bundle data = new Bundle();
        // The conversation is passed by its id under the ConversationId key inside the
        // CONVERSATION_DATA bundle.
        data.putString("ConversationId", conversation.getId());
        Intent intent = new Intent(MessagingSignIn.app(), ConversationDetailsActivity.class)
                .putExtra(ConversationDetailsActivity.CONVERSATION_DATA, data);
        ConversationDetailsActivity activity = Robolectric.buildActivity(ConversationDetailsActivity.class, intent).setup().get();
        // Idling lets the screen load and show the messages, which is also when shown messages are
        // marked read.
        ShadowLooper.idleMainLooper();
        return activity;
    }
}
