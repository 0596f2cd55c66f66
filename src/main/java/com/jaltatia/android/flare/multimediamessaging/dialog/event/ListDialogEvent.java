/*
 * Immutable record of a list dialog selection: the id of the dialog that produced it and the
 * chosen item.
 */
package com.jaltatia.android.flare.multimediamessaging.dialog.event;

import com.jaltatia.android.flare.commonViews.ListOptionsItem;

public class ListDialogEvent {

    private final int id;
    private final ListOptionsItem listOptionsItem;

    public ListDialogEvent(int id, ListOptionsItem listOptionsItem) {
        this.id = id;
        this.listOptionsItem = listOptionsItem;
    }

    public int getId() {
        return id;
    }

    public ListOptionsItem getListOptionsItem() {
        return listOptionsItem;
    }

    /**
     * Calls a method on listOptionsItem, so the event needs a non-null item.
     */
    public String getSelectedItemName() {
        return listOptionsItem.getName();
    }

}
