/*
 * Base list fragment for the messaging tab that opens a conversation either inside its own layout
 * (two-pane) or in a separate details activity. onCreate reads the twoPane flag from resources.
 * onViewCreated lets subclasses build the view and listeners, and in two-pane mode opens a
 * conversation whose id arrived in the arguments. While resumed it listens for messaging
 * registration changes and shows or hides the conversation view according to a preference and the
 * messaging capability. Conversation ids and attachments travel in bundles built by
 * createConversationDataBundle.
 */
package com.jaltatia.android.flare.multimediamessaging;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingTracking;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawer;
import com.jaltatia.android.flare.navigationDrawer.tabs.TabIconProvider;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.messaging.Conversation;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.google.inject.Inject;

import roboguice.fragment.RoboFragment;

public abstract class AbstractConversationsListFragment extends RoboFragment implements TabIconProvider, MessagingRegistrationListener {
    /**
     * Key under which the fragment arguments carry a bundle made by createConversationDataBundle;
     * onViewCreated reads it with the same literal string.
     */
    public static final String EXTRA_BUNDLE = "EXTRA_BUNDLE";
    @Inject
    protected Capabilities capabilities;
    /**
     * Set only in two-pane mode; it is null in single-pane mode and before onViewCreated runs.
     */
    @Nullable
    protected View detailsFragmentContainer;
    @Inject
    protected AnalyticsMessagingTracking messagingAnalytics;
    @Inject
    protected MultimediaMessagingManager messagingManager;
    @Inject
    protected SharedPreferences preferences;
    /**
     * Taken from the twoPane boolean resource in onCreate, so it follows the device configuration.
     */
    protected boolean twoPane;
    protected final Logger log = LoggerFactory.getLogger(AbstractConversationsListFragment.class);
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     */
    protected final Handler uiHandler = new Handler();

    protected abstract void handleClickOnConversation(int position);

    /**
     * Called from onViewCreated in two-pane mode with an id taken from the arguments.
     */
    protected abstract void handleClickOnConversation(String conversationId);

    protected abstract void hideConversationView();

    protected abstract void initializeView(View view);

    protected abstract void showConversationView();

    @Override
    public NavigationDrawer.TabType getTabType() {
        return NavigationDrawer.TabType.MESSAGING_TAB;
    }

    public static Bundle createConversationDataBundle(Conversation conversation, @NonNull Parcelable attachment) {
        // A null conversation throws NullPointerException on getId.
        return createConversationDataBundle(conversation.getId(), attachment);
    }

    public static Bundle createConversationDataBundle(Conversation conversation) {
        return createConversationDataBundle(conversation.getId(), null);
    }

    public static Bundle createConversationDataBundle(String conversationId) {
        return createConversationDataBundle(conversationId, null);
    }

    /**
     * Every overload ends here. Capacity 2 fits the two possible keys. "attachment" is written
     * only when non-null, so readers must allow for its absence, while "ConversationId" is always
     * written, even when null.
     */
    public static Bundle createConversationDataBundle(String conversationId, @Nullable Parcelable attachment) {
        Bundle bundle = new Bundle(2);
        if (attachment != null) {
            bundle.putParcelable("attachment", attachment);
        }
        bundle.putString("ConversationId", conversationId);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.twoPane = getResources().getBoolean(R.bool.twoPane);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looked up only in two-pane mode; the single-pane path starts an activity and never uses
        // the container.
        this.detailsFragmentContainer = this.twoPane ? view.findViewById(R.id.conversation_container) : null;
        initializeView(view);
        // Runs after initializeView, so subclass listeners can attach to the views it created;
        // unregisterListeners undoes this in onDestroyView.
        registerListeners();
        if (this.twoPane) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                Bundle extras = arguments.getBundle("EXTRA_BUNDLE");
                if (extras != null) {
                    String conversationId = extras.getString("ConversationId");
                    if (!TextUtils.isEmpty(conversationId)) {
                        handleClickOnConversation(conversationId);
                        // Clearing the arguments stops the same conversation from being reopened
                        // when the view is created again.
                        arguments.clear();
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only between onResume and onPause, so changes missed while paused are picked
        // up by the setupViews call here.
        this.messagingManager.addMessagingRegistrationListener(this);
        setupViews();
    }

    @Override
    public void onPause() {
        this.messagingManager.removeMessagingRegistrationListener(this);
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        unregisterListeners();
        super.onDestroyView();
    }

    @Override
    public void onMessagingRegistered() {
        setupViews();
    }

    @Override
    public void onMessagingUnregistered() {
        setupViews();
    }

    protected void registerListeners() {
    }

    protected void unregisterListeners() {
    }

    protected void showDetailsFragment(Bundle arguments) {
        MessageListFragment messageListFragment = MessageListFragment.newInstance(arguments);
        // replace swaps out any message list already in the container, and commit applies
        // asynchronously. The tag must match the one removeMessageListFragmentIfExists searches
        // for.
        getChildFragmentManager().beginTransaction().replace(R.id.conversation_container, messageListFragment, "MESSAGE_LIST_FRAGMENT_TAG").commit();
    }

    protected void showConversationDetails(Bundle arguments) {
        if (this.twoPane) {
            showDetailsFragment(arguments);
            return;
        }
        // Drops any tagged message list still held by the child fragment manager before handing
        // off to the activity.
        removeMessageListFragmentIfExists();
        Activity activity = getActivity();
        // getActivity is null when the fragment is detached; the request is then silently dropped.
        if (activity != null) {
            ConversationDetailsActivity.startActivity(activity, arguments);
        }
    }

    private void removeMessageListFragmentIfExists() {
        Fragment fragment = getChildFragmentManager().findFragmentByTag("MESSAGE_LIST_FRAGMENT_TAG");
        if (fragment != null) {
            getChildFragmentManager().beginTransaction().remove(fragment).commit();
        }
    }

    private void setupViews() {
        // Hides only when both conditions hold: the hide-on-disconnect preference is set and the
        // messaging capability is absent. For example, preference true with the capability present
        // shows the view, and preference false always shows it.
        if (PreferencesUtil.isEsmHideOnDisconnect(this.preferences) && !this.capabilities.can(Capabilities.Capability.MESSAGING)) {
            hideConversationView();
            return;
        }
        showConversationView();
    }
}
