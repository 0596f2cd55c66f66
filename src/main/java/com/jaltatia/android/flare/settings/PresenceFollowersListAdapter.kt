/*
 * RecyclerView adapter that shows followers, each mapped to a status string. updateList replaces
 * the whole map and refreshes every row. Each bind turns the map into a list to index it by
 * position. Rows are dimmed and disabled when their status matches one of the two "moved" strings.
 * A row click hands its position, view and watcher to the OptionsMenuClickListener.
 */
package com.jaltatia.android.flare.settings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.settings.model.PresenceFollowersStatus
import com.jaltatia.clientservices.presence.PresenceWatcher

/**
 * Adapter used for displaying followers list.
 */
class PresenceFollowersListAdapter(private val context: Context, //keeps reference to the activity context
                                   private var optionsMenuClickListener: OptionsMenuClickListener, //reference to the listener
                                   private var presenceFollowersStatus: PresenceFollowersStatus) :


        RecyclerView.Adapter<PresenceFollowersListAdapter.ViewHolder>() {

    private var mList: HashMap<PresenceWatcher, String> = HashMap() //followers list

    //inflating recyclerView item list layout res/layout/presence_followers_list_item.xml
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PresenceFollowersListAdapter.ViewHolder {
        val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.presence_followers_list_item, parent, false)
        return ViewHolder(v)
    }

    //binding data to the inflated layout views for each item of list
    override fun onBindViewHolder(holder: PresenceFollowersListAdapter.ViewHolder, position: Int) {
        // The whole map is copied into a list on each bind, and positions follow HashMap iteration
        // order. That order holds only while the map is unchanged.
        val item = mList.toList()[position]
        holder.userItemName.text = item.first.displayName

        //set item click status(enable/disable item)
        val isFollowerAccepted = item.second != context.getString(R.string.moved_toBlocked) &&
                item.second != context.getString(R.string.moved_toAllowed)
        // The status is compared with localized resource text, so a row is disabled only when its
        // string matches one of the two "moved" strings exactly.
        holder.itemView.isEnabled = isFollowerAccepted

        holder.presenceItemValue.text = item.second /* displays the follower status */
        if (!holder.itemView.isEnabled) {
            // Disabled rows are drawn at 30% opacity; enabled rows are reset to full opacity
            // because views are recycled.
            holder.itemView.alpha = 0.3f
        } else
            holder.itemView.alpha = 1.0f
        // The listener captures the position and watcher bound here, and notifyDataSetChanged in
        // updateList rebinds them.
        holder.itemView.setOnClickListener { v ->
            optionsMenuClickListener.onOptionsMenuClicked(
                    position,
                    v,
                    item.first
            )
        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    class ViewHolder(ItemView: View) : RecyclerView.ViewHolder(ItemView) {
        val userItemName: TextView = itemView.findViewById<TextView>(R.id.user_item_name)!!
        val presenceItemValue: TextView = itemView.findViewById<TextView>(R.id.acl_presence_item_value)!!
    }

    //click listener for a follower item
    interface OptionsMenuClickListener {
        fun onOptionsMenuClicked(position: Int, view: View, watcher: PresenceWatcher)
    }

    fun updateList(list: HashMap<PresenceWatcher, String>) {
        // The caller's map is kept by reference rather than copied, so later changes to it appear
        // on the next bind.
        mList = list
        notifyDataSetChanged()
    }
}
