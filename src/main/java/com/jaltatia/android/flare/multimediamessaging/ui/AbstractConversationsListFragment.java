/*
 * Base fragment for the messaging tab's conversation list. It handles injection, one-pane versus
 * two-pane layout, opening a chosen conversation, and hiding or showing the list as messaging
 * registration changes. Subclasses build the view in initializeView and may add listeners in
 * registerListeners and unregisterListeners. They react to clicks by building a bundle with
 * createConversationDataBundle and passing it to showConversationDetails. Listeners on the
 * messaging manager live only between onResume and onPause, and each registration event re-runs
 * the same visibility check.
 */
package com.jaltatia.android.flare.multimediamessaging.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.analytics.messaging.AnalyticsMessagingTracking;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.multimediamessaging.model.MessagingRegistrationListener;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.multimediamessaging.search.ConversationsSearchAvailabilityListener;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawer;
import com.jaltatia.android.flare.navigationDrawer.tabs.TabIconProvider;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.messaging.Conversation;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

public abstract class AbstractConversationsListFragment extends Fragment implements TabIconProvider,
        MessagingRegistrationListener, ConversationsSearchAvailabilityListener {

    /**
     * Argument key under which a details bundle can be passed to open a conversation when the view
     * is created in two-pane mode.
     */
    public final static String EXTRA_BUNDLE = "EXTRA_BUNDLE";

    protected final Logger log = LoggerFactory.getLogger(AbstractConversationsListFragment.class);
    protected final Handler uiHandler = new Handler();

    @Inject protected Capabilities capabilities;
    @DefaultSharedPreferences @Inject protected SharedPreferences preferences;
    @Inject protected AnalyticsMessagingTracking messagingAnalytics;
    @Inject protected MultimediaMessagingManager messagingManager;

    protected View detailsFragmentContainer;
    protected boolean twoPane;

    @Override
    public NavigationDrawer.TabType getTabType() {
        return NavigationDrawer.TabType.MESSAGING_TAB;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        twoPane = getResources().getBoolean(R.bool.twoPane);
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so the injected fields are set before any later
        // callback, including onCreate, uses them.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The details container exists only in the two-pane layout; in single-pane mode it stays
        // null.
        detailsFragmentContainer = twoPane ? view.findViewById(R.id.conversation_container) : null;

        initializeView(view);

        registerListeners();

        /* If a conversation was passed in the arguments when the view is created in two-pane mode,
         * show its details */
        if (twoPane) {
            final Bundle arguments = getArguments();
            if (arguments == null) {
                return;
            }

            final Bundle detailsBundle = arguments.getBundle(EXTRA_BUNDLE);
            if (detailsBundle != null) {
                // Same key that createConversationDataBundle writes.
                final String conversationId = detailsBundle.getString("ConversationId");

                if (!TextUtils.isEmpty(conversationId)) {
                    // After opening, the whole arguments bundle is cleared, not only the details
                    // entry, so a later recreation of the view does not reopen this conversation.
                    handleClickOnConversation(conversationId);

                    /* next time the system will recreate this view we won't show the details
                     * for a conversation they were not looking at any more */
                    arguments.clear();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered here and removed in onPause, so the fragment reacts to registration and
        // search availability changes only while resumed. setupViews then applies the current
        // state, which may have changed while paused.
        messagingManager.addMessagingRegistrationListener(this);
        messagingManager.addConversationsSearchAvailabilityListener(this);

        setupViews();
    }

    @Override
    public void onPause() {
        messagingManager.removeMessagingRegistrationListener(this);
        messagingManager.removeConversationsSearchAvailabilityListener(this);

        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Pairs with registerListeners in onViewCreated, so subclass listeners are tied to the
        // view's lifetime rather than to resume and pause.
        unregisterListeners();

        detailsFragmentContainer = null;

        super.onDestroyView();
    }

    protected abstract void initializeView(View view);

    protected void registerListeners() { }

    protected void unregisterListeners() { }

    protected abstract void hideConversationView();

    protected abstract void showConversationView();

    @Override
    public void onMessagingRegistered() {
        setupViews();
    }

    @Override
    public void onMessagingUnregistered() {
        setupViews();
    }

    protected abstract void handleClickOnConversation(final String conversationId);

    protected abstract void handleClickOnConversation(final int position);

    protected void showConversationDetails(Bundle detailsBundle) {
        // In two-pane mode the details replace whatever is in the container; otherwise a separate
        // activity is started.
        if (twoPane) {
            showDetailsFragment(detailsBundle);
        } else {
            /* removing the message details fragment instead of just hiding it to
             * reset the state of the details fragment */
            removeMessageListFragmentIfExists();
            // getActivity is null once the fragment is detached, and in that case nothing is
            // started.
            FragmentActivity activity = getActivity();
            if (activity != null) {
                ConversationDetailsActivity.startActivity(activity, detailsBundle);
            }
        }
    }

    public static Bundle createConversationDataBundle(Conversation conversation, Parcelable attachment) {
        return createConversationDataBundle(conversation.getId(), attachment);
    }

    public static Bundle createConversationDataBundle(Conversation conversation) {
        return createConversationDataBundle(conversation.getId(), null);
    }

    public static Bundle createConversationDataBundle(String conversationId) {
        return createConversationDataBundle(conversationId, null);
    }

    /**
     * The conversation id is always stored; the attachment only when given. For example,
     * createConversationDataBundle("c1") yields a bundle holding just ConversationId="c1".
     */
    public static Bundle createConversationDataBundle(String conversationId, Parcelable attachment) {
        final Bundle detailsBundle = new Bundle(2);
        if (attachment != null) {
            detailsBundle.putParcelable("attachment", attachment);
        }
        detailsBundle.putString("ConversationId", conversationId);
        return detailsBundle;
    }

    private void showDetailsFragment(Bundle fragmentData) {
        final MessageListFragment messageListFragment = MessageListFragment.newInstance(fragmentData);
        // commit schedules the replacement, so the new fragment is attached on a later pass of the
        // main thread. getActivity must be non-null when this runs.
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.conversation_container, messageListFragment, "MESSAGE_LIST_FRAGMENT_TAG")
                .commit();
    }

    private void removeMessageListFragmentIfExists() {
        Fragment fragment = getChildFragmentManager().findFragmentByTag("MESSAGE_LIST_FRAGMENT_TAG");
        if (fragment != null) {
            getChildFragmentManager().beginTransaction().remove(fragment).commit();
        }
    }

    private void setupViews() {
        // The list is hidden only when the hide-on-disconnect preference is on and the MESSAGING
        // capability is absent. For example, with the preference on but the capability present, it
        // is still shown.
        if (PreferencesUtil.isEsmHideOnDisconnect(preferences) && !capabilities.can(Capabilities.Capability.MESSAGING)) {
            hideConversationView();
        } else {
            showConversationView();
        }
    }
}
