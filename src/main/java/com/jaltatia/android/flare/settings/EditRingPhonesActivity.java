/*
 * Shows the user's ring phones in a list and lets them add, edit and delete entries. The options
 * menu opens an empty add dialog. A tap on a row opens an edit dialog built from a Bundle holding
 * the label, number and position, and a long-press opens a delete confirmation fragment. Each save
 * shows a progress dialog and sets addInProgress or updateInProgress; engine callbacks then remove
 * that dialog, use those flags to choose an error message and reload the list from deviceHandler,
 * and a 10-second timer does the same cleanup. Edits of mobile devices go through the engine's
 * account setup request with an SMS address kept in shared preferences; all other changes go
 * through deviceHandler. Engine listeners are added in onResume and removed in onPause.
 */
package com.jaltatia.android.flare.settings;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jaltatia.android.flare.FlareDaggerAppCompatActivity;
import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.analytics.AnalyticsErrorTracking;
import com.jaltatia.android.flare.analytics.AnalyticsFeatureTracking;
import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.ces.devices.DeviceHandler;
import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.util.BaseTextWatcher;
import com.jaltatia.android.flare.util.InputUtil;
import com.jaltatia.android.flare.util.StringUtil;
import com.jaltatia.android.onex.engine.IResponseHandler;
import com.jaltatia.android.onex.engine.ModeUpdatedListener;
import com.jaltatia.android.onex.engine.ServerOpResult;
import com.jaltatia.android.onex.engine.ServerResponseListener;
import com.jaltatia.android.onex.engine.ServerUpdateReceivedListener;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.onex.hss.shared.enums.APIType;
import com.jaltatia.onex.hss.shared.enums.DeviceTagType;
import com.jaltatia.onex.hss.shared.enums.ErrorCode;
import com.jaltatia.onex.hss.shared.objects.Device;
import com.jaltatia.onex.hss.shared.objects.SetupAccountRequest;

import java.util.List;
import java.util.Random;

import javax.inject.Inject;

/**
 * Activity acting on three engine callbacks: responseReceived, serverUpdateProcessingFinished and
 * modeUpdated; serverUpdateReceived is left empty.
 */
public class EditRingPhonesActivity extends FlareDaggerAppCompatActivity implements ServerResponseListener, ServerUpdateReceivedListener, ModeUpdatedListener {

    /**
     * Data map key for name field of the Edit Ring Phones dialog.
     */
    private static final String DIALOG_DATA_RP_LABEL = "DIALOG_DATA_RP_LABEL";

    /**
     * Data map key for number field of the Edit Ring Phones dialog.
     */
    private static final String DIALOG_DATA_RP_NUMBER = "DIALOG_DATA_RP_NUMBER";

    /**
     * Data map key for editable flag of the Edit Ring Phones dialog.
     */
    private static final String DIALOG_DATA_RP_IS_EDITABLE = "DIALOG_DATA_RP_IS_EDITABLE";

    /**
     * Data map key for position field.
     */
    private static final String DIALOG_DATA_POSITION = "DIALOG_DATA_POSITION";

    /**
     * Dismiss any lingering progress dialog - wait SCHEDULE_EXECUTION_DELAY_MS.
     */
    private static final int SCHEDULE_EXECUTION_DELAY_MS = 10000;

    /**
     * Edit Ring Phones Id for dialog.
     */
    private static final int DIALOG_NEW_RINGPHONE = 0;

    /**
     * Edit Ring Phones Id for dialog.
     */
    private static final int DIALOG_EDIT_RINGPHONE = 1;

    /**
     * Id of the managed progress dialog shown while an add or update is pending; it is removed
     * through safeDismissDialog, so the next showDialog builds a fresh one.
     */
    private static final int DIALOG_UPDATE_IN_PROGRESS = 10;

    /**
     * Id of the alert shown when a tapped entry is not modifiable; it is built without a data
     * Bundle.
     */
    private static final int DIALOG_NOT_EDITABLE = 11;

    private final Logger log = LoggerFactory.getLogger(EditRingPhonesActivity.class);

    /**
     * Shared generator for the ids given to newly added devices in handleNewNumberCreation.
     */
    private static final Random RANDOM = new Random();

    /**
     * Engine that delivers the server callbacks this activity listens for and carries the
     * setup-account request used for mobile edits.
     */
    @Inject protected CesEngine engine;
    @Inject protected CallOrigination callOrigination;
    /**
     * Source of the list shown on screen, and target of add, delete and non-mobile update calls.
     */
    @Inject protected DeviceHandler deviceHandler;
    @Inject protected Capabilities capabilities;
    @Inject protected AnalyticsErrorTracking analyticsErrorTracking;
    @Inject protected AnalyticsFeatureTracking analyticsFeatureTracking;
    /**
     * Holds the last SMS address entered, under the key prefs_sms_address, so the edit dialog can
     * prefill it.
     */
    @Inject @DefaultSharedPreferences protected SharedPreferences preferences;

    /**
     * Filled from deviceHandler.getAllNotDeleted(); the positions passed to dialogs and menus
     * index into this adapter.
     */
    private EditRingPhonesListAdapter listAdapter;
    /**
     * Set when a save is sent and cleared by refreshRingPhones or responseReceived;
     * responseReceived reads it and updateInProgress to choose which failure text leads the error
     * message.
     */
    private boolean addInProgress = false;
    private boolean updateInProgress = false;
    /**
     * Set only while a mobile update is pending, so a failure response also sends the
     * edit-mobile-number error event; cleared when the update ends or the timer fires.
     */
    private boolean deviceBeingEditedIsMobile = false;
    // the following boolean keeps track of whether this activity was launched from the login HUN
    private boolean launchedFromLogin = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme must be set before setContentView so that the K155 style applies to the
        // inflated layout.
        if (isDeviceVantageK155AndNotInMultiWindowMode()) {
            setTheme(R.style.Theme_Communicator_Light_Details_K155);
        }

        setContentView(R.layout.activity_edit_ring_phones);

        Bundle extras = getIntent().getExtras();

        // Without extras, launchedFromLogin stays false and Back behaves normally.
        if (extras != null) {
            launchedFromLogin = extras.getBoolean("setupLaunchScreen", false);
        }

        ListView listView = findViewById(R.id.phone_list);
        // Tapping a row opens the edit dialog for that position, or the not-editable notice.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showEditRingPhonesDialog(position);
            }

        });

        listAdapter = new EditRingPhonesListAdapter(this);
        // Initial fill; onResume reloads the same list again through refreshRingPhones.
        listAdapter.addItemsByList(deviceHandler.getAllNotDeleted());
        listView.setAdapter(listAdapter);

        // A long-press shows the menu built in onCreateContextMenu.
        registerForContextMenu(listView);

        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setDisplayUseLogoEnabled(true);
            actionbar.setDisplayShowTitleEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.edit_ring_phones, menu);

        MenuItem addRingPhone = menu.findItem(R.id.add_ring_phone);
        addRingPhone.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // always remove the dialog otherwise dialog data associated with a
                // prior dialog invocation returns
                removeDialog(DIALOG_NEW_RINGPHONE);
                showDialog(DIALOG_NEW_RINGPHONE);
                return true;
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home/up finishes the activity; every item, handled or not, reports true.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Paired with the removals in onPause, so this activity stops getting engine callbacks
        // once paused.
        engine.addServerResponseListener(this);
        engine.addModeUpdatedListener(this);
        // Reloads the list in case the devices changed while the screen was not in front.
        refreshRingPhones();
    }

    @Override
    protected void onPause() {
        super.onPause();

        engine.removeServerResponseListener(this);
        engine.removeModeUpdatedListener(this);
    }


    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        // The cast holds because the ListView is the only view registered for a context menu.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        int position = info.position;

        RingPhoneListItem item = (RingPhoneListItem) listAdapter.getItem(position);
        // Only items that are both modifiable and deletable get the Delete entry; for all other
        // items nothing is inflated.
        if (item.isModifiable() && item.canBeDeleted()){
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.ring_phones_list_item_menu, menu);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int position = info.position;

        // The delete itself runs later, from the confirmation fragment's positive button.
        if (item.getItemId() == R.id.delete_menu_item) {
            Bundle data = new Bundle(1);
            data.putInt(DIALOG_DATA_POSITION, position);
            showDeleteNumberDialog(position);
        }

        return true;
    }

    @Override
    public void modeUpdated() {
        // A mode change ends any pending progress display and reloads the list from deviceHandler.
        safeDismissDialog(DIALOG_UPDATE_IN_PROGRESS);
        refreshRingPhones();
    }

    @Override
    public void serverUpdateReceived() {
    }

    @Override
    public void responseReceived(int responseCode, String errorMessage) {
        log.debug("Response received: {} {}", responseCode, errorMessage);
        // Starts empty, so when no add or update is pending, default error codes give an empty
        // message and no dialog is shown.
        String message = "";

        if(addInProgress) {
            message = getString(R.string.svr_add_ringphone_failed);
            addInProgress = false;
        }

        // If both flags were set, the update text wins because it is assigned last.
        if(updateInProgress) {
            message = getString(R.string.svr_update_ringphone_failed);
            updateInProgress = false;
        }

        String displayMessage = messageForErrorCode(responseCode, errorMessage, message);
        // A non-empty message also ends the pending operation: mobile-edit analytics, the error
        // dialog, removal of the progress dialog and a reload.
        if (!displayMessage.isEmpty()) {
            if (deviceBeingEditedIsMobile) {
                analyticsErrorTracking.analyticsSendEditMobileNumberErrorEvent();
            }
            showErrorDialog(displayMessage);
            safeDismissDialog(DIALOG_UPDATE_IN_PROGRESS);
            deviceBeingEditedIsMobile = false;
            refreshRingPhones();
        }
    }

    /**
     * Validation and no-mobile-resource codes append the server text, e.g. an add pending with
     * VALIDATE_PHONE_NUMBER_FAILED gives the add-failed string, a space, then errorMessage; with
     * no flag set, that is a leading space plus errorMessage, which is still non-empty.
     * DELETE_DEVICE_FAILED uses the update-failed string whatever is pending, and other codes
     * return message unchanged, which may be empty.
     */
    private String messageForErrorCode(int responseCode, String errorMessage, String message) {
        String displayMessage;
        switch (ErrorCode.lookup(responseCode)) {
            case VALIDATE_PHONE_NUMBER_FAILED:
            case NO_MOBILE_TELEPHONY_RESOURCE:
                displayMessage = message + " " + errorMessage;
                break;
            case DELETE_DEVICE_FAILED:
                displayMessage = getString(R.string.svr_update_ringphone_failed);
                break;
            default:
                displayMessage = message;
                break;
        }
        return displayMessage;
    }

    @Override
    public void serverUpdateProcessingFinished() {
        // End of server processing: the same cleanup as the timer, with no error dialog.
        safeDismissDialog(DIALOG_UPDATE_IN_PROGRESS);
        deviceBeingEditedIsMobile = false;
        refreshRingPhones();
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog, Bundle args) {
        super.onPrepareDialog(id, dialog, args);

        // Runs on every showDialog, so both ring phone dialogs open with Save disabled until a
        // text watcher enables it.
        switch (id) {
            case DIALOG_NEW_RINGPHONE:
            case DIALOG_EDIT_RINGPHONE:
                Button button = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);

                // The null check guards against a dialog whose positive button is not available.
                if (button != null) {
                    button.setEnabled(false);
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        // Of the dialogs here, only the edit dialog is shown with a Bundle; showDialog without one
        // passes null args and takes the other path.
        if (args == null) {
            return onCreateDialogWithoutData(id);
        } else {
            return onCreateDialogWithData(id, args);
        }
    }

    private void showEditRingPhonesDialog(int position) {
        // The position must be a valid adapter index; the item's isModifiable flag chooses between
        // the edit dialog and the not-editable notice.
        RingPhoneListItem item = (RingPhoneListItem) listAdapter.getItem(position);

        if (item.isModifiable()) {
            // dialog data map
            Bundle data = new Bundle(4);
            data.putString(DIALOG_DATA_RP_LABEL, item.getText());
            data.putString(DIALOG_DATA_RP_NUMBER, item.getNumber());
            data.putBoolean(DIALOG_DATA_RP_IS_EDITABLE, true);
            data.putInt(DIALOG_DATA_POSITION, position);
            removeDialog(DIALOG_EDIT_RINGPHONE); // be sure to remove the dialog otherwise old data goes with it
            showDialog(DIALOG_EDIT_RINGPHONE, data);
        } else {
            showDialog(DIALOG_NOT_EDITABLE);
        }
    }

    //===================================
    // -- private methods --
    //===================================
    private static void updateSaveButtonStatusForEditDelete(
            final AlertDialog dialog,
            final EditText labelET,
            final EditText numberET,
            final EditText smsAddressET,
            final String originalRingPhoneLabel,
            final String originalRingPhoneNumber,
            final String originalRingPhoneSmsAddress) {

        Button saveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        String newRingPhoneLabel = labelET.getText().toString();
        String newRingPhoneNumber = numberET.getText().toString();
        String newRingPhoneSmsAddress = smsAddressET.getText().toString();

        if (saveButton != null) {
            saveButton.setEnabled(!StringUtil.isBlank(newRingPhoneLabel) &&
                    !StringUtil.isBlank(newRingPhoneNumber) &&
                    (!newRingPhoneLabel.equals(originalRingPhoneLabel) ||
                            !newRingPhoneNumber.equals(originalRingPhoneNumber) ||
                            !newRingPhoneSmsAddress.equals(originalRingPhoneSmsAddress)) &&
                    isValidSmsAddress(newRingPhoneSmsAddress));
        }
    }

    /**
     * Rule for the add dialog: Save is enabled once both the label and the number are non-blank;
     * there is no change check and no SMS field.
     */
    private static void updateSaveButtonStatusForNewNumber(final AlertDialog dialog, final EditText labelET, final EditText numberET) {
        Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);

        if (button != null) {
            String ringPhoneLabel = labelET.getText().toString();
            String ringPhoneNumber = numberET.getText().toString();

            button.setEnabled(!StringUtil.isBlank(ringPhoneLabel) && !StringUtil.isBlank(ringPhoneNumber));
        }
    }

    private void deleteSelectedRingPhone(int position) {
        RingPhoneListItem item = (RingPhoneListItem) listAdapter.getItem(position);

        // Only items already known to the server are deleted; for any other item nothing happens.
        if (item.isServerUpdated()) {
            // provide feedback on the delete
            deviceHandler.deleteDevice(item.getDeviceId());
            // The item is removed from the adapter at once; the next refresh reloads the list from
            // deviceHandler.
            listAdapter.removeItem(item);
        }
    }

    //===================================
    // -- private dialog methods --
    //===================================

    private Dialog onCreateDialogWithoutData(int id) {
        Dialog dialog;

        switch (id) {
            // The edit dialog needs its Bundle, so none is built on this path.
            case DIALOG_EDIT_RINGPHONE:
                dialog = null;
                break;
            case DIALOG_NEW_RINGPHONE:
                dialog = createNewRingphoneDialog();
                break;
            case DIALOG_UPDATE_IN_PROGRESS:
                dialog = createUpdateInProgressDialog();
                break;
            case DIALOG_NOT_EDITABLE:
                dialog = createNotEditableDialog();
                break;
            default:
                dialog = null;
            }

        return dialog;
    }

    private Dialog createNewRingphoneDialog() {
        AlertDialog.Builder ab = new AlertDialog.Builder(this);
        return handleNewNumberDialog(ab);
    }

    private Dialog createUpdateInProgressDialog() {
        ProgressDialog pd = new ProgressDialog(this);
        // Cancelable so the user can dismiss it; the timer in displayUpdatingDialog also removes
        // it.
        pd.setCancelable(true);
        pd.setIndeterminate(true);
        pd.setTitle(getString(R.string.update_in_progress));
        pd.setMessage(getString(R.string.update_in_progress_msg));

        return pd;
    }

    private Dialog createNotEditableDialog() {
        AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
        alertbox.setTitle(getString(R.string.app_name))
                .setMessage(getString(R.string.unable_modify_ringphone))
                .setPositiveButton(getString(R.string.ok), new ViewUtil.DismissOnClickListener());

        return alertbox.create();
    }

    private Dialog onCreateDialogWithData(int id, Bundle data) {
        Dialog dialog;

        switch (id) {
            case DIALOG_EDIT_RINGPHONE:
                // Missing keys fall back to empty strings and position -1.
                String label = data.containsKey(DIALOG_DATA_RP_LABEL) ? data.getString(DIALOG_DATA_RP_LABEL) : "";
                String number = data.containsKey(DIALOG_DATA_RP_NUMBER) ? data.getString(DIALOG_DATA_RP_NUMBER) : "";
                int position = data.containsKey(DIALOG_DATA_POSITION) ? data.getInt(DIALOG_DATA_POSITION) : -1;

                AlertDialog.Builder ab = new AlertDialog.Builder(this);
                dialog = handleEditNumberDialog(ab, label, number, position);
                break;
            case DIALOG_NEW_RINGPHONE:
            case DIALOG_UPDATE_IN_PROGRESS:
            case DIALOG_NOT_EDITABLE:
            default:
                dialog = null;
                break;
            }

        return dialog;
    }

    private void sendUpdateMobileRequest(final Device mobileDeviceToBeUpdated, final String smsAddress){
        // Marks the pending update as mobile so that a failure response also sends the
        // mobile-number error event.
        deviceBeingEditedIsMobile = true;

        // Mobile edits go to the account setup API instead of deviceHandler: the label, number and
        // SMS address travel in one request.
        SetupAccountRequest setupAccountRequest = new SetupAccountRequest();
        setupAccountRequest.setMobileDisplayName(mobileDeviceToBeUpdated.getLabel());
        setupAccountRequest.setMobileNumber(mobileDeviceToBeUpdated.getNumber());
        setupAccountRequest.setSmsAddress(smsAddress);

        // persist smsAddress for reuse
        preferences.edit().putString("prefs_sms_address", smsAddress).commit();

        // Reports only whether any SMS address was configured.
        analyticsFeatureTracking.analyticsSendMobileSmsConfigured(!TextUtils.isEmpty(smsAddress));

        // A failure of this request is reported by EditMobileDeviceHandler; on success that
        // handler does nothing.
        engine.sendRequest(APIType.SETUP_ACCOUNT, setupAccountRequest, mobileDeviceToBeUpdated.getNumber(), new EditMobileDeviceHandler());
    }

    private void handleNumberUpdate(EditText labelET,
                                    EditText numberET,
                                    EditText smsAddressET,
                                    Device originalDevice,
                                    String originalRingPhoneLabel,
                                    String originalRingPhoneNumber) {
        // The new Device keeps the original id and tag type and takes its label and number from
        // the fields.
        Device deviceObject = new Device(originalDevice.getId(), labelET.getText().toString(), numberET.getText().toString(), originalDevice.getDeviceTagType());

        // Passing the original label and number lets isDuplicateDevice skip the fields the user
        // left unchanged.
        if (isDeviceValid(deviceObject, originalRingPhoneLabel, originalRingPhoneNumber)){
            updateInProgress = true;

            // show we're working on something
            displayUpdatingDialog();

            // Mobile devices go through the setup request, which also carries the SMS field; other
            // devices are updated through deviceHandler.
            if (deviceObject.getDeviceTagType() == DeviceTagType.MOBILE) {
                sendUpdateMobileRequest(deviceObject, smsAddressET.getText().toString());
            } else {
                deviceHandler.updateDevice(deviceObject);
            }
        }
    }

    private void handleNewNumberCreation(EditText labelET, EditText numberET) {
        Device deviceObject = new Device();
        deviceObject.setLabel(labelET.getText().toString());
        deviceObject.setNumber(numberET.getText().toString());
        // New entries are tagged OTHER, so they never take the mobile update path later.
        deviceObject.setDeviceTagType(DeviceTagType.OTHER);
        // The id is a random int in string form, and it may be negative.
        deviceObject.setId(String.valueOf(RANDOM.nextInt()));

        // Null originals make isDuplicateDevice compare both the label and the number with every
        // existing device.
        if (isDeviceValid(deviceObject, null, null)){
            // show we're working on something
            displayUpdatingDialog();

            addInProgress = true;
            deviceHandler.addDevice(deviceObject);
        }
    }

    //===================================
    // -- dialog methods --
    //===================================

    private Dialog handleNewNumberDialog(AlertDialog.Builder ab) {
        AlertDialog dialog;
        LayoutInflater launchbar = getLayoutInflater();
        View dialogLayout = launchbar.inflate(R.layout.new_ringphone_dialog, null);
        final EditText labelEditText = dialogLayout.findViewById(R.id.name);
        final EditText numberEditText = dialogLayout.findViewById(R.id.number);

        ab.setTitle(getString(R.string.new_ringphones_label));
        ab.setView(dialogLayout);
        ab.setPositiveButton(getString(R.string.save),
                (dialog1, which) -> handleNewNumberCreation(labelEditText, numberEditText));

        // Cancel button
        ab.setNegativeButton(getString(R.string.cancel), new ViewUtil.CancelOnClickListener());

        dialog = ab.create();
        // The Done-key hookup waits for the show listener because it needs the positive button of
        // the shown dialog.
        dialog.setOnShowListener(dialog1 -> setEditTextOnEditorActionListener(numberEditText, ((AlertDialog) dialog1).getButton(AlertDialog.BUTTON_POSITIVE)));

        // Watchers recheck the Save rule after each edit of either field.
        setupTextWatchersForNewNumberDialog(dialog, labelEditText, numberEditText);
        return dialog;
    }

    private Dialog handleEditNumberDialog(AlertDialog.Builder ab, String label, String number, int position) {
        AlertDialog dialog;
        LayoutInflater launchbar = getLayoutInflater();
        View dialogLayout = launchbar.inflate(R.layout.new_ringphone_dialog, null);
        final EditText labelET = dialogLayout.findViewById(R.id.name);
        final EditText numberET = dialogLayout.findViewById(R.id.number);
        final View smsAddressLabel = dialogLayout.findViewById(R.id.my_phones_sms_label);
        final EditText smsAddressET = dialogLayout.findViewById(R.id.sms_address);

        // use latest sms address if one exists
        String smsAddress = preferences.getString("prefs_sms_address", "");

        ab.setTitle(getString(R.string.ring_phone_edit_dialog_label));
        // The fields are filled before the watchers are attached, so these setText calls do not
        // enable Save.
        labelET.setText(label);
        numberET.setText(number);
        smsAddressET.setText(smsAddress);
        ab.setView(dialogLayout);

        // number to edit
        RingPhoneListItem item = (RingPhoneListItem) listAdapter.getItem(position);
        // The position indexes the adapter as it was when the dialog was created.
        final Device originalDevice = item.getDeviceObj();
        // The SMS field is shown only for mobile items, but the Save rule checks its text for
        // every item.
        if (item.isMobile()) {
            smsAddressLabel.setVisibility(View.VISIBLE);
            smsAddressET.setVisibility(View.VISIBLE);
        }

        // original text
        final String originalRingPhoneLabel = labelET.getText().toString();
        // Read back from the fields, so they equal the label and number just set.
        final String originalRingPhoneNumber = numberET.getText().toString();

        // Save button
        ab.setPositiveButton(getString(R.string.save),
                (dialog1, which) -> handleNumberUpdate(labelET, numberET, smsAddressET, originalDevice, originalRingPhoneLabel, originalRingPhoneNumber));

        // Cancel button
        ab.setNegativeButton(getString(R.string.cancel), new ViewUtil.CancelOnClickListener());

        dialog = ab.create();
        // The saved SMS address is the baseline for change detection, so editing only that field
        // can enable Save.
        setupTextWatchersForEditDeleteDialogs(dialog, labelET, numberET, smsAddressET, label, number, smsAddress);
        dialog.setOnShowListener(dialog1 -> {
            final Button saveButton = ((AlertDialog) dialog1).getButton(AlertDialog.BUTTON_POSITIVE);
            // Done triggers Save from the last visible field: the SMS field for mobile items,
            // otherwise the number.
            if (smsAddressET.getVisibility() == View.VISIBLE) {
                setEditTextOnEditorActionListener(smsAddressET, saveButton);
            } else {
                setEditTextOnEditorActionListener(numberET, saveButton);
            }
        });

        return dialog;
    }

    private void setEditTextOnEditorActionListener(EditText editText, Button saveButton) {
        // Sets the keyboard action to Done. Done or Enter presses Save only while Save is enabled;
        // otherwise it returns false so the event is handled normally.
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setOnEditorActionListener((view, actionId, event) -> {
            if (saveButton.isEnabled() && InputUtil.isImeActionDoneOrEnterKey(actionId, event)) {
                saveButton.callOnClick();
                return true;
            }
            return false;
        });
    }

    private void showDeleteNumberDialog(final int itemPosition) {
        // The message is built now, from the item at this position.
        DeletePhoneDialog dialogFragment = DeletePhoneDialog.newInstance(getDeletePhoneMessage(itemPosition));
        dialogFragment.setOnPositiveClick(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Runs only from the fragment's Delete button.
                deleteSelectedRingPhone(itemPosition);
                dialogInterface.dismiss();
            }
        });
        showDialogFragment(dialogFragment, DeletePhoneDialog.TAG);
    }

    private String getDeletePhoneMessage(int itemPosition) {
        RingPhoneListItem item = (RingPhoneListItem) listAdapter.getItem(itemPosition);
        StringBuilder dialogMessage = new StringBuilder(256);
        // The message is the label, a newline, the number and a newline. If the item is known to
        // the server and is the selected callback device, a replacement notice follows. That
        // notice names the default callback device as its label, a newline and a space, then its
        // number. With no default device, the notice is a VoIP text, else a direct-dial text, else
        // a "nothing" text, chosen in that order by capabilities.
        dialogMessage.append(item.getText()).append('\n').append(item.getNumber()).append('\n');

        if (item.isServerUpdated()) {
            // tack on a warning if we're deleting the selected callback number
            Device customerCallbackDevice = callOrigination.getSelectedCallbackDevice();

            // A null selected callback device skips the warning.
            if (customerCallbackDevice != null && item.getDeviceId().equals(customerCallbackDevice.getId())) {
                dialogMessage.append(getString(R.string.edit_ringphone_delete_confirm_replace));

                // our suggested callback number replacement
                Device cesCallbackDevice = callOrigination.getDefaultCesCallbackDevice();

                if (cesCallbackDevice == null) {
                    // if no suggested replacement number, then we use voip or ec500
                    if (capabilities.can(Capabilities.Capability.VOIP_CALL)) {
                        dialogMessage.append(getString(R.string.edit_ringphone_delete_confirm_voip));
                    } else if (capabilities.can(Capabilities.Capability.DIRECT_DIAL)) {
                        dialogMessage.append(getString(R.string.edit_ringphone_delete_confirm_ec500));
                    } else {
                        dialogMessage.append(getString(R.string.edit_ringphone_delete_confirm_nothing));
                    }
                } else {
                    dialogMessage.append(cesCallbackDevice.getLabel()).append("\n ").append(cesCallbackDevice.getNumber());
                }
            }
        }
        return dialogMessage.toString();
    }

    private static void setupTextWatchersForNewNumberDialog(final AlertDialog dialog, final EditText labelET, final EditText numberET) {
        // One watcher shared by both fields reruns the add-dialog Save rule after any change.
        BaseTextWatcher all = new BaseTextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) {
                updateSaveButtonStatusForNewNumber(dialog, labelET, numberET);
            }
        };

        labelET.addTextChangedListener(all);
        numberET.addTextChangedListener(all);
    }

    private void setupTextWatchersForEditDeleteDialogs(
            final AlertDialog dialog,
            final EditText labelET,
            final EditText numberET,
            final EditText smsAddressET,
            final String originalRingPhoneLabel,
            final String originalRingPhoneNumber,
            final String originalRingPhoneSmsAddress) {
        // Label and number changes only recheck Save.
        BaseTextWatcher labelOrNumberWatcher = new BaseTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                updateSaveButtonStatusForEditDelete(dialog, labelET, numberET, smsAddressET, originalRingPhoneLabel, originalRingPhoneNumber, originalRingPhoneSmsAddress);
            }
        };
        // SMS changes also set or clear the field's inline error and then recheck Save.
        BaseTextWatcher smsAddressWatcher = new BaseTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // validate sms address
                String enteredSmsAddress = smsAddressET.getText().toString();

                // set error for invalid sms address only (after text change)
                if (isValidSmsAddress(enteredSmsAddress)) {
                    smsAddressET.setError(null);
                } else {
                    smsAddressET.setError(getString(R.string.invalid_sms_address));
                }

                // validate save on each sms entry
                updateSaveButtonStatusForEditDelete(dialog, labelET, numberET, smsAddressET, originalRingPhoneLabel,
                        originalRingPhoneNumber, originalRingPhoneSmsAddress);
            }
        };

        labelET.addTextChangedListener(labelOrNumberWatcher);
        numberET.addTextChangedListener(labelOrNumberWatcher);
        smsAddressET.addTextChangedListener(smsAddressWatcher);
    }

    /**
     * Removes the managed dialog with the given id.
     */
    private void safeDismissDialog(int dialog) {
        removeDialog(dialog);
    }

    private void displayUpdatingDialog() {
        // Shows the progress dialog and schedules cleanup after SCHEDULE_EXECUTION_DELAY_MS, 10
        // 000 ms, even if a callback has already cleaned up. The cleanup removes the dialog,
        // clears the mobile flag and reloads the list, which also resets both in-progress flags.
        showDialog(DIALOG_UPDATE_IN_PROGRESS);

        // Handler() binds to the calling thread's looper; the callers here run from dialog button
        // clicks on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    safeDismissDialog(DIALOG_UPDATE_IN_PROGRESS);
                    deviceBeingEditedIsMobile = false;
                    refreshRingPhones();
                } catch (RuntimeException e) {
                    // just in case activity no longer around
                    log.warn("Caught exception: {}", e.getMessage());
                }
            }
        }, SCHEDULE_EXECUTION_DELAY_MS);
    }

    private boolean isDeviceValid(Device device, String originalLabel, String originalNumber) {
        boolean valid;

        // A blank label or number fails without any message; a duplicate fails with a dialog; only
        // a device that passes both checks is accepted.
        if (StringUtil.isBlank(device.getLabel()) || StringUtil.isBlank(device.getNumber())) {
            valid = false;  // blank device label or number not valid
        } else if (isDuplicateDevice(device, originalLabel, originalNumber)) {
            showDuplicateEntriesDialog();
            valid = false;  // duplicate device names or numbers not valid
        } else {
            valid = true;  // devices that aren't blank or duplicate are valid
        }

        return valid;
    }

    /**
     * Add mode (both originals null): a label equal to any existing label ignoring case, or an
     * identical number, is a duplicate. Edit mode: the label is checked only if it differs from
     * the original, compared case-sensitively, and then it is matched against every device
     * ignoring case; the number is handled likewise with exact matching. E.g. renaming "Home" to
     * "Office" when "office" exists is a duplicate, while changing only the number checks just the
     * number.
     */
    private boolean isDuplicateDevice(Device device, String originalLabel, String originalNumber) {
        boolean duplicate = false;

        // check for duplicates
        List<Device> currentDevices = deviceHandler.getAllNotDeleted();

        if (originalLabel == null && originalNumber == null) {
            for (Device currentDevice : currentDevices) {
                if (device.getLabel().equalsIgnoreCase(currentDevice.getLabel()) || device.getNumber().equals(currentDevice.getNumber())) {
                    duplicate = true;
                    break;
                }
            }
        } else {
            for (Device currentDevice : currentDevices) {
                // new or non-matching labels must not match an existing device's label
                if (originalLabel != null && !originalLabel.equals(device.getLabel())
                        && device.getLabel().equalsIgnoreCase(currentDevice.getLabel())) {
                    duplicate = true;
                    break;
                }
                // new or non-matching number must not match an existing device's number
                if (originalNumber != null && !originalNumber.equals(device.getNumber())
                        && device.getNumber().equals(currentDevice.getNumber())) {
                    duplicate = true;
                    break;
                }
            }
        }

        return duplicate;
    }

    private void showDuplicateEntriesDialog() {
        AlertDialog.Builder ab = new AlertDialog.Builder(this);

        AlertDialog dialog = ab.setMessage(getString(R.string.edit_ringphones_duplicate))
                .setTitle(getString(R.string.app_name))
                .setPositiveButton(getString(R.string.ok), null)
                .setCancelable(true).create();

        // Shown directly, outside showDialog and the fragment manager.
        dialog.show();
    }

    private void showErrorDialog(String errorMessage) {
        log.debug("Error: {}", errorMessage);
        EditPhoneErrorDialog dialogFragment = EditPhoneErrorDialog.newInstance(errorMessage);
        showDialogFragment(dialogFragment, EditPhoneErrorDialog.TAG);
    }

    private void refreshRingPhones() {
        // this will refresh the screen with the latest data
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clears and refills the list from deviceHandler, then resets both in-progress
                // flags, so a later responseReceived sees no pending operation.
                listAdapter.clear();
                listAdapter.addItemsByList(deviceHandler.getAllNotDeleted());
                listAdapter.notifyDataSetChanged();
                addInProgress = false;
                updateInProgress = false;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
        // Back on a screen opened at login starts MainActivity and finishes this one; super is
        // still called afterwards.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && launchedFromLogin) {
            // if launched from login, redirect to main activity
            Intent i = new Intent(EditRingPhonesActivity.this, MainActivity.class);
            startActivity(i);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handler for the mobile setup request: a null or unsuccessful result shows the account-setup
     * failure text on the UI thread, and success needs no action here.
     */
    private class EditMobileDeviceHandler implements IResponseHandler {
        @Override
        public void handleResponse(final ServerOpResult result) {
            if (result == null || !result.isSuccess()) {

                // show failure dialog
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showErrorDialog(getString(R.string.svr_account_setup_failed));
                    }
                });
            }
        }
    }

    private void showDialogFragment(DialogFragment dialogFragment, String tag) {
        // Create and show the dialog, replacing any previous one with the same tag.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Any earlier fragment with this tag is removed in the same transaction before the new one
        // is shown; adding the transaction to the back stack lets Back pop the dialog.
        Fragment prev = getSupportFragmentManager().findFragmentByTag(tag);
        if (prev != null) {
            ft.remove(prev);
        }

        ft.addToBackStack(null);

        dialogFragment.show(ft, tag);
    }

    /**
     * Error alert whose message arrives in the arguments Bundle, which the fragment keeps when it
     * is recreated.
     */
    public static class EditPhoneErrorDialog extends DialogFragment {

        public static final String ARG_ERROR_MESSAGE = "error_message";
        public static final String TAG = "PHONES_ERROR_DIALOG_FRAGMENT";

        /**
         * Create a new instance of this dialog fragment, providing the error message
         * to display.
         */
        public static EditPhoneErrorDialog newInstance(String errorMessage) {
            EditPhoneErrorDialog fragment = new EditPhoneErrorDialog();
            Bundle args = new Bundle();
            args.putString(ARG_ERROR_MESSAGE, errorMessage);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = getArguments();

            return new AlertDialog.Builder(getActivity())
                    .setMessage(args.getString(ARG_ERROR_MESSAGE))
                    .setTitle(getString(R.string.app_name))
                    .setPositiveButton(getString(R.string.ok), null)
                    .setCancelable(true).create();
        }
    }

    /**
     * Delete confirmation whose message comes from its arguments; the Delete action is a listener
     * held in a field set after newInstance.
     */
    public static class DeletePhoneDialog extends DialogFragment {

        public static final String ARG_MESSAGE = "message";
        public static final String TAG = "PHONES_ERROR_DIALOG_FRAGMENT";
        /**
         * Set through setOnPositiveClick before the fragment is shown, and handed to the Delete
         * button when the dialog is created.
         */
        private DialogInterface.OnClickListener onPositiveClick;

        /**
         * Create a new instance of this dialog fragment, providing the delete confirmation
         * message to display.
         */
        public static DeletePhoneDialog newInstance(String deletePhoneMessage) {
            DeletePhoneDialog fragment = new DeletePhoneDialog();
            Bundle args = new Bundle();
            args.putString(ARG_MESSAGE, deletePhoneMessage);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle args = getArguments();

            return new AlertDialog.Builder(getActivity())
                    .setTitle(getString(R.string.edit_ringphone_delete_dialog_title))
                    .setMessage(args.getString(ARG_MESSAGE))
                    .setPositiveButton(getString(R.string.delete), onPositiveClick)
                    .setNegativeButton(getString(R.string.cancel), new ViewUtil.CancelOnClickListener())
                    .setCancelable(true).create();
        }

        public void setOnPositiveClick(DialogInterface.OnClickListener onPositiveClick) {
            this.onPositiveClick = onPositiveClick;
        }
    }

    /**
     * Checks if the sms address is valid email formatted address
     * @param smsAddress the sms address to be checked
     * @return {@code true} if the sms address is blank or valid
     */
    private static boolean isValidSmsAddress(String smsAddress) {
        if (StringUtil.isBlank(smsAddress)) {
            return true;
        }
        return Patterns.EMAIL_ADDRESS.matcher(smsAddress).matches();
    }
}
