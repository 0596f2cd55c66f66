/*
 * Shows the agent's skills as a checkable list: the full catalogue comes from shared preferences
 * and the checked state from the skills the agent manager reports as assigned and active. Tapping
 * an item sends an add or remove request, with this activity as the completion handler, and locks
 * the list until onSuccess or onError arrives. Listeners registered in onResume and removed in
 * onPause all lead to checkCapability, which recomputes the lock and the status text. One status
 * label is shared by the lock, "not ready", "applying" and "none selected" messages, so whichever
 * method writes it last decides what is shown.
 */
package com.jaltatia.android.flare.voip.agent

import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jaltatia.android.flare.FlareDaggerAppCompatActivity
import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.injection.DefaultSharedPreferences
import com.jaltatia.android.flare.util.PreferencesUtil
import com.jaltatia.android.flare.voip.session.VoipSessionEndedListener
import com.jaltatia.android.flare.voip.session.VoipSessionEndedNotifier
import com.jaltatia.android.flare.voip.session.VoipSessionProvider
import com.jaltatia.android.flare.voip.session.VoipSessionStartedListener
import com.jaltatia.android.flare.voip.session.VoipSessionStartedNotifier
import com.jaltatia.clientservices.agent.AgentException
import com.jaltatia.clientservices.agent.AgentFeature
import com.jaltatia.clientservices.agent.AgentFeatureButtonLampCompletionHandler
import com.jaltatia.clientservices.agent.AgentInformation
import com.jaltatia.clientservices.agent.AgentService
import com.jaltatia.clientservices.agent.AgentSkill
import com.jaltatia.clientservices.agent.AgentState
import com.jaltatia.clientservices.agent.AgentWorkMode
import com.jaltatia.clientservices.agent.ButtonLampState
import com.jaltatia.clientservices.uccl.logging.Logger
import com.jaltatia.clientservices.uccl.logging.LoggerFactory

import javax.inject.Inject

/**
 * The list of skills in the agent_skillsets layout.
 */
private val AgentSkillsActivity.agent_skillset_list: RecyclerView
    get() = findViewById(R.id.agent_skillset_list)

/**
 * Like the other view getters here, each access calls findViewById again rather than caching the
 * view.
 */
private val AgentSkillsActivity.toolbar: Toolbar
    get() = findViewById(R.id.toolbar)

private val AgentSkillsActivity.toolbar_header: TextView
    get() = findViewById(R.id.toolbar_header)

private val AgentSkillsActivity.toolbar_up: View
    get() = findViewById(R.id.toolbar_up)

private val AgentSkillsActivity.toolbar_done: View
    get() = findViewById(R.id.toolbar_done)

/**
 * Tells the agent that no skill is selected.
 */
private val AgentSkillsActivity.statusLabel: TextView
    get() = findViewById(R.id.statusLabel)

class AgentSkillsActivity : FlareDaggerAppCompatActivity(), SkillsAdapter.OnItemClickListener, AgentFeatureButtonLampCompletionHandler, AgentInformationChangedListener, VoipSessionStartedListener, VoipSessionEndedListener {

    private val log: Logger = LoggerFactory.getLogger(AgentSkillsActivity::class.java)

    @Inject internal lateinit var agentService: AgentService
    @Inject internal lateinit var voipSessionProvider: VoipSessionProvider
    @Inject internal lateinit var agentManager: AgentManager
    @Inject internal lateinit var voipSessionStartedNotifier: VoipSessionStartedNotifier
    @Inject internal lateinit var voipSessionEndedNotifier: VoipSessionEndedNotifier
    @DefaultSharedPreferences
    @Inject internal lateinit var sharedPreferences: SharedPreferences

    // Skill IDs assigned at the last list build; onAgentInformationUpdated compares against them
    // to decide whether to rebuild.
    private var originalSkillsId: MutableList<Int> = ArrayList()

    // True from sending an add/remove until its completion callback; keeps the adapter locked in
    // checkCapability and blocks list rebuilds.
    private var isApplyingSkillInProgress = false
    // Level sent when adding a skill; removal builds the AgentSkill from the ID alone.
    private val CONST_DEFAULT_SKILL_LEVEL = 1
    private val CONST_LIST_ALPHA_LOCKED = 0.5f
    private val CONST_LIST_ALPHA_UNLOCKED = 1f

    // Empty until onCreate reads the login ID, so skill requests must not be sent before then.
    var agentId: String = ""
    // Capability changes reach the screen only through this listener, which is active only while
    // resumed.
    private val agentServiceListener = object : BaseAgentServiceListener() {
        override fun onAgentCapabilitiesChanged(agentService: AgentService) {
            checkCapability()
        }
    }

    // The order matters: the view getters need the content view, and checkCapability and
    // validateChanges cast the adapter to SkillsAdapter, so populateSkillsList must set it first.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.agent_skillsets)
        agentId = PreferencesUtil.getAgentLoginId(sharedPreferences)
        setupToolbar()
        populateSkillsList()
        checkCapability()
        validateChanges()
    }

    override fun onResume() {
        super.onResume()
        // Catches capability and call changes that happened while paused and no listener was
        // registered.
        checkCapability()
        agentManager.addAgentInformationChangedListener(this)
        agentService.addListener(agentServiceListener)
        voipSessionStartedNotifier.addVoipSessionStartedListener(this)
        voipSessionEndedNotifier.addVoipSessionEndedListener(this)

    }

    override fun onPause() {
        super.onPause()
        agentManager.removeAgentInformationChangedListener(this)
        agentService.removeListener(agentServiceListener)
        voipSessionStartedNotifier.removeVoipSessionStartedListener(this)
        voipSessionEndedNotifier.removeVoipSessionEndedListener(this)

    }

    private fun setupToolbar() {
        setSupportActionBar(toolbar)
        toolbar_header.setText(R.string.my_skills_header)
        toolbar_up.visibility = View.INVISIBLE
        toolbar_done.setOnClickListener { finish() }
    }

    // The status text set by validateChanges is then replaced by the applying message, which also
    // locks the adapter.
    override fun onItemClick(item: SkillsListItem, isChecked: Boolean){
        validateChanges()
        isApplyingSkillInProgress = true
        showApplyingSelectionMessage(true)

        // The result is not read here; it arrives later in onSuccess or onError.
        if (isChecked) agentManager.addSkill(AgentSkill(item.id, CONST_DEFAULT_SKILL_LEVEL), agentId, this)
        else agentManager.removeSkill(AgentSkill(item.id), agentId, this)

        // Give the RecyclerView some time in order to process the click before forcing redraw.
        agent_skillset_list.post {
            val skillSetAdapter = agent_skillset_list.adapter as SkillsAdapter
            skillSetAdapter.notifyDataSetChanged()
        }
    }

    // Replaces the adapter on each call; the layout manager state is saved first so the scroll
    // position survives. On the first call there is no layout manager, so the state is null and a
    // new LinearLayoutManager is attached.
    private fun populateSkillsList() {
        val allAvailableSkills = PreferencesUtil.getAgentSkills(sharedPreferences)
        val assignedSkills = agentManager.agentInformation.skills
        originalSkillsId = assignedSkills.map { it.getId() }.toMutableList()

        val state = agent_skillset_list.layoutManager?.onSaveInstanceState()

        // A skill that is assigned but inactive is shown unchecked.
        val itemList = allAvailableSkills.map { (skillId, skillName) -> SkillsListItem(skillId, skillName, isSkillActive(skillId, assignedSkills)) }

        val viewAdapter =  SkillsAdapter(itemList, this)

        if (agent_skillset_list.layoutManager == null) {
            agent_skillset_list.layoutManager = LinearLayoutManager(this)
        } else {
            agent_skillset_list.layoutManager?.onRestoreInstanceState(state)
        }
        agent_skillset_list.adapter = viewAdapter
    }

    // With assigned skills [3 inactive, 5 active]: 5 gives true, while 3 and an unassigned 7 both
    // give false.
    private fun isSkillActive(skillId: Int, list: List<AgentSkill>): Boolean {
        return list.any { it.getId() == skillId && it.isActive }
    }

    // When the adapter does not report exactly one checked item, this hides the label, even if it
    // held a lock message. That is why checkCapability calls it only when unlocked.
    private fun validateChanges() {
        val skillSetAdapter = agent_skillset_list.adapter as SkillsAdapter
        if (skillSetAdapter.isOnlyOneItemChecked()) {
            statusLabel.visibility = View.VISIBLE
            statusLabel.setText(R.string.all_skills_unselected)
        } else {
            statusLabel.visibility = View.GONE
        }
    }

    private fun checkCapability() {
        val inCall = voipSessionProvider.voipSessionCount > 0

        // Locked when the skills capability is not allowed, the agent is on a call or in
        // after-call work, or any VoIP session exists. Example: capability allowed, agent ready,
        // one session: locked, with the not-ready text.
        val isFeatureButtonLocked = (!agentManager.isSkillsCapabilityAllowed) ||
                                    (agentManager.agentState == AgentState.ON_CALL || agentManager.agentState == AgentState.AFTER_CALL_WORK || inCall)

        showLockedLabel(isFeatureButtonLocked)

        if(!isFeatureButtonLocked) {
            validateChanges()
        }

        // Runs after showLockedLabel. When unlocked, neither branch runs, so the text from
        // validateChanges stays.
        if (!agentManager.isSkillsCapabilityAllowed) {
            statusLabel.setText(R.string.locked_skills)
        } else if (isFeatureButtonLocked) {
            statusLabel.setText(R.string.not_ready_acw_skills)
        }
        val skillSetAdapter = agent_skillset_list.adapter as SkillsAdapter
        // The adapter stays locked while a request is pending, even if the capability check alone
        // would unlock it.
        skillSetAdapter.isLocked = isFeatureButtonLocked || isApplyingSkillInProgress
    }

    // Locked lists are drawn at half opacity.
    private fun showLockedLabel(show: Boolean) {
        if (show) {
            statusLabel.visibility = View.VISIBLE
            agent_skillset_list.alpha = CONST_LIST_ALPHA_LOCKED
        } else {
            statusLabel.visibility = View.GONE
            agent_skillset_list.alpha = CONST_LIST_ALPHA_UNLOCKED
        }
    }

    // Passing false hides the label and unlocks the adapter without checking capability; the next
    // checkCapability call restores the lock if needed.
    private fun showApplyingSelectionMessage(show: Boolean) {
        showLockedLabel(show)
        if(show) statusLabel.setText(R.string.applying_skill_selection)
        val skillSetAdapter = agent_skillset_list.adapter as SkillsAdapter
        skillSetAdapter.isLocked = show
    }

    override fun onSuccess(lampState: ButtonLampState?) {
        log.debug("Skill added/removed")
        isApplyingSkillInProgress = false
        showApplyingSelectionMessage(false)
    }

    // A failed request is only logged; it ends the applying state exactly as a success does.
    override fun onError(lampState: ButtonLampState?, error: AgentException?) {
        log.debug("Error adding/removing skill: ", error?.reason?.name)
        isApplyingSkillInProgress = false
        showApplyingSelectionMessage(false)
    }

    override fun onAgentInformationUpdated(agentInformation: AgentInformation) {
        // While a request is pending, the list is not rebuilt, so the user's unconfirmed selection
        // stays on screen.
        if (!isApplyingSkillInProgress) {
            // Sorting makes the comparison ignore order: [5, 3] against [3, 5] is equal, so no
            // rebuild.
            if (originalSkillsId.sorted() != agentInformation.skills.map { it.getId() }.sorted()) {
                populateSkillsList()
            }
        }
        checkCapability()
    }

    // Work mode, state and feature changes all just recompute the lock.
    override fun onAgentWorkModeChanged(agentWorkMode: AgentWorkMode) {
        checkCapability()
    }

    override fun onAgentStateChanged(agentState: AgentState) {
        checkCapability()
    }

    override fun onAgentFeatureListChanged(agentFeatureList: MutableList<AgentFeature>) {
        checkCapability()
    }

    // Session start and end change the session count that checkCapability uses for the in-call
    // test.
    override fun onVoipSessionStarted(sessionId: Int) {
        checkCapability()
    }

    override fun onVoipSessionEnded(sessionId: Int) {
        checkCapability()
    }
}
