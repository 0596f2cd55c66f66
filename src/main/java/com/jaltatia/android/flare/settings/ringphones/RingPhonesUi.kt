package com.jaltatia.android.flare.settings.ringphones

/** Collection of UI methods that can be called from model implementation */
interface RingPhonesUi {
    /**
     * showErrorDialog shows the message to the user, while reportError only reports it.
     */
    fun showErrorDialog(errMsg: String)
    fun reportError(errMsg: String)
    fun showDuplicateEntriesDialog()
    fun dismissUpdateDialogAndRefresh()
    fun displayUpdatingDialog()
}
