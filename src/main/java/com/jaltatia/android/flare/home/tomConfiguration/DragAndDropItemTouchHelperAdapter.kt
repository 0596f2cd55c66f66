package com.jaltatia.android.flare.home.tomConfiguration

/**
 * Interface to listen for a move event from a [ItemTouchHelper.Callback]
 *
 * @see androidx.recyclerview.widget.ItemTouchHelper
 */
interface DragAndDropItemTouchHelperAdapter {
    /**
     * Called when an item has been dragged far enough to trigger a move. This is called every time
     * an item is shifted, and **not** at the end of a "drop" event.<br></br>
     * <br></br>
     * Implementations should call [RecyclerView.Adapter.notifyItemMoved] after
     * adjusting the underlying data to reflect this move.
     *
     * @param fromPosition The start position of the moved item.
     * @param toPosition The resolved position of the moved item.
     *
     * @see RecyclerView.ViewHolder.getAdapterPosition
     */
    fun onItemMove(fromPosition: Int, toPosition: Int)
}
