/*
 * Shows the recents list as a picker for the party of a blind transfer. newInstance stores the
 * call id and the target number in the arguments. getListAdapter switches the adapter into
 * transfer-selection mode. Tapping an entry leaves that mode, removes the picker through
 * dismissTransferRecentsPicker, and posts a NumberEnteredEvent on the default EventBus with the
 * chosen number and the call id. Back only turns selection mode off.
 */
package com.jaltatia.android.flare.recents.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.jaltatia.android.flare.BackHandler
import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.calls.CallIdProvider
import com.jaltatia.android.flare.calls.NumberEnteredEvent
import com.jaltatia.android.flare.recents.base.RecentsItem
import com.jaltatia.onex.hss.shared.enums.CallLogType
import org.greenrobot.eventbus.EventBus

/**
 * Fragment containing list of Recent calls, used to pick the party for a blind transfer.
 */
class RecentsPickerFragment : RecentsFragment(),
        CallIdProvider,
        BackHandler {

    override fun isTwoPane(): Boolean {
        return false
    }

    override fun isDomainFilterRequired(): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The dial pad button stays disabled while picking; the !! throws if the layout has no
        // view with this id.
        view.findViewById<ImageView>(R.id.homeDialpadButton)!!.isEnabled = false
    }

    override fun handleItemClick(recentsItem: RecentsItem) {
        setSelectingTransferParty(false)
        // For an outgoing entry the party is the number that was called; for any other log type it
        // is the caller's number. A null result makes the !! below throw.
        val numberToCall = if (recentsItem.callLogType === CallLogType.OUTGOING) recentsItem.calledNumber else recentsItem.callersNumber
        // The picker is removed before the event is posted, so handlers see it already gone.
        dismissTransferRecentsPicker(fragmentManager!!, fragmentViewControllerLazy.get())
        EventBus.getDefault().post(NumberEnteredEvent(numberToCall!!,
                arguments!!.getInt(EXTRA_TRANSFER_TARGET_ID),
                NumberEnteredEvent.NumberPurpose.INVITE_PARTICIPANT_FOR_BLIND_TRANSFER))
    }

    override fun getListAdapter(): RecentsListAdapter {
        // Every call sets selection mode and the target number on the adapter that the superclass
        // returns.
        return super.getListAdapter().apply {
            setSelectingTransferParty(true)
            // An empty string is used when the argument is absent.
            setTransferTargetNumber(arguments!!.getString(EXTRA_TRANSFER_TARGET_NUMBER, ""))
        }
    }

    override fun getCallID(): Int {
        return arguments!!.getInt(EXTRA_TRANSFER_TARGET_ID)
    }

    private fun setSelectingTransferParty(enabled: Boolean) {
        // This calls super.getListAdapter() directly, because the override above would switch
        // selection mode straight back on.
        super.getListAdapter().setSelectingTransferParty(enabled)
    }

    //This method is called when the android back shortcut is clicked
    override fun onBackPressed() {
        setSelectingTransferParty(false)
    }

    companion object {

        @JvmStatic
        fun newInstance(targetCallId: Int, transferTargetNumber: String): RecentsPickerFragment {
            return RecentsPickerFragment().apply {
                // 2 is the initial capacity for the two extras put below.
                arguments = Bundle(2).apply {
                    putInt(EXTRA_TRANSFER_TARGET_ID, targetCallId)
                    putString(EXTRA_TRANSFER_TARGET_NUMBER, transferTargetNumber)
                }
            }
        }
    }
}
