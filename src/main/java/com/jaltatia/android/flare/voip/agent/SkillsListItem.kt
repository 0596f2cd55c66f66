package com.jaltatia.android.flare.voip.agent

/**
 * Representation of an item in the agent skill set list.
 */
data class SkillsListItem(val id: Int, val name: String, var isSelected: Boolean)
