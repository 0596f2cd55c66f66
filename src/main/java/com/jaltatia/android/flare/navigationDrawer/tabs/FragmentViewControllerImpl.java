/*
 * Decides which fragment fills the main activity's content area, groups those fragments into
 * navigation drawer tabs, and keeps a current tab in step with the fragment back stack. init binds
 * the singleton to an activity and has to run first, because onResume, onBackStackChanged,
 * onNewIntent and the dialpad and messaging helpers read the stored activity, preferences and
 * two-pane flag. Tab requests from the drawer, from intents and from other callers all end in
 * switchTab. switchTab may clear the back stack, builds the tab's root fragment through
 * TabFragmentFactory, and commits it through switchToFragment. Back stack changes and resumes feed
 * checkNewTopOfBackstack, which reads the front fragment, updates currentTab and
 * currentFragmentType, and notifies SwitchFragmentNotifier listeners.
 */
package com.jaltatia.android.flare.navigationDrawer.tabs;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.jaltatia.android.flare.BackHandler;
import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.AbstractDialpadFragment;
import com.jaltatia.android.flare.calls.ActiveCallFragment;
import com.jaltatia.android.flare.calls.CallIdProvider;
import com.jaltatia.android.flare.calls.DialpadFragment;
import com.jaltatia.android.flare.calls.LandscapeDialpadFragment;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.contacts.ContactListNewActionFragment;
import com.jaltatia.android.flare.home.HomeTabFragmentLite;
import com.jaltatia.android.flare.injection.ApplicationResources;
import com.jaltatia.android.flare.multimediamessaging.model.MultimediaMessagingManager;
import com.jaltatia.android.flare.multimediamessaging.search.ConversationsSearchFragment;
import com.jaltatia.android.flare.multimediamessaging.ui.AbstractConversationsListFragment;
import com.jaltatia.android.flare.multimediamessaging.ui.ConversationDetailsActivity;
import com.jaltatia.android.flare.multimediamessaging.ui.ConversationsListFragment;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawer;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawer.TabType;
import com.jaltatia.android.flare.recents.base.RecentsItem;
import com.jaltatia.android.flare.recents.base.RecentsManager;
import com.jaltatia.android.flare.recents.ui.RecentsDetailActivity;
import com.jaltatia.android.flare.recents.ui.RecentsFragment;
import com.jaltatia.android.flare.recents.ui.RecentsListChangeFilter;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.util.FragmentUtil;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.clientservices.messaging.AddParticipantAddressesCompletionHandler;
import com.jaltatia.clientservices.messaging.Conversation;
import com.jaltatia.clientservices.messaging.MessagingException;
import com.jaltatia.clientservices.messaging.MessagingParticipant;
import com.jaltatia.clientservices.messaging.MessagingService;
import com.jaltatia.clientservices.messaging.enums.MessagingProviderType;
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.onex.hss.shared.enums.CallLogType;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import static com.jaltatia.android.flare.navigationDrawer.NavigationDrawer.TabType.BRIDGED_LINES;
import static com.jaltatia.android.flare.navigationDrawer.NavigationDrawer.TabType.CONTACTS_TAB;
import static com.jaltatia.android.flare.navigationDrawer.NavigationDrawer.TabType.FAVORITES_TAB;
import static com.jaltatia.android.flare.navigationDrawer.NavigationDrawer.TabType.HOME_TAB;
import static com.jaltatia.android.flare.navigationDrawer.NavigationDrawer.TabType.JOIN_MEETING_TAB;
import static com.jaltatia.android.flare.navigationDrawer.NavigationDrawer.TabType.MEETINGS_TAB;
import static com.jaltatia.android.flare.navigationDrawer.NavigationDrawer.TabType.MESSAGING_TAB;
import static com.jaltatia.android.flare.navigationDrawer.NavigationDrawer.TabType.RECENTS_TAB;

/**
 * One shared instance holds the activity, tab and fragment-type state. A later init call replaces
 * the stored activity, but it does not remove this object as an observer of the earlier one.
 */
@Singleton
public class FragmentViewControllerImpl implements FragmentViewController, LifecycleObserver,
        FragmentManager.OnBackStackChangedListener {

    private static final boolean DEBUG_FRAGMENTS = true;

    /**
     * The tab used at startup, when the back stack runs out, and when a Vantage home fragment is
     * found at the front with an empty back stack.
     */
    private static final NavigationDrawer.TabType DEFAULT_TAB = NavigationDrawer.TabType.HOME_TAB;

    protected final Logger log = LoggerFactory.getLogger(FragmentViewControllerImpl.class);

    @Inject
    protected SwitchFragmentNotifier switchFragmentNotifier;

    @Inject
    protected TabFragmentFactory tabFragmentFactory;

    @Inject
    protected RecentsManager recentsManager;

    @Inject
    protected VoipSessionProvider voipSessionProvider;

    /**
     * Lazy, so the messaging manager is only obtained when an intent adds a participant to a
     * conversation.
     */
    @Inject
    protected Lazy<MultimediaMessagingManager> messagingManagerLazy;

    @Inject
    protected MessagingService messagingService;

    @ApplicationResources
    @Inject
    protected Resources resources;

    /**
     * Read from the twoPane resource in init. When true, details open as fragments in this
     * activity's container; when false, they open as separate activities.
     */
    private boolean twoPane;
    private SharedPreferences sharedPreferences;
    private AppCompatActivity activity;

    /**
     * Last tab reported to listeners. switchTab compares it against the requested tab to detect a
     * reselect, and switchToRecentsFragmentWithFilter checks it for the Recents tab.
     * getSelectedTab exposes it.
     */
    private NavigationDrawer.TabType currentTab;
    /**
     * Fully qualified class name of the last front fragment. It lets checkNewTopOfBackstack notify
     * only when the kind of fragment changes, not on every back stack event.
     */
    private String currentFragmentType;

    @Inject
    public FragmentViewControllerImpl() {
    }

    @Override
    public void init(AppCompatActivity activity) {
        // The activity and the back stack listener are set up before setInitialTab, because the
        // first tab switch commits transactions that call back into onBackStackChanged, and that
        // method reads this.activity.
        this.activity = activity;
        activity.getLifecycle().addObserver(this);
        sharedPreferences = FlareApplication.getDefaultSharedPreferences(activity);

        final FragmentManager fragmentManager = activity.getSupportFragmentManager();
        fragmentManager.addOnBackStackChangedListener(this);

        // Read before the first tab switch so that later detail requests know which layout is in
        // use.
        twoPane = activity.getResources().getBoolean(R.bool.twoPane);
        setInitialTab(fragmentManager);
    }

    /**
     * Returns the call ID of the current fragment if it implements {@link CallIdProvider}, otherwise -1.
     */
    private static int getFrontCallID(FragmentManager fragmentManager) {
        Fragment currentFragment = getCurrentFragment(fragmentManager);
        // Returns CallUtil.NO_CALL_ID when the front fragment is not a CallIdProvider, including
        // when no fragment is shown.
        return (currentFragment instanceof CallIdProvider) ? ((CallIdProvider) currentFragment).getCallID() : CallUtil.NO_CALL_ID;
    }

    /**
     * Returns the fragment in the full screen content pane if there is one, otherwise the one in the
     * main content container.
     */
    public static Fragment getCurrentFragment(FragmentManager fragmentManager) {
        // The full-screen pane takes precedence, so a fragment shown there hides whatever sits in
        // R.id.container from every caller of this method.
        Fragment f = fragmentManager.findFragmentById(R.id.fl_fullscreen_content);
        if (f == null) {
            f = fragmentManager.findFragmentById(R.id.container);
        }
        return f;
    }

    @Override
    public NavigationDrawer.TabType getSelectedTab() {
        return currentTab;
    }

    /**
     * Launches the initial home tab fragment at startup or else lets it fall through to OS restoration.
     */
    private void setInitialTab(FragmentManager fm) {
        // After a configuration change or process restore, the fragment manager has already put a
        // fragment back, so the default tab is only loaded on a true first start.
        if (getCurrentFragment(fm) == null) {
            goToDefaultTab(fm);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        final FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // The front fragment is synced first so that currentTab is up to date before
        // goToDefaultTab. If the home root is already showing and currentTab is HOME_TAB,
        // switchTab takes its reselect path and only notifies reselect listeners instead of
        // rebuilding the fragment.
        checkNewTopOfBackstack(fragmentManager);
        final Fragment curFragment = getCurrentFragment(fragmentManager);
        if (curFragment == null || FragmentUtil.isHomeFragment(curFragment)) {
            goToDefaultTab(fragmentManager);
        }
    }

    /**
     * Notifies the current fragment if it is a {@link BackHandler}, otherwise switches to the default tab.
     */
    @Override
    public boolean onBackPressed(FragmentManager fragmentManager) {
        // The conversation search fragment is found by tag, and it gets the back press before the
        // front fragment does, because it can sit nested inside a conversations list.
        if (isSearchFragmentBackPressed(fragmentManager)) {
            return true;
        }

        Fragment currentFragment = getCurrentFragment(fragmentManager);
        // The count is read before the BackHandler check, but it is only used when the front
        // fragment does not handle the press.
        int backStackCount = fragmentManager.getBackStackEntryCount();
        if (currentFragment instanceof BackHandler) {
            ((BackHandler) currentFragment).onBackPressed();
            return true;
        }

        // if back stack empty and current fragment is not default -> set default tab
        if (backStackCount == 0 && (!FragmentUtil.isHomeFragment(currentFragment))) {
            goToDefaultTab(fragmentManager);
            return true;
        }

        // Returning false leaves the press unhandled here: the back stack has entries to pop, or
        // the home fragment is already at the front.
        return false;
    }

    private boolean isSearchFragmentBackPressed(FragmentManager fragmentManager) {
        // The tag matches what switchToFragment assigns to a ConversationsSearchFragment, since
        // getTagForClass uses the class's simple name.
        Fragment fragment = fragmentManager.findFragmentByTag("ConversationsSearchFragment");
        if (fragment instanceof BackHandler) {
            ((BackHandler) fragment).onBackPressed();
            return true;
        }
        return false;
    }

    /**
     * Updates the tab caption based on contents of Fragment back stack, called after fragment manager
     * back stack has been modified.
     */
    @Override
    public void onBackStackChanged() {
        final FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // The back stack dump is built even when debug logging is off, because the string is
        // formed before log.debug is called.
        log.debug(FragmentUtil.logBackStack(fragmentManager, "onBackStackChanged"));

        checkNewTopOfBackstack(fragmentManager);
    }

    /**
     * Notifies listeners if the tab or fragment type at the front has changed.
     */
    private void checkNewTopOfBackstack(FragmentManager fragmentManager) {
        Fragment currentFragment = getCurrentFragment(fragmentManager);
        // A null front or a home fragment falls to the else branch, so neither currentTab nor
        // currentFragmentType changes for them here.
        if (currentFragment != null && !FragmentUtil.isHomeFragment(currentFragment)) {
            if (currentFragment instanceof TabIconProvider) {
                NavigationDrawer.TabType newTab = ((TabIconProvider) currentFragment).getTabType();
                // Listeners are only told about a real change. If two fragments from the same tab
                // are pushed one after the other, no tab notification is sent.
                if (newTab != currentTab) {
                    switchFragmentNotifier.notifyTabSwitchedListeners(newTab);
                    currentTab = newTab;
                }
            }
            String newFragmentType = currentFragment.getClass().getName();
            if (!newFragmentType.equals(currentFragmentType)) {
                switchFragmentNotifier.notifyFragmentSwitchedListeners();
                currentFragmentType = newFragmentType;
            }
        } else {
            // The default tab is reported again each time this branch finds a Vantage home
            // fragment with an empty stack. There is no comparison against currentTab here.
            if (fragmentManager.getBackStackEntryCount() == 0) {
                if (FragmentUtil.isVantageHomeFragment(getCurrentFragment(fragmentManager))) {
                    switchFragmentNotifier.notifyTabSwitchedListeners(DEFAULT_TAB);
                    currentTab = DEFAULT_TAB;
                }
            }
        }
    }

    @Override
    public void goToTabViaDrawer(NavigationDrawer.TabType tabType, FragmentManager fragmentManager) {
        switchTab(tabType, fragmentManager);
    }

    private void switchToRecentsTab(Bundle extras, FragmentManager fragmentManager) {
        // This reads the intent extra key "CallLogType". The filter is then passed to the recents
        // fragment under a different key, "RecentsFilterTypeId".
        CallLogType recentsFilterType = (CallLogType) extras.getSerializable("CallLogType");
        if (recentsFilterType != null) {
            switchToRecentsFragmentWithFilter(recentsFilterType, fragmentManager);
        } else {
            switchTab(TabType.RECENTS_TAB, fragmentManager);
        }
    }

    @Override
    public void switchToRecentsFragmentWithFilter(CallLogType filterType, FragmentManager fragmentManager) {
        // Only a voicemail request while already on the Recents tab is applied in place, by
        // changing the filter of the visible RecentsFragment. Any other filter builds a new
        // Recents root fragment.
        if ((currentTab == RECENTS_TAB) && (filterType == CallLogType.VOICEMAIL)) {
            Fragment currentFragment = getCurrentFragment(fragmentManager);
            if (currentFragment instanceof RecentsFragment) {
                RecentsListChangeFilter listChangeFilter = (RecentsListChangeFilter) currentFragment;
                listChangeFilter.setFilterType(filterType);
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("RecentsFilterTypeId", filterType);
            // The back stack is kept, and a non-null bundle is passed, which always bypasses the
            // reselect shortcut in switchTab, so a fresh Recents fragment with the filter argument
            // is committed.
            switchTab(RECENTS_TAB, false, bundle, false, fragmentManager);
        }
    }

    /**
     * Switch to the default tab after clearing the back stack.
     */
    private void goToDefaultTab(FragmentManager fragmentManager) {
        goToTabViaDrawer(DEFAULT_TAB, fragmentManager);
    }

    /**
     * Switch to specified tab, clearing the back stack, and creating the fragment if necessary.
     */
    private void switchTab(TabType tabType, FragmentManager fragmentManager) {
        // Clears the back stack, passes no arguments and does not force creation, so asking for
        // the tab that is already showing only raises a reselect notification.
        switchTab(tabType, true, null, false, fragmentManager);
    }

    /**
     * Switch to specified tab.
     */
    private void switchTab(TabType tabType, boolean clearBackStack, Bundle bundle, boolean forceCreate, FragmentManager fragmentManager) {
        Fragment currentFragment = getCurrentFragment(fragmentManager);

        logTabSwitch(tabType, clearBackStack, forceCreate, bundle, currentFragment);

        // A dialog at the front is dismissed first, and the front fragment is read again so that
        // the reselect test and the Recents check below see whatever is now showing.
        if (dismissDialogFragment(currentFragment)) {
            currentFragment = getCurrentFragment(fragmentManager);
        }

        // If the requested tab and fragment are already loaded and neither a refresh nor new
        // arguments are requested, notify the tab re-selected listeners
        if (!forceCreate && bundle == null && currentTab == tabType && tabFragmentFactory.isRootFragmentForTab(tabType, currentFragment)) {
            switchFragmentNotifier.notifyTabReselectedListeners(tabType);
            return;
        }

        // If no root fragment exists for the tab, the method returns before the back stack is
        // cleared, so the current screen and currentTab stay as they were.
        Fragment fragment = tabFragmentFactory.createRootFragmentForTab(tabType);
        if (fragment == null) {
            log.warn("Shouldn't try to get root fragment for tab {}", tabType);
            return;
        }

        if (clearBackStack) {
            // Each pop here reports to onBackStackChanged, so currentTab may already follow
            // whatever fragment the pop reveals before the new root is committed.
            clearBackStack(fragmentManager);
        }
        setBundleOnTabFragment(fragment, bundle);
        // A cleared switch commits the root without a back stack entry, so it becomes the new
        // base. A switch that keeps the stack pushes the root on top, for example the Recents root
        // opened with a filter.
        switchToFragment(fragment, !clearBackStack, fragmentManager);

        // Mark all recents as seen after switching to any tab except for the RecentsFragments
        // This means we only mark recents as seen when the user "dismisses" the Recents tab
        if (currentFragment instanceof RecentsFragment && tabType != RECENTS_TAB) {
            recentsManager.markAllRecentsItemsAsRead();
        }

        // currentTab is assigned only after the notification, so listeners that ask getSelectedTab
        // while being notified see the previous tab.
        switchFragmentNotifier.notifyTabSwitchedListeners(tabType);
        currentTab = tabType;
    }

    private void logTabSwitch(TabType tabType, boolean clearBackStack, boolean forceCreate, Bundle bundle, Fragment currentFragment) {
        // The guard skips building the string when debug logging is off.
        if (log.isDebugEnabled()) {
            StringBuilder sb = new StringBuilder(256);
            sb.append("Switch to ").append(tabType);
            sb.append(": current=").append(currentFragment);
            if (clearBackStack) {
                sb.append(", clearBackStack");
            }
            if (forceCreate) {
                sb.append(", forceCreate");
            }
            if (bundle != null) {
                sb.append(", ").append(bundle);
            }

            log.debug(sb.toString());
        }
    }

    private void clearBackStack(FragmentManager fragmentManager) {
        // force nested fragments to dismiss first (like conversation search)
        Fragment currentFragment = getCurrentFragment(fragmentManager);
        if (currentFragment != null) {
            // Popping the child stack first lets a nested fragment, such as conversation search,
            // leave before its parent is popped.
            currentFragment.getChildFragmentManager().popBackStackImmediate();
        }

        int backStackCount = fragmentManager.getBackStackEntryCount();
        if (backStackCount > 0) {
            log.debug("Clearing back stack of size {}", backStackCount);
            // A null name together with POP_BACK_STACK_INCLUSIVE pops every entry. With a stack of
            // 3, all 3 are removed at once and the base fragment comes back.
            fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else {
            log.debug("Back stack is already empty");
        }
    }

    private static boolean dismissDialogFragment(Fragment fragment) {
        if (fragment instanceof DialogFragment) {
            // Let dialogs dismiss nicely instead of simply removing them
            ((DialogFragment)fragment).dismiss();
            // The true result tells switchTab that the front fragment may have changed and must be
            // read again.
            return true;
        }
        return false;
    }

    /**
     * Processes the extras of an incoming intent.
     */
    @Override
    public void onNewIntent(Intent intent) {
        Bundle extras = intent.getExtras();

        if (extras != null) {
            final FragmentManager fragmentManager = activity.getSupportFragmentManager();

            // The extras are checked in a fixed order and only the first match is handled. An
            // intent that carries both a phone number and RecentsItemId only fills the dial pad.
            if (intent.hasExtra("PHONE_NUMBER_TO_DIAL")) {

                String phoneNumberForCall = intent.getStringExtra("PHONE_NUMBER_TO_DIAL");
                // hasExtra can be true while the string read is null, for example when the extra
                // holds a different type, so the null check is still needed.
                if (phoneNumberForCall != null) {
                    addPhoneNumberToDialPad(phoneNumberForCall, fragmentManager);
                }

            } else if (intent.hasExtra("PARTICIPANT_ADDRESS_TO_ADD")) {
                handleAddParticipantToConversationIntent(intent, activity, fragmentManager);

            } else if (intent.hasExtra("conversationId") || intent.hasExtra("CONVERSATION_PROVIDER_ID")) {
                handleOpenExistingConversation(intent, activity, fragmentManager);

            } else if (intent.hasExtra("RecentsItemId")) {
                handleOpenExistingRecentItem(intent, activity, fragmentManager);
            }
        }
    }

    private void addPhoneNumberToDialPad(String phoneNumber, FragmentManager fragmentManager) {
        // With the top-of-mind preference on, the dial pad is launched directly: in landscape on
        // the K155 device, in the regular form everywhere else.
        if (PreferencesUtil.isTopOfMindEnabled(sharedPreferences)) {
            if (DeskPhonePlatformFacade.isVantageK155()) {
                LandscapeDialpadFragment.launchLandscapeDialpadFragment(fragmentManager, phoneNumber);
            } else {
                DialpadFragment.launchDialpadFragment(fragmentManager, phoneNumber);
            }
        } else {
            Bundle arguments = new Bundle();
            arguments.putString("PHONE_NUMBER_TO_DIAL", phoneNumber);
            // Without that preference, the number is handed to the home tab as an argument. The
            // non-null bundle forces a new home root even when home is already showing, and the
            // back stack is kept.
            switchTab(HOME_TAB, false, arguments, false, fragmentManager);
        }
    }

    private void handleAddParticipantToConversationIntent(final Intent intent, final Context context, final FragmentManager fragmentManager) {
        MessagingProviderType providerType = (MessagingProviderType) intent.getSerializableExtra("conversation_provider_type");
        // The conversation is created first, from the provider type sent in the intent;
        // participants can only be added once it exists.
        final Conversation conversation = messagingManagerLazy.get().createConversationForProviderType(providerType);
        if (conversation == null) {
            log.warn("Null conversation received from MessagingManager");
            ViewUtil.raiseToastBelowActionBar(activity, R.string.messaging_conversation_creation_error, Toast.LENGTH_LONG);
            return;
        }
        final String participantAddress = intent.getStringExtra("PARTICIPANT_ADDRESS_TO_ADD");
        // Capacity 2 fits the own address plus at most one participant. With an empty participant
        // extra, only the own address is added.
        final List<String> addresses = new ArrayList<>(2);
        addresses.add(messagingService.getSelfAddress(providerType));
        if (!TextUtils.isEmpty(participantAddress)) {
            addresses.add(participantAddress);
        }

        messagingManagerLazy.get().addParticipantsToConversation(conversation, addresses, new AddParticipantAddressesCompletionHandler() {
            @Override
            public void onSuccess(List<MessagingParticipant> list) {
                log.debug("Participants added {} to conversation {}", list.size(), conversation.getId());
                // Runs when the manager reports completion. The attachment extra is read from the
                // intent at that point and passed along with the new conversation.
                switchToMessageListFragment(conversation, intent.getParcelableExtra("attachment"), context, fragmentManager);
            }

            @Override
            public void onError(MessagingException e) {
                // On failure only a warning is logged. The user is not moved to the conversation
                // and no toast is shown.
                log.warn("Adding participants to the conversation failed with error: {}", e.getMessage());
            }
        });
    }

    /**
     * Resolves Recent item from requested intent and launches a detail view.
     */
    private void handleOpenExistingRecentItem(Intent intent, Context context, FragmentManager fragmentManager) {
        String recentId = intent.getStringExtra("RecentsItemId");
        // An unknown or missing ID returns no item, and the intent is then ignored.
        RecentsItem item = recentsManager.getRecentsItemByID(recentId);
        if (item != null) {
            switchToRecentsDetailsFragment(item, context, fragmentManager);
        }
    }

    /**
     * Resolves Conversation from requested intent and launches a detail view.
     */
    private void handleOpenExistingConversation(Intent intent, Context context, FragmentManager fragmentManager) {
        // conversationId may be absent when only the provider ID is sent. Both are passed on, and
        // the message list works out which to use.
        String conversationId = intent.getStringExtra("conversationId");
        String conversationProviderId = intent.getStringExtra("CONVERSATION_PROVIDER_ID");
        Parcelable attachment = intent.getParcelableExtra("attachment");
        Bundle bundle = AbstractConversationsListFragment.createConversationDataBundle(conversationId, attachment);
        if (conversationProviderId != null) {
            bundle.putString("CONVERSATION_PROVIDER_ID", conversationProviderId);
        }

        switchToMessageListFragment(bundle, context, fragmentManager);
    }

    /**
     * Switches to the tab named by the intent's tab switch extra.
     */
    @Override
    public void switchToTabByTabType(Intent intent, Context context, FragmentManager fragmentManager) {
        // The tab type is read from the "TAB_SWITCH" extra and drives the switch below. Home
        // honours FORCE_FRAGMENT_REFRESH, Recents reads a filter, Call leaves the tabs alone, and
        // Meetings may open an event.
        TabType tabType = (TabType) intent.getSerializableExtra("TAB_SWITCH");
        Bundle extras = intent.getExtras();
        switch(tabType) {
            case HOME_TAB:
                boolean forceFragmentRefresh = intent.getBooleanExtra("FORCE_FRAGMENT_REFRESH", false);
                // A forced refresh bypasses the reselect shortcut, so a new home root replaces the
                // current one even when home is already showing.
                switchTab(HOME_TAB, true, null, forceFragmentRefresh, fragmentManager);
                break;
            case CONTACTS_TAB:
                switchTab(CONTACTS_TAB, fragmentManager);
                break;

            case MESSAGING_TAB:
                switchTab(MESSAGING_TAB, fragmentManager);
                break;

            case RECENTS_TAB:
                switchToRecentsTab(extras, fragmentManager);
                break;

            case CALL_TAB:
                // No fragment switch happens here. The front fragment's call ID, or the no-call
                // value, is passed so that the active call screen can be chosen.
                CallUtil.switchToActiveCall(context, getFrontCallID(fragmentManager));
                break;

            case FAVORITES_TAB:
                switchTab(FAVORITES_TAB, fragmentManager);
                break;

            case MEETINGS_TAB:
                handleSwitchToMeetingsTab(intent, context, fragmentManager);
                break;

            case JOIN_MEETING_TAB:
                switchTab(JOIN_MEETING_TAB, fragmentManager);
                break;

            case BRIDGED_LINES:
                switchTab(BRIDGED_LINES, fragmentManager);
                break;

            default:
                log.warn("Switch to tab via intent by tab type {} does not exist.", tabType);
        }
    }

    @Override
    public AbstractDialpadFragment switchToDialpadOnHomeTab(FragmentManager fragmentManager) {
        // switchToFragment runs executePendingTransactions, so the home root is already at the
        // front when it is read just below.
        switchTab(HOME_TAB, fragmentManager);

        AbstractDialpadFragment dialpadFragment = null;
        Fragment currentFragment = getCurrentFragment(fragmentManager);
        if(currentFragment instanceof HomeTabFragmentLite) {
            dialpadFragment = ((HomeTabFragmentLite) currentFragment).getDialpadFragment();
        } else{
            // This branch returns null, for example when no home root could be built or when a
            // full-screen fragment hides the container.
            log.warn("currentFragment not an instance of HomeTabFragmentLite");
        }
        return dialpadFragment;
    }

    private void handleSwitchToMeetingsTab(Intent intent, Context context, FragmentManager fragmentManager) {
        // The intent can contain an extra that holds the calendar event ID the user wishes to jump to.
        // If no ID is present in the intent, then it means we simply switch to the meetings tab.
        if (intent.hasExtra("MEETINGS_CALENDAR_EVENT_ID")) {
            String calendarEventID = intent.getStringExtra("MEETINGS_CALENDAR_EVENT_ID");
            // A calendar event ID opens that event's details through FragmentUtil. currentTab and
            // the back stack are not touched here.
            FragmentUtil.switchToCalendarDetailsFragment(context, calendarEventID);
        } else {
            switchTab(MEETINGS_TAB, fragmentManager);
        }
    }

    @Override
    public void switchToRecentsDetailsFragment(RecentsItem item, Context context, FragmentManager fragmentManager) {
        if (twoPane) {
            // In two-pane layouts, the details are pushed onto the back stack, so back returns to
            // the list.
            RecentsFragment detailsFragment = RecentsFragment.newInstance(item.getID());
            switchToFragment(detailsFragment, true, fragmentManager);
        } else {
            Intent intent = new Intent(context, RecentsDetailActivity.class);
            // The same "RecentsItemId" key that onNewIntent reads is used here, so the details
            // activity is given the item ID the same way.
            intent.putExtra("RecentsItemId", item.getID());
            context.startActivity(intent);
        }
    }

    @Override
    public void switchToMessageListFragment(Conversation conversation, Context context, FragmentManager fragmentManager) {
        Bundle conversationData = AbstractConversationsListFragment.createConversationDataBundle(conversation);
        switchToMessageListFragment(conversationData, context, fragmentManager);
    }

    @Override
    public void switchToMessageListFragment(Conversation conversation, Parcelable attachment, Context context, FragmentManager fragmentManager) {
        Bundle conversationData = AbstractConversationsListFragment.createConversationDataBundle(conversation, attachment);
        switchToMessageListFragment(conversationData, context, fragmentManager);
    }

    @Override
    public void switchToMessageListFragment(Bundle conversationData, Context context, FragmentManager fragmentManager) {
        if (twoPane) {
            Fragment detailsFragment = ConversationsListFragment.newInstance();
            // The conversation data is nested under "EXTRA_BUNDLE" in the fragment's arguments
            // instead of being merged into them, and the fragment is pushed onto the back stack.
            getFragmentArguments(detailsFragment).putParcelable("EXTRA_BUNDLE", conversationData);
            switchToFragment(detailsFragment, true, fragmentManager);
        } else {
            ConversationDetailsActivity.startActivity(context, conversationData);
        }
    }

    @Override
    public void switchToContactsDetailsFragment(String contactUri, Context context, FragmentManager fragmentManager) {
        if (twoPane) {
            Fragment detailsFragment = ContactListNewActionFragment.newInstance();
            getFragmentArguments(detailsFragment).putString("EXTRA_CONTACT_ID", contactUri);
            // This is not pushed onto the back stack, unless switchToFragment forces it because a
            // Vantage home fragment is at the front.
            switchToFragment(detailsFragment, false, fragmentManager);
        } else {
            FragmentUtil.startContactDetailsActivity(context, contactUri);
        }
    }

    @Override
    public void switchToConversationSearchFragment(FragmentManager fragmentManager) {
        // pushes the conversation search fragment unless it is already shown
        if (fragmentManager.findFragmentByTag("ConversationsSearchFragment") == null) {
            // The fragment goes into the conversation list's own container, not the main content
            // area, and it gets a back stack entry so that back can remove it.
            switchToFragment(ConversationsSearchFragment.newInstance(""), true, R.id.conversation_list_container, fragmentManager);
        }
    }

    /**
     * Performs the fragment switch in the default content area.
     */
    private void switchToFragment(Fragment fragment, boolean addToBackStack, FragmentManager fragmentManager) {
        switchToFragment(fragment, addToBackStack, R.id.container, fragmentManager);
    }

    /**
     * Performs the fragment switch in the specified content area.
     */
    private void switchToFragment(Fragment fragment, boolean addToBackStack, int containerID, FragmentManager fragmentManager) {
        log.debug(FragmentUtil.logBackStack(fragmentManager, "Switch to Fragment"));

        // Leaving a Vantage home fragment for a non-home fragment always adds a back stack entry,
        // whatever the caller asked for, so back can return home.
        if (FragmentUtil.isVantageHomeFragment(getCurrentFragment(fragmentManager))) {
            if (!FragmentUtil.isHomeFragment(fragment)) {
                addToBackStack = true;
            }
        }

        // Identity comparison: only this exact instance is skipped. A new instance of the same
        // class is still committed.
        if (isCurrentFragment(fragment, fragmentManager)) {
            log.warn("Skipping fragment transaction because {} is already at the front", fragment);
            return;
        }
        String tag = getTagForFragment(fragment);

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(containerID, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
            log.debug("addToBackStack {}", tag);
        }
        transaction.commit();
        // Running the transaction at once makes getCurrentFragment reflect the new fragment as
        // soon as this method returns, which switchToDialpadOnHomeTab relies on.
        fragmentManager.executePendingTransactions();

        String newFragmentType = fragment.getClass().getName();
        // This notifies without comparing against currentFragmentType, unlike
        // checkNewTopOfBackstack.
        switchFragmentNotifier.notifyFragmentSwitchedListeners();
        currentFragmentType = newFragmentType;
    }

    /**
     * Returns the top of the back stack or <code>null</code> if back stack empty.
     */
    private static FragmentManager.BackStackEntry getTopBackStackEntry(FragmentManager fragmentManager) {
        // Index of the top entry. An empty stack gives -1, which maps to null.
        int count = fragmentManager.getBackStackEntryCount() - 1;
        return (count == -1 ? null : fragmentManager.getBackStackEntryAt(count));
    }

    @Override
    public void removeFragment(Fragment fragment, FragmentManager fragmentManager) {
        // No transaction is attempted once the fragment manager has been destroyed.
        if (fragmentManager.isDestroyed()) {
            log.debug("Skipping removal of fragment {} because activity has been destroyed", fragment);
            return;
        }
        log.debug("Removing fragment {}", fragment);
        log.debug(FragmentUtil.logBackStack(fragmentManager, "Before remove"));

        // check if we removed the top of the back stack
        boolean removedTopOfStack = isCurrentFragment(fragment, fragmentManager);

        // The front-fragment check above is made before this early return and before the removal,
        // because the front changes once the fragment is gone.
        if (!MainActivity.isInForeground()) {
            log.debug("Ignoring removal of fragment because activity in the background");
            return;
        }

        // commitAllowingStateLoss lets the removal go through even if the activity's state has
        // already been saved.
        fragmentManager.beginTransaction()
                .remove(fragment)
                .commitAllowingStateLoss();

        // if the just removed fragment is top fragment on the backstack, remove it
        FragmentManager.BackStackEntry top = getTopBackStackEntry(fragmentManager);
        if (top != null) {
            // Back stack entries are named with the same tag as their fragment, so the tag
            // identifies the entry that pushed this fragment.
            if (getTagForFragment(fragment).equals(top.getName())) {
                // popBackStack is asynchronous, so the count read just below may still include the
                // entry being popped.
                fragmentManager.popBackStack();
            }
        }

        log.debug(FragmentUtil.logBackStack(fragmentManager, "After remove"));

        int backStackCount = fragmentManager.getBackStackEntryCount();
        // Example: one entry whose fragment was at the front and has just been removed. The
        // pending pop still leaves the count at 1, and removedTopOfStack selects the reset to the
        // default tab.
        if (backStackCount == 0 || (removedTopOfStack && backStackCount == 1) ) {
            // we removed the last item off of the back stack after a pop is initiated
            log.debug("Resetting to default tab because back stack is empty");
            goToDefaultTab(fragmentManager);
        }
    }

    /**
     * @return <code>true</code> if provided fragment is currently the front fragment.
     */
    private static boolean isCurrentFragment(Fragment fragment, FragmentManager fragmentManager) {
        return getCurrentFragment(fragmentManager) == fragment;
    }

    private static String getTagForFragment(Fragment fragment) {
        if (fragment instanceof ActiveCallFragment) {
            // Each call gets its own tag and back stack name. Call 7 gives "ActiveCallFragment for
            // call #7", so removeFragment matches the right entry.
            return "ActiveCallFragment for call #" + ((ActiveCallFragment) fragment).getCallID();
        }
        return getTagForClass(fragment.getClass());
    }

    private static String getTagForClass(Class<?> fragmentClass) {
        // The simple name is used, so "ConversationsSearchFragment" is both the tag and the back
        // stack name looked up by the search checks above.
        return fragmentClass.getSimpleName();
    }

    private static Bundle getFragmentArguments(Fragment fragment) {
        Bundle arguments = fragment.getArguments();
        // A missing Bundle is created and attached first, so the values the caller puts in it end
        // up in the fragment's arguments.
        if (arguments == null) {
            arguments = new Bundle();
            fragment.setArguments(arguments);
        }
        return arguments;
    }

    private static void setBundleOnTabFragment(Fragment fragment, Bundle bundle) {
        if (bundle != null) {
            if (fragment.getArguments() == null) {
                fragment.setArguments(bundle);
            } else {
                // When arguments already exist, putAll merges the new keys into them, and keys
                // from the passed bundle overwrite existing ones with the same name.
                fragment.getArguments().putAll(bundle);
            }
        }
    }
}
