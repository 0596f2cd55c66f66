/*
 * Defines the adapter contract for the recents ListView. Besides ListAdapter and the recents-list
 * change callbacks, it carries a call-log type filter and a call-domain filter, transfer-party
 * selection, the previously selected item's ID, and a set of RecentsListInterface views that it
 * calls back. Callers bracket its use with onCreate and onDestroy.
 */
package com.jaltatia.android.flare.recents.ui;

import android.widget.ListAdapter;

import com.jaltatia.android.flare.recents.base.CallDomainType;
import com.jaltatia.android.flare.recents.base.RecentsItem;
import com.jaltatia.android.flare.recents.base.RecentsListChangedListener;
import com.jaltatia.onex.hss.shared.enums.CallLogType;

import java.util.Set;

public interface RecentsListAdapter extends ListAdapter, RecentsListChangedListener {

    /**
     * Callbacks from the adapter to the views that show the recents list.
     */
    interface RecentsListInterface {
        /**
         * The implementation passes the position of the row holding the previously selected item
         * ID, in two-pane layouts only.
         */
        void onRecentsListChange(int position);
        void showQuickActionMenu(int position, String remoteNumber);
        void resetFilterSpinner();
        void setEmptyRecentsTextView(String message);
        void onRecentsItemPopulated();
    }

    void addListener(RecentsListInterface rli);
    void removeListener(RecentsListInterface rli);

    CallLogType getCallLogFilter();
    void setCallLogFilter(CallLogType callLogFilter);

    void refreshList();

    void setCallDomainFilter(Set<CallDomainType> callDomainTypes);

    void setSelectingTransferParty(boolean selectingTransferParty);
    boolean isSelectingTransferParty();
    void setTransferTargetNumber(String transferTargetNumber);

    boolean isPreviouslySelectedRecentsItem(RecentsItem recentsItem);
    void setPreviouslySelectedRecentsItem(RecentsItem recentsItem);
    String getPreviouslySelectedItemId();
    boolean hasPreviouslySelectedItemID();

    void onCreate();
    void onDestroy();
    void notifyDataSetChanged();
}
