package com.jaltatia.android.flare.voip.agent

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jaltatia.android.flare.R

/**
 * [RecyclerView.Adapter] used to manage the skill set of a logged in agent.
 */
class SkillsAdapter(private val skills: List<SkillsListItem>, private val clickListener: OnItemClickListener): RecyclerView.Adapter<SkillsAdapter.ViewHolder>() {

    private var disabledItemId: Int = -1
    var isLocked = false

    /**
     *  Interface to provide an item-click listener.
     */
    interface OnItemClickListener {
        /**
         * Event handler that automatically fires on [SkillsListItem] checked change.
         *
         * @param item       Selected item from the list
         * @param isSelected Whether the item is now checked
         */
        fun onItemClick(item: SkillsListItem, isSelected: Boolean)
    }

    /**
     *  @return The number of items in the data source.
     */
    override fun getItemCount(): Int {
        return skills.size
    }

    /**
     *  Creates a new [ViewHolder] to represent an item view at a given position.
     *  @return A new [ViewHolder] that contains all the layout view elements, ready to be used in onBindViewHolder().
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        val itemView = inflater.inflate(R.layout.agent_skillset_list_item, parent, false)
        return ViewHolder(itemView)
    }

    /**
     * Binds the data of the given item view at the given position by setting the value of every UI component
     *  @param viewHolder Our custom [ViewHolder] that contains all the UI components.
     *  @param position   Position at which we are going to display the information.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val skillset = skills[position]

        val skillSetNameTextView: TextView = viewHolder.skillSetNameTextView
        val checkView: CheckBox = viewHolder.checkView

        skillSetNameTextView.text = skillset.name

        // Listeners are cleared before isChecked is set, so a recycled view's old listener doesn't
        // fire and write this row's value into another position's item.
        checkView.setOnTouchListener(null)
        checkView.setOnCheckedChangeListener(null)
        checkView.isChecked = skillset.isSelected
        // Recomputes disabledItemId before isDisabled is read below, so a row bound after the
        // selection changed sees the current single checked item.
        lockItemIfOnlyOneChecked()

        val isDisabled = disabledItemId == skillset.id
        viewHolder.container.alpha = if (isDisabled) 0.5f else 1.0f

        // Returning true consumes the touch, so the box can't be toggled while the adapter is
        // locked or while this row is the only checked skill. This keeps at least one skill
        // selected.
        checkView.setOnTouchListener { _, _ -> isLocked || isDisabled  }

        // The lambda captures the bound position; the list is never reordered here, so the index
        // still names the same item when the box changes.
        checkView.setOnCheckedChangeListener { _,checked ->
            skills[position].isSelected = checked
            // Only the disabled id is updated here; other visible rows keep their old alpha and
            // touch rule until they are bound again.
            lockItemIfOnlyOneChecked()
            clickListener.onItemClick(skills[position], checked)
        }
    }

    private fun lockItemIfOnlyOneChecked() {
        val checked = skills.filter { skillsListItem -> skillsListItem.isSelected }
        // -1 means no item is disabled: none, or two or more, are checked. It also assumes no
        // skill uses -1 as its id.
        if (checked.size == 1) disabledItemId = checked.first().id else disabledItemId = -1
    }

    /**
     * @return true if only one item is checked in the list.
     */
    fun isOnlyOneItemChecked(): Boolean {
        return skills.filter { skillsListItem -> skillsListItem.isSelected }.size == 1
    }

    /**
     * Holds all the UI components
     */
    inner class ViewHolder(listItemView: View) : RecyclerView.ViewHolder(listItemView) {
        val skillSetNameTextView: TextView = itemView.findViewById<View>(R.id.skillSetLabel) as TextView
        val checkView: CheckBox = itemView.findViewById<View>(R.id.skillSetListItemSelectedIcon) as CheckBox
        val container: View = itemView.findViewById(R.id.container)
    }

}
