/*
 * A preference that shows one list of presence watchers (pending requests, people following me, or
 * blocked followers, picked by a PresenceFollowersStatus) in a RecyclerView, and lets the user
 * allow or block each watcher from a popup menu. It owns a LifecycleRegistry that goes to RESUMED
 * on attach and DESTROYED on detach, so the LiveData observers it registers run only while it is
 * attached. Callers must call setViewModel, setPresenceFollowersStatus and registerLifecycleOwner
 * before the first bind: binding reads the view model and status, and menu actions launch on the
 * stored scope. Each request result either refreshes the adapter or opens an error activity.
 */
package com.jaltatia.android.flare.settings.preferences

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.coroutineScope
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jaltatia.android.flare.ErrorDialogActivity
import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.csdk.ACLCompletionFailure
import com.jaltatia.android.flare.csdk.ACLCompletionSuccess
import com.jaltatia.android.flare.settings.PresenceFollowersListAdapter
import com.jaltatia.android.flare.settings.PresenceFollowersViewModel
import com.jaltatia.android.flare.settings.model.PresenceFollowersStatus
import com.jaltatia.clientservices.presence.PresenceWatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class CustomPresencePreference : Preference, LifecycleOwner, LifecycleObserver {

    /**
     * Taken from the host lifecycle in registerLifecycleOwner; it is lateinit, so choosing a menu
     * item before that call throws UninitializedPropertyAccessException.
     */
    private lateinit var scope: CoroutineScope
    /**
     * Both views are null until the first onBindViewHolder, and each bind replaces them;
     * updateListView and the menu callbacks rely on a bind having happened.
     */
    private var recyclerView: RecyclerView? = null
    private var emptyAclList: TextView? = null
    private val log: Logger = LoggerFactory.getLogger(CustomPresencePreference::class.java)
    private lateinit var viewModel: PresenceFollowersViewModel
    private var presenceFollowersListAdapter : PresenceFollowersListAdapter? = null
    /**
     * Must be set before onBindViewHolder and onDetached, which both read it.
     */
    private lateinit var presenceFollowersStatus : PresenceFollowersStatus
    /**
     * Lifecycle owned by this preference and separate from the host lifecycle; it is what
     * getLifecycle returns to the observers in loadRecyclerviewData.
     */
    private lateinit var lifecycleRegistry: LifecycleRegistry

    /**
     * Every constructor sets the same layout, so the bound holder contains preference_list and
     * empty_acl_list for onBindViewHolder to find.
     */
    constructor(context: Context) : super(context) {
        log.debug("in init")
        layoutResource = R.layout.presence_followers_list_view
        lifecycleRegistry = LifecycleRegistry(this)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        log.debug("in init")
        layoutResource = R.layout.presence_followers_list_view
        lifecycleRegistry = LifecycleRegistry(this)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        log.debug("in init")
        layoutResource = R.layout.presence_followers_list_view
        lifecycleRegistry = LifecycleRegistry(this)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        log.debug("in init")
        layoutResource = R.layout.presence_followers_list_view
        lifecycleRegistry = LifecycleRegistry(this)
    }

    override fun getLifecycle(): Lifecycle = lifecycleRegistry

    fun setViewModel(viewModel: PresenceFollowersViewModel) {
        this.viewModel = viewModel
    }

    fun setPresenceFollowersStatus(status: PresenceFollowersStatus) {
        presenceFollowersStatus = status
    }

    /**
     * The scope is the host's lifecycle scope, so launched allow and block requests are cancelled
     * when the host is destroyed, not when this preference detaches.
     */
    fun registerLifecycleOwner(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
        scope = lifecycle.coroutineScope
    }

    override fun onAttached() {
        super.onAttached()
        log.debug("in onAttached screen")
        // Going straight to RESUMED makes observers that bind adds later receive values at once.
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
    }

    override fun onDetached() {
        super.onDetached()
        log.debug("in onDetached screen:{}", presenceFollowersStatus)
        // DESTROYED removes every observer registered with this owner, which stops list updates
        // after detach.
        lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }

    /**
     * Runs on each bind; every call builds a new adapter and adds another observer, and earlier
     * observers stay registered until detach and write into the current views and adapter.
     */
    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        recyclerView = holder.findViewById(R.id.preference_list) as RecyclerView
        emptyAclList = holder.findViewById(R.id.empty_acl_list) as TextView
        log.debug("in onBindViewHolder:{}", recyclerView)
        loadRecyclerviewData()
    }

    private fun loadRecyclerviewData() {
        val linearLayoutManager = LinearLayoutManager(context)
        recyclerView!!.layoutManager = linearLayoutManager
        presenceFollowersListAdapter =
            PresenceFollowersListAdapter(
                context,
                object : PresenceFollowersListAdapter.OptionsMenuClickListener {
                    override fun onOptionsMenuClicked(position: Int, view: View, watcher: PresenceWatcher) {
                        performOptionsMenuClick(view, watcher)
                    }
                }, presenceFollowersStatus
            )
        recyclerView!!.adapter = presenceFollowersListAdapter
        // The status selects which LiveData feeds the list; any other value adds no observer, so
        // neither view's visibility is changed.
        when(presenceFollowersStatus) {
            PresenceFollowersStatus.CONFIRM-> {
                viewModel.pendingRequestList.observe(this) {  watchers ->
                    updateListView(watchers)
                }
            }
            PresenceFollowersStatus.ALLOW-> {
                viewModel.peopleFollowingMeList.observe(this) {  contacts ->
                    updateListView(contacts)
                }
            }
            PresenceFollowersStatus.BLOCK -> {
                viewModel.blockedFollowersList.observe(this) {  contacts ->
                    updateListView(contacts)
                }
            }
            else -> {}
        }
    }

    /**
     * A null map is the not-yet-loaded state and shows loading text. A map with two watchers shows
     * the list and passes both to the adapter. An empty map shows the empty-list message. The last
     * condition is always true when it is reached.
     */
    private fun updateListView(list: HashMap<PresenceWatcher, String>?) {
        if(list == null) {
            emptyAclList!!.visibility = View.VISIBLE
            recyclerView!!.visibility = View.GONE
            emptyAclList!!.text = context.resources.getString(R.string.presence_followers_loading)
        }
        else if(!list.isEmpty()) {
            recyclerView!!.visibility = View.VISIBLE
            emptyAclList!!.visibility = View.GONE
            presenceFollowersListAdapter!!.updateList(list)
        }
        else if(list.isEmpty()) {
            emptyAclList!!.visibility = View.VISIBLE
            recyclerView!!.visibility = View.GONE
            emptyAclList!!.text = context.resources.getString(R.string.empty_presence_followers_list)
        }
    }

    private fun performOptionsMenuClick(view: View, watcher: PresenceWatcher) {
        val popupMenu = PopupMenu(context, view)
        log.debug("on performOptionsMenuClick")
        popupMenu.inflate(R.menu.menu_presence_followers)

        // Hides the action that matches the current list: the ALLOW list loses "allowed", the
        // BLOCK list loses "blocked", and CONFIRM keeps both.
        when(presenceFollowersStatus) {
            PresenceFollowersStatus.ALLOW-> {
                popupMenu.menu.removeItem(R.id.menu_acl_allowed)
            }
            PresenceFollowersStatus.BLOCK-> {
               popupMenu.menu.removeItem(R.id.menu_acl_blocked)
            }
            else -> {}
        }
        // Returning true marks the item as handled while the request is still running in the
        // coroutine, so the popup closes before any result arrives.
        popupMenu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.menu_acl_allowed -> {
                    log.debug("on performOptionsMenuClick menu_acl_allowed")
                    scope.launch {
                        val result = viewModel.sendAllowWatcherRequest(watcher, presenceFollowersStatus)
                        if (result is ACLCompletionSuccess) {
                            log.debug("sent allowed request successfully")
                            // Redraws all rows from the adapter's current data; the result itself
                            // is not passed to the adapter.
                            presenceFollowersListAdapter!!.notifyDataSetChanged()
                        } else if (result is ACLCompletionFailure) {
                            log.debug("The following status could not be changed at this time:{}, reason:{}",
                                result.error, result.reason)
                            showErrorDialog()
                        }
                    }
                    true
                }
                R.id.menu_acl_blocked -> {
                    log.debug("on performOptionsMenuClick menu_acl_blocked")
                    scope.launch {
                        // Same flow as allow, with the current list's status sent along with the
                        // watcher.
                        val result = viewModel.sendBlockWatcherRequest(watcher, presenceFollowersStatus)

                        if (result is ACLCompletionSuccess) {
                            log.debug("sent blocked request successfully")
                            presenceFollowersListAdapter!!.notifyDataSetChanged()
                        } else if (result is ACLCompletionFailure) {
                            log.debug("The following status could not be changed at this time:{}, reason:{}",
                                result.error, result.reason)
                            showErrorDialog()
                        }
                    }
                    true
                }
                else -> false
            }
        }
        popupMenu.show()
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required because the preference's context need not be an Activity,
     * and starting an activity from a non-Activity context without it throws.
     */
    private fun showErrorDialog() {
        context.startActivity(
            Intent(context, ErrorDialogActivity::class.java)
                .putExtra("ERROR_TYPE", ErrorDialogActivity.ErrorType.PRESENCE_FOLLOWERS_ERROR)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
