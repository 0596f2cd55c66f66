/*
 * Shows and edits the list of ring phones that a RingPhonesModel holds, and passes every add, edit
 * and delete to that model. The model's LiveData drives the list adapter and the visibility of the
 * add menu item. The model calls back through RingPhonesUi to show progress, duplicate and error
 * dialogs. Add, edit, progress and not-editable dialogs use the legacy showDialog/onCreateDialog
 * API keyed by integer ids. Delete confirmations and errors are DialogFragments that share one
 * tag. Model listeners are registered in onResume and unregistered in onPause, so model callbacks
 * are expected only while the activity is resumed.
 */
package com.jaltatia.android.flare.settings.ringphones

import android.app.AlertDialog
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.ContextMenu
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.android.flare.FlareDaggerAppCompatActivity
import com.jaltatia.android.flare.MainActivity
import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.callOrigination.models.CallOrigination
import com.jaltatia.android.flare.capabilities.Capabilities
import com.jaltatia.android.flare.commonViews.ViewUtil
import com.jaltatia.android.flare.injection.DefaultSharedPreferences
import com.jaltatia.android.flare.util.BaseTextWatcher
import com.jaltatia.android.flare.util.InputUtil
import com.jaltatia.clientservices.uccl.logging.LoggerFactory
import javax.inject.Inject

/**
 * Ids for the deprecated showDialog/removeDialog API; onCreateDialog dispatches on them, and
 * onPrepareDialog disables Save only for the new and edit dialogs.
 */
private const val DIALOG_NEW_RINGPHONE = 0
private const val DIALOG_EDIT_RINGPHONE = 1
private const val DIALOG_UPDATE_IN_PROGRESS = 10
private const val DIALOG_CANNOT_MODIFY_NUMBER = 11

/**
 * Keys read from the Bundle passed to showDialog for the edit dialog; a missing key falls back to
 * empty text, or to position -1.
 */
private const val DIALOG_DATA_RP_LABEL = "DIALOG_DATA_RP_LABEL"
private const val DIALOG_DATA_RP_NUMBER = "DIALOG_DATA_RP_NUMBER"
private const val DIALOG_DATA_POSITION = "DIALOG_DATA_POSITION"

/**
 * The delete confirmation and the error dialog share this tag, so showing either one first removes
 * whatever fragment still holds the tag.
 */
private const val PHONES_ERROR_DIALOG_FRAGMENT = "PHONES_ERROR_DIALOG_FRAGMENT"

/**
 * Save is enabled only when every given field has non-whitespace text; for example, name "Desk"
 * with number "  " leaves it disabled. The safe call skips the update when getButton returns null.
 */
private fun updateSaveButtonStatusForNewNumber(dialog: AlertDialog, vararg textFields: EditText) {
    dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.isEnabled = textFields.all { !it.text.toString().isBlank() }
}

/**
 * One watcher instance serves all the fields, so an edit in any field rechecks every field passed
 * here.
 */
internal fun setupTextWatchersForNewNumberDialog(alertDialog: AlertDialog, vararg textFields: EditText) {

    val afterTextChanged: (Editable) -> Unit = { updateSaveButtonStatusForNewNumber(alertDialog, *textFields) }
    val textWatcher = object : BaseTextWatcher() {
        override fun afterTextChanged(s: Editable) = afterTextChanged.invoke(s)
    }
    textFields.forEach { it.addTextChangedListener(textWatcher) }
}

internal fun isValidSmsAddress(smsAddress: String?) =
        // assume that 'blank' email is valid (basically means clearing sms number)
        smsAddress?.isBlank() ?: false || Patterns.EMAIL_ADDRESS.matcher(smsAddress).matches()

class EditRingPhonesActivity : FlareDaggerAppCompatActivity(), RingPhonesUi, RingPhoneListItemSelectedListener {

    private val log = LoggerFactory.getLogger(EditRingPhonesActivity::class.java)

    // Assigned in onCreate from modelFactory; observers, menus and dialogs all read it, so none of
    // them may run before onCreate.
    private lateinit var model: RingPhonesModel<*>

    // Constructed with this activity, which implements RingPhoneListItemSelectedListener and
    // receives its select and delete requests.
    private val listAdapter = EditRingPhonesListAdapter(this)

    @Inject internal
    lateinit var modelFactory: RingPhonesModelFactory

    @Inject internal
    lateinit var callOrigination: CallOrigination

    @DefaultSharedPreferences
    @Inject internal
    lateinit var preferences: SharedPreferences

    @Inject internal
    lateinit var capabilities: Capabilities

    // True if this Activity has been launched from the login setup flow
    private var launchedFromLogin: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before setContentView so that the layout inflates with it.
        if (isDeviceVantageK155AndNotInMultiWindowMode) {
            setTheme(R.style.Theme_Communicator_Light_Details_K155)
        }

        setContentView(R.layout.activity_edit_ring_phones)

        val intent = intent
        if (intent != null) {
            val extras = intent.extras
            if (extras != null) {
                // A missing extra leaves this false, and then the back key keeps its default
                // behaviour in onKeyDown.
                launchedFromLogin = extras.getBoolean("setupLaunchScreen", false)
            }
        }

        // Created before the list and the observers below because both observers, and the menu
        // callbacks they trigger, dereference the model.
        model = modelFactory.createRingPhonesModel(this)

        val list = findViewById<RecyclerView>(R.id.phone_list)!!
        list.adapter = listAdapter
        // Long-pressing a row reaches myCreateContextMenu, which adds the item menu only for rows
        // the model reports as possibly deletable.
        registerForContextMenu(list)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayUseLogoEnabled(true)
            setDisplayShowTitleEnabled(true)
        }

        // when the state of the ring phones model changes, refresh the ring phones list
        model.listItems.observe(this, Observer {
            // Hands the model's newest list to the adapter, which replaces the rows shown.
            listAdapter.submitList(it)
        })

        // Rebuilds the options menu whenever adding is switched on or off, so that
        // onPrepareOptionsMenu reads the new flag.
        model.addItemEnabled.observe(this, Observer { invalidateOptionsMenu() })
    }

    override fun onCreateOptionsMenu(newMenu: Menu): Boolean {
        menuInflater.inflate(R.menu.edit_ring_phones, newMenu)
        val item = newMenu.findItem(R.id.add_ring_phone)
        // Show the "Add Ringphone" item only when adding is enabled
        val enabled = model.addItemEnabled.value!!
        log.debug("create menu: enabled is {}", enabled)
        item.isVisible = enabled

        item.setOnMenuItemClickListener {
            // removeDialog discards the cached dialog, so each add starts from newly inflated,
            // empty fields instead of the last entry.
            removeDialog(DIALOG_NEW_RINGPHONE)
            showDialog(DIALOG_NEW_RINGPHONE)
            true
        }

        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val item = menu.findItem(R.id.add_ring_phone)
        // Update the "Add Ringphone" menu item visibility
        val enabled = model.addItemEnabled.value!!
        log.debug("prepare menu: enabled is {}", enabled)
        item.isVisible = enabled
        return true
    }

    // Every item is reported as handled; only the home/up item finishes the activity.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on every resume picks up changes made while the activity was paused and its
        // listeners were off.
        model.registerListeners()
        refreshRingPhones()
    }

    override fun onPause() {
        super.onPause()
        model.unregisterListeners()
    }

    override fun myCreateContextMenu(menu: ContextMenu, item: RingPhoneListItem) {
        // Rows the model does not consider deletable get no context menu at all.
        if (model.isListItemPotentiallyDeletable(item)) {
            menuInflater.inflate(R.menu.ring_phones_list_item_menu, menu)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onPrepareDialog(id: Int, dialog: Dialog, data: Bundle?) {
        // Runs on every showDialog, including reuse of a cached dialog, so Save always starts
        // disabled until a text watcher enables it.
        super.onPrepareDialog(id, dialog, data)

        if (id == DIALOG_NEW_RINGPHONE || id == DIALOG_EDIT_RINGPHONE) {
            (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)?.isEnabled = false
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateDialog(id: Int, data: Bundle?): Dialog? {
        // With data, the data path is tried first; when it returns null (any id other than edit),
        // the no-data path builds the dialog. The edit dialog shown without data falls through to
        // null.
        val dialog = data?.let { onCreateDialogWithData(id, it) }
        return dialog ?: onCreateDialogWithoutData(id)
    }

    override fun onRingPhoneListItemSelected(item: RingPhoneListItem) {
        showEditRingPhonesDialog(item)
    }

    override fun onRingPhoneListItemDeleteRequested(item: RingPhoneListItem) {
        showDeleteNumberDialog(item)
    }

    private fun showEditRingPhonesDialog(item: RingPhoneListItem) {
        // Each edit removes the cached dialog so it shows this item's values. The not-editable
        // dialog has fixed content, so its cached copy is reused.
        if (model.isListItemEditable(item)) {
            removeDialog(DIALOG_EDIT_RINGPHONE)
            showDialog(DIALOG_EDIT_RINGPHONE, model.getEditListItemBundle(item))
        } else {
            showDialog(DIALOG_CANNOT_MODIFY_NUMBER)
        }
    }

    // Builds the dialogs that need no Bundle; unknown ids return null.
    private fun onCreateDialogWithoutData(id: Int): Dialog? {
        return when (id) {
            DIALOG_NEW_RINGPHONE -> createNewRingphoneDialog()
            DIALOG_UPDATE_IN_PROGRESS -> createUpdateInProgressDialog()
            DIALOG_CANNOT_MODIFY_NUMBER -> createNotEditableDialog()
            else -> null
        }
    }

    private fun createUpdateInProgressDialog(): Dialog {
        return ProgressDialog(this).apply {
            setCancelable(true)
            isIndeterminate = true
            setTitle(getString(R.string.update_in_progress))
            setMessage(getString(R.string.update_in_progress_msg))
        }
    }

    private fun createNotEditableDialog(): Dialog {
        return AlertDialog.Builder(this)
                .setTitle(getString(R.string.app_name))
                .setMessage(getString(R.string.unable_modify_ringphone))
                .setPositiveButton(getString(R.string.ok), ViewUtil.DismissOnClickListener())
                .create()
    }

    // Save passes the raw text of both fields to createNewNumberEntry, including the name field
    // when it is hidden and empty.
    private fun createNewRingphoneDialog(): Dialog {
        val content = layoutInflater.inflate(R.layout.new_ringphone_dialog, null)

        val nameLabel = content.findViewById<View>(R.id.name_label)!!
        val name = content.findViewById<EditText>(R.id.name)!!
        val number = content.findViewById<EditText>(R.id.number)!!

        val shouldNameBeVisible = model.shouldNameBeVisible
        nameLabel.visibility = if (shouldNameBeVisible) View.VISIBLE else View.GONE
        name.visibility = if (shouldNameBeVisible) View.VISIBLE else View.GONE

        val dialog = AlertDialog.Builder(this).apply {
            setTitle(getString(R.string.new_ringphones_label))
            setView(content)
            setPositiveButton(getString(R.string.save)) { _, _ ->
                model.createNewNumberEntry(name.text.toString(), number.text.toString())
            }
            setNegativeButton(getString(R.string.cancel), ViewUtil.CancelOnClickListener())
        }.create()

        // The positive button is fetched inside the show listener, where getButton returns it.
        dialog.setOnShowListener {
            val okButton = (it as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)

            number.setEditTextOnEditorActionListener(okButton)
        }

        // Watchers go only on visible fields, so a hidden name is not required before Save is
        // enabled.
        if (shouldNameBeVisible) {
            setupTextWatchersForNewNumberDialog(dialog, name, number)
        } else {
            setupTextWatchersForNewNumberDialog(dialog, number)
        }

        return dialog
    }

    private fun onCreateDialogWithData(id: Int, data: Bundle): Dialog? {
        when (id) {
            DIALOG_EDIT_RINGPHONE -> {
                val builder = AlertDialog.Builder(this)
                val rpLabel = if (data.containsKey(DIALOG_DATA_RP_LABEL)) data.getString(DIALOG_DATA_RP_LABEL) else ""
                val rpNumber = if (data.containsKey(DIALOG_DATA_RP_NUMBER)) data.getString(DIALOG_DATA_RP_NUMBER) else ""
                // -1 marks a missing position, and it is passed on to model.getItem unchanged.
                val position = if (data.containsKey(DIALOG_DATA_POSITION)) data.getInt(DIALOG_DATA_POSITION) else -1
                return handleEditNumberDialog(builder, rpLabel, rpNumber, position)
            }
            else -> return null
        }
    }

    private fun handleNumberUpdate(nameInput: EditText, numberInput: EditText, smsInput: EditText, oldItem: RingPhoneListItem, oldName: String, oldNumber: String) {
        model.handleNumberUpdate(nameInput.text.toString(), numberInput.text.toString(), smsInput.text.toString(), oldItem, oldName, oldNumber)
    }

    // Builds the edit dialog for one list item, prefilled with its label, number and the shared
    // SMS address. Save sends the new text and the captured old values to the model.
    private fun handleEditNumberDialog(builder: AlertDialog.Builder, label: String?, phoneNumber: String?, itemPosition: Int): Dialog {
        val content = layoutInflater.inflate(R.layout.new_ringphone_dialog, null)

        val nameLabel = content.findViewById<View>(R.id.name_label)!!
        val name = content.findViewById<EditText>(R.id.name)!!
        val number = content.findViewById<EditText>(R.id.number)!!
        val smsLabel = content.findViewById<View>(R.id.my_phones_sms_label)!!
        val smsAddress = content.findViewById<EditText>(R.id.sms_address)!!

        // The SMS preset comes from one preference key, so every item's edit dialog starts with
        // the same address.
        val smsAddressPreset = preferences.getString("prefs_sms_address", "")

        builder.setTitle(getString(R.string.ring_phone_edit_dialog_label))

        name.setText(label)
        number.setText(phoneNumber)
        smsAddress.setText(smsAddressPreset)

        builder.setView(content)
        val item = model.getItem(itemPosition)

        val shouldNameBeVisibleResult = model.shouldNameBeVisible
        nameLabel.visibility = if (shouldNameBeVisibleResult) View.VISIBLE else View.GONE
        name.visibility = if (shouldNameBeVisibleResult) View.VISIBLE else View.GONE

        val shouldSmsBeVisibleResult = model.shouldSmsBeVisible(item)
        smsLabel.visibility = if (shouldSmsBeVisibleResult) View.VISIBLE else View.GONE
        smsAddress.visibility = if (shouldSmsBeVisibleResult) View.VISIBLE else View.GONE

        // Captured after setText, so these hold the text the fields display at the start, which
        // Save hands to the model as the previous values.
        val oldName = name.text.toString()
        val oldNumber = number.text.toString()

        val confirmLabel = getString(R.string.save)
        builder.setPositiveButton(confirmLabel) { _, _ ->
            handleNumberUpdate(name, number, smsAddress, item, oldName, oldNumber)
        }
        builder.setNegativeButton(getString(R.string.cancel), ViewUtil.CancelOnClickListener())

        val dialog = builder.create()

        // The watchers are attached after the fields are prefilled, so the preset text does not
        // trigger them and Save stays disabled until the user types.
        setupTextWatchersForEditDeleteDialogs(dialog, name, number, smsAddress, label, phoneNumber, smsAddressPreset)

        dialog.setOnShowListener {
            val okButton = (it as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)

            // The Done action goes on the last visible field: SMS when it is shown, otherwise the
            // number.
            if (smsAddress.visibility == View.VISIBLE) {
                smsAddress.setEditTextOnEditorActionListener(okButton)
            } else {
                number.setEditTextOnEditorActionListener(okButton)
            }
        }

        return dialog
    }

    // Done or Enter clicks Save only while Save is enabled, so the keyboard cannot skip the
    // watchers' checks. Otherwise the listener returns false and the editor handles the key as
    // usual.
    private fun EditText.setEditTextOnEditorActionListener(okButton: Button) {
        imeOptions = EditorInfo.IME_ACTION_DONE

        setOnEditorActionListener { _, actionId, event ->
            when {
                okButton.isEnabled && InputUtil.isImeActionDoneOrEnterKey(actionId, event) -> {
                    okButton.callOnClick()
                    true
                }
                else -> false
            }
        }
    }

    private fun showDeleteNumberDialog(item: RingPhoneListItem) {
        // The message is taken from the model before the dialog is built; the item is deleted only
        // on the positive click.
        val message = model.getDeletePhoneMessage(item)
        DeletePhoneDialog.newInstance(message).apply {
            setOnPositiveClick { dialog, _ ->
                model.deleteListItem(item)
                dialog.dismiss()
            }
        }.also { showDialogFragment(it, PHONES_ERROR_DIALOG_FRAGMENT) }
    }

    // Name and number share one watcher that rechecks Save. The SMS field has its own watcher that
    // first sets or clears the field's error text and then runs the same check.
    private fun setupTextWatchersForEditDeleteDialogs(dialog: AlertDialog, nameInput: EditText, numberInput: EditText,
                                                      smsInput: EditText, label: String?, phoneNumber: String?,
                                                      smsAddress: String?) {
        val mTextWatcher: TextWatcher = object : BaseTextWatcher() {
            override fun afterTextChanged(`s`: Editable) {
                updateSaveButtonStatusForEditDelete(dialog, nameInput, numberInput, smsInput, label, phoneNumber, smsAddress)
            }
        }
        val mSmsTextWatcher: TextWatcher = object : BaseTextWatcher() {
            override fun afterTextChanged(`s`: Editable) {
                if (isValidSmsAddress(smsInput.text.toString())) {
                    smsInput.error = null
                } else {
                    smsInput.error = getString(R.string.invalid_sms_address)
                }
                updateSaveButtonStatusForEditDelete(dialog, nameInput, numberInput, smsInput, label, phoneNumber, smsAddress)
            }
        }
        nameInput.addTextChangedListener(mTextWatcher)
        numberInput.addTextChangedListener(mTextWatcher)
        smsInput.addTextChangedListener(mSmsTextWatcher)
    }

    // Save is enabled only when the number is non-blank, the name is non-blank if shown, at least
    // one compared field differs from its previous value, and the SMS text is valid. For example,
    // with previous values "Desk", "100" and "", changing the number to "101" enables Save, and
    // changing it back to "100" disables it again.
    @VisibleForTesting
    fun updateSaveButtonStatusForEditDelete(dialog: AlertDialog,
                                            nameInput: EditText,
                                            numberInput: EditText,
                                            smsInput: EditText,
                                            prevName: String?,
                                            prevPhoneNumber: String?,
                                            prevSmsAddress: String?) {
        val name = nameInput.text.toString()
        val phoneNumber = numberInput.text.toString()
        val smsAddress = smsInput.text.toString()
        val positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        positiveButton?.let {
            val phoneNumberEmpty = phoneNumber.isBlank()
            val nameEmpty = model.shouldNameBeVisible && name.isBlank()
            val dataUnchanged = when {
                // The SMS text is compared even when that field is hidden; it still holds the
                // preset from the preferences.
                model.shouldNameBeVisible -> name == prevName && phoneNumber == prevPhoneNumber && smsAddress == prevSmsAddress
                else -> phoneNumber == prevPhoneNumber && smsAddress == prevSmsAddress
            }
            it.isEnabled = !(phoneNumberEmpty || nameEmpty || dataUnchanged
                    || !isValidSmsAddress(smsAddress))
        }
    }

    private fun safeDismissDialog(dialog: Int) {
        // removeDialog both dismisses the dialog and drops the cached instance, so the next
        // showDialog builds it again.
        removeDialog(dialog)
    }

    /*
     * From RingPhonesUi
     */

    override fun displayUpdatingDialog() {
        // Shows the progress dialog, and after 10000 ms dismisses it, clears the model's updating
        // state and refreshes. A RuntimeException in that delayed block is logged, not rethrown.
        showDialog(DIALOG_UPDATE_IN_PROGRESS)
        // After 10 seconds, close the progress dialog and refresh
        Handler().postDelayed({
            try {
                safeDismissDialog(DIALOG_UPDATE_IN_PROGRESS)
                model.clearUpdatingState()
                refreshRingPhones()
            } catch (e: RuntimeException) {
                log.warn("Caught exception: {}", e.message)
            }
        }, 10000L)
    }

    override fun showDuplicateEntriesDialog() {
        // Built new on each call and not tracked by any dialog id.
        AlertDialog.Builder(this)
                .setMessage(getString(R.string.edit_ringphones_duplicate))
                .setTitle(getString(R.string.app_name))
                .setPositiveButton(getString(R.string.ok), null)
                .setCancelable(true)
                .create().show()
    }

    override fun showErrorDialog(errMsg: String) {
        // showErrorDialog touches the fragment manager directly; reportError posts it through
        // runOnUiThread for callers on other threads.
        log.debug("Error: {}", errMsg)
        val dialog = EditPhoneErrorDialog.newInstance(errMsg)
        showDialogFragment(dialog, PHONES_ERROR_DIALOG_FRAGMENT)
    }

    override fun reportError(errMsg: String) {
        runOnUiThread { showErrorDialog(errMsg) }
    }

    private fun refreshRingPhones() {
        model.refreshRingPhones()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // when launched from the login flow, going back opens the main screen
        if (keyCode == KeyEvent.KEYCODE_BACK && launchedFromLogin) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }

        return super.onKeyDown(keyCode, event)
    }

    private fun showDialogFragment(dialogFragment: DialogFragment, tag: String) {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        // Any fragment already under this tag is removed in the same transaction that shows the
        // new one. The back-stack entry lets the back key remove the dialog.
        var prev: Fragment? = fragmentManager.findFragmentByTag(tag)
        if (prev != null) {
            transaction.remove(prev)
        }
        transaction.addToBackStack(null)

        // Create the dialog and show it
        dialogFragment.show(transaction, tag)
    }

    /**
     * Close the update dialog and refresh
     */
    override fun dismissUpdateDialogAndRefresh() {
        // Unlike the delayed path in displayUpdatingDialog, this does not call clearUpdatingState.
        safeDismissDialog(DIALOG_UPDATE_IN_PROGRESS)
        refreshRingPhones()
    }
}
