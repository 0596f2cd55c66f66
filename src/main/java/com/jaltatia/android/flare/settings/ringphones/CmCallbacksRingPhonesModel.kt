/*
 * Builds the ring-phone list from the simultaneous-ring callback destinations held by the call
 * feature service, and turns each add, edit or delete into a complete replacement list sent back
 * through setCallbackNumbers. Edits never change listItems directly. The list and addItemEnabled
 * are rebuilt only by refreshRingPhones, which runs at construction and whenever the registered
 * listener reports a callback status change, so registerListeners must be called for the screen to
 * see its own edits. Failed writes are logged and shown through the ui error dialog on the main
 * thread.
 */
package com.jaltatia.android.flare.settings.ringphones

import android.content.SharedPreferences
import android.content.res.Resources
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.calls.BaseCallFeatureServiceListener
import com.jaltatia.android.flare.csdk.FeatureCompletionFailure
import com.jaltatia.android.flare.csdk.FeatureCompletionSuccess
import com.jaltatia.android.flare.csdk.callbackDestinations
import com.jaltatia.android.flare.csdk.setCallbackNumbers
import com.jaltatia.android.flare.util.PhoneNumberUtil
import com.jaltatia.clientservices.call.CallService
import com.jaltatia.clientservices.call.feature.CallFeatureService
import com.jaltatia.clientservices.call.feature.SimRingCallbackDestination
import com.jaltatia.clientservices.call.feature.SimRingCallbackStatusParameters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * A [RingPhonesModel] implementation that uses simultaneous ring "per call" callback numbers to provide / modify its list items. The callback numbers
 * are set at CM and limited to a max of 4 numbers.
 */
class CmCallbacksRingPhonesModel(private val resources: Resources,
                                 private val preferences: SharedPreferences,
                                 private val ui: RingPhonesUi,
                                 private val callFeatureService: CallFeatureService,
                                 private val coroutineScope: CoroutineScope,
                                 private val callService: CallService):
        RingPhonesModel<CmCallbackRingPhoneListItem> {

    private val log: Logger = LoggerFactory.getLogger(CmCallbacksRingPhonesModel::class.java)

    override fun isListItemPotentiallyDeletable(item: RingPhoneListItem) = true

    override fun isListItemEditable(item: RingPhoneListItem) = true

    override fun shouldSmsBeVisible(item: RingPhoneListItem) = false

    override val shouldNameBeVisible = true
    /**
     * Starts as an empty list rather than null, so the !! reads in getCurrentNumbers, getItem and
     * getEditListItemBundle do not fail before the first posted refresh arrives.
     */
    private val _listItems = MutableLiveData<List<CmCallbackRingPhoneListItem>>(emptyList())
    override val listItems: LiveData<List<CmCallbackRingPhoneListItem>> = _listItems

    /**
     * Stays false until the first refresh is delivered.
     */
    private val _addItemEnabled = MutableLiveData<Boolean>(false)
    override val addItemEnabled: LiveData<Boolean> = _addItemEnabled

    /**
     * Any status change notification triggers a full reload; the callback arguments are not read.
     */
    private val callFeatureServiceListener = object : BaseCallFeatureServiceListener() {
        override fun onSimRingCallbackStatusChanged(callFeatureService: CallFeatureService?, simRingEnabled: Boolean, simRingCBSParam: SimRingCallbackStatusParameters?) {
            refreshRingPhones()
        }
    }

    /**
     * Must stay below the property initializers above, because refreshRingPhones posts to
     * _listItems and _addItemEnabled, and they would still be null if this block ran first.
     */
    init {
        refreshRingPhones()
    }

    /**
     * Snapshot of the destinations currently shown, used as the base for every replacement list.
     */
    private fun getCurrentNumbers(): List<SimRingCallbackDestination> {
        return listItems.value!!.map { it.destination }
    }

    override fun registerListeners() {
        callFeatureService.addListener(callFeatureServiceListener)
    }

    override fun unregisterListeners() {
        callFeatureService.removeListener(callFeatureServiceListener)
    }

    override fun getItem(position: Int) = listItems.value!![position]

    /**
     * Entries with an empty number are dropped, so they cannot be edited or deleted here and do
     * not count toward the limit of 4. postValue delivers on the main thread later, so
     * listItems.value may still hold the old list right after this returns.
     */
    override fun refreshRingPhones() {
        val list = callFeatureService.callbackDestinations
            .filter { it.number.isNotEmpty() }
            .map { CmCallbackRingPhoneListItem(it) }

        _listItems.postValue(list)
        // With 3 non-empty destinations this posts true; with 4 it posts false.
        _addItemEnabled.postValue(list.size < 4)
    }


    override fun getEditListItemBundle(item: RingPhoneListItem): Bundle {
        return bundleOf(
                "DIALOG_DATA_RP_LABEL" to getLabel(item),
                "DIALOG_DATA_RP_NUMBER" to getNumber(item),
                "DIALOG_DATA_RP_IS_EDITABLE" to true,
                "DIALOG_DATA_POSITION" to listItems.value!!.indexOf(item)
        )
    }

    override fun getDeletePhoneMessage(item: RingPhoneListItem) = getNumber(item)

    override fun clearFlags() {}

    override fun clearUpdatingState() {}

    /**
     * Every destination with the same number is removed, so a list of A, B, A becomes just B.
     */
    override fun deleteListItem(item: RingPhoneListItem) {
        val targetNumber = getNumber(item)
        val newList = getCurrentNumbers().filter { it.number != targetNumber }
        setCallbackNumbers(newList)
    }

    /**
     * The number is normalized and then run through the dialing rules before it is appended at the
     * end with simultaneous ring turned off.
     */
    override fun createNewNumberEntry(name: String, number: String) {
        val normalizedNumber = callService.applyDialingRulesForEC500(PhoneNumberUtil.normalizeNumber(number))
        val newList = getCurrentNumbers() + SimRingCallbackDestination(normalizedNumber, name, false)
        setCallbackNumbers(newList)
    }

    /**
     * Matches on oldNumber rather than oldItem, and only the first match is replaced; when no
     * destination has that number, nothing is sent.
     */
    override fun handleNumberUpdate(newName: String, newNumber: String, sms: String, oldItem: RingPhoneListItem, oldName: String, oldNumber: String) {
        val newList = getCurrentNumbers().toMutableList()
        val index: Int = newList.indexOfFirst { it.number == oldNumber }

        if (index >= 0) {
            // If new number is the same as the original don't apply new dialing rules
            val fixedNewNumber: String = if (newNumber == oldNumber) {
                newNumber
            } else {
                callService.applyDialingRulesForEC500(PhoneNumberUtil.normalizeNumber(newNumber))
            }
            // Keeps the simultaneous ring flag of the entry being replaced.
            newList[index] = SimRingCallbackDestination(fixedNewNumber, newName, getCurrentNumbers()[index].isSimultaneousRingEnabled)
            setCallbackNumbers(newList)
        }
    }

    /**
     * Runs in coroutineScope, so this returns before the service answers; results other than
     * FeatureCompletionFailure produce no feedback here.
     */
    private fun setCallbackNumbers(newNumbers: List<SimRingCallbackDestination>) {
        coroutineScope.launch {
            val result = callFeatureService.setCallbackNumbers(newNumbers)
            if (result !is FeatureCompletionSuccess && result is FeatureCompletionFailure) {
                val friendlyMessage = result.reason
                log.warn("Failed to update callback numbers on CM: {} {}", result.error, friendlyMessage)
                // Switches to the main thread because showErrorDialog works with the UI.
                withContext(Dispatchers.Main) {
                    // A blank reason falls back to the generic activation-failed string.
                    val errMsg: String = if (friendlyMessage.isBlank()) {
                        resources.getString(R.string.feature_activation_failed)
                    } else {
                        friendlyMessage
                    }
                    ui.showErrorDialog(errMsg)
                }
            }
        }
    }

    /**
     * Throws ClassCastException for any item that is not a CmCallbackRingPhoneListItem.
     */
    private fun getNumber(item: RingPhoneListItem): String = (item as CmCallbackRingPhoneListItem).destination.number

    private fun getLabel(item: RingPhoneListItem): String = (item as CmCallbackRingPhoneListItem).destination.label

}
