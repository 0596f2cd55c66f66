/*
 * Shows a home tab that holds an embedded dialpad child fragment and three shortcut buttons to the
 * contacts, recents and messaging tabs. The history and messages buttons carry count badges. The
 * dialpad is created once and is found again in the child fragment manager after recreation. The
 * fragment listens to the two badge notifiers only while resumed, and for capability changes from
 * onCreate to onDestroy. Capability changes and preference changes both re-run
 * updateMessageButtonVisibility. onResume hands over to another home fragment through FragmentUtil
 * when tomEnabled is set or guest mode is on.
 */
package com.jaltatia.android.flare.home;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.AbstractDialpadFragment;
import com.jaltatia.android.flare.calls.DialpadOriginationContext;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.capabilities.CapabilitiesChangedListener;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.commonViews.BadgeValueListener;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.multimediamessaging.model.MessagingUtilKt;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawer;
import com.jaltatia.android.flare.navigationDrawer.tabs.FragmentViewController;
import com.jaltatia.android.flare.util.FragmentUtil;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.util.SearchBarUtils;
import com.jaltatia.android.flare.util.TextViewUtil;
import com.jaltatia.android.flare.util.Utils;

import java.util.Set;

import javax.inject.Inject;

public class HomeTabFragmentLite extends HomeTabFragmentBase implements CapabilitiesChangedListener, DialpadContainerFragment {

    @BindView(R.id.contacts_button)
    protected View contactsButton;

    @BindView(R.id.history_button)
    protected View historyButton;

    @BindView(R.id.messages_button)
    protected View messagesButton;

    @BindView(R.id.history_badge)
    protected TextView historyBadge;

    @BindView(R.id.messages_badge)
    protected TextView messagesBadge;

    @Inject
    protected FragmentViewController fragmentViewController;

    private AbstractDialpadFragment dialpadFragment;

    private Unbinder unbinder;

    /**
     * These are kept as fields so that the same listener object given to addListener in onResume
     * is the one passed to removeListener in onPause. A fresh method reference on each call would
     * be a different object.
     */
    private final BadgeValueListener historyBadgeValueListener = this::updateHistoryBadge;

    private final BadgeValueListener messagesBadgeValueListener = this::updateMessagesBadge;

    public static HomeTabFragmentLite newInstance() {
        return new HomeTabFragmentLite();
    }

    @Override
    public AbstractDialpadFragment getDialpadFragment() {
        return dialpadFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This listener is removed in onDestroy, so changes are still delivered while no view
        // exists. In that case updateMessageButtonVisibility finds messagesButton null and does
        // nothing.
        capabilities.addCapabilityChangedListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home_tab_lite, container, false);
        // The five @BindView fields point into this view until onDestroyView calls
        // unbinder.unbind().
        unbinder = ButterKnife.bind(this, v);
        SearchBarUtils.hideDialpadButton(v);
        SearchBarUtils.hideSearchbarIfK155(getResources(), v, R.id.search_toolbar);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Get phone number that was supposed to be prefilled in the dialpad
        Bundle bundle = getArguments();
        // Falls back to "" both when there are no arguments and when the key is absent, so the
        // dialpad factory never receives null.
        String numberToDial = "";
        if(null != bundle) {
            numberToDial = bundle.getString("PHONE_NUMBER_TO_DIAL");
            if(null == numberToDial) {
                numberToDial = "";
            }
        }

        // On a fresh start a new dialpad is committed into dialpad_container. After recreation the
        // fragment manager has already restored the child, so it is looked up instead of being
        // added a second time.
        if(null == savedInstanceState) {
            dialpadFragment = Utils.getNewDialpadDialogFragmentInstance(numberToDial, DialpadOriginationContext.DIALPAD_FOR_TOM_LITE, 0, false, false, false);

            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.dialpad_container, dialpadFragment);
            transaction.commit();
        } else {
            dialpadFragment = (AbstractDialpadFragment) getChildFragmentManager().findFragmentById(R.id.dialpad_container);
        }

        updateMessageButtonVisibility();

        // getFragmentManager() is read when the button is clicked, not when the listener is set.
        contactsButton.setOnClickListener(unused -> fragmentViewController.goToTabViaDrawer(NavigationDrawer.TabType.CONTACTS_TAB, getFragmentManager()));

        historyButton.setOnClickListener(unused -> fragmentViewController.goToTabViaDrawer(NavigationDrawer.TabType.RECENTS_TAB, getFragmentManager()));

        messagesButton.setOnClickListener(unused -> fragmentViewController.goToTabViaDrawer(NavigationDrawer.TabType.MESSAGING_TAB, getFragmentManager()));

    }

    @Override
    public void onResume() {
        super.onResume();

        // The badge listeners are added only in this branch. onPause removes them whichever branch
        // ran, checking only that each notifier is non-null.
        if (!tomEnabled && !capabilities.isGuestMode()) {
            if (PreferencesUtil.isPreferenceObscured(sharedPreferences, "prefs_home_layout")) {
                setupActionBar(R.layout.toolbar_tom_lite_obscured_layout, false);
            } else {
                setupActionBar(R.layout.toolbar_tom_lite_layout, true);
            }
            historyBadgeNotifier.addListener(historyBadgeValueListener);
            messagesBadgeNotifier.addListener(messagesBadgeValueListener);

            updateMessageButtonVisibility();
        } else {
            FragmentUtil.switchHomeFragment(getActivity());
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if(null != historyBadgeNotifier) {
            historyBadgeNotifier.removeListener(historyBadgeValueListener);
        }

        if(null != messagesBadgeNotifier) {
            messagesBadgeNotifier.removeListener(messagesBadgeValueListener);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, which is why the badge and button update methods check for
        // null before touching a view.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        capabilities.removeCapabilityChangedListener(this);
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Every changed key arrives here. Only the messaging account setting affects this screen,
        // through the messages button.
        if ("prefs_messaging_account_enabled".equals(key)) {
            updateMessageButtonVisibility();
        }
    }

    @Override
    public void capabilitiesChanged(Server.ServerType serverType, Set<Capabilities.Capability> changedCapabilities, boolean rebind) {
        // Only these three capabilities decide whether the messages button shows, so any other set
        // of changes is ignored.
        if(changedCapabilities.contains(Capabilities.Capability.ENABLE_MESSAGING_TAB) ||
           changedCapabilities.contains(Capabilities.Capability.MESSAGING) ||
           changedCapabilities.contains(Capabilities.Capability.MESSAGING_TO_NON_ENTERPRISE_CONTACT) ) {
            updateMessageButtonVisibility();
        }
    }

    /**
     * The work is posted through runOnUiThread, so callers need not be on the UI thread. A count
     * of 3 shows the formatted count and makes the badge visible. A count of 0 or less hides the
     * badge (GONE).
     */
    private void updateHistoryBadge(int recentsCount) {
        if(null != historyBadge) {
            getActivity().runOnUiThread(() -> {
                historyBadge.setText(TextViewUtil.badgeCountString(recentsCount, getResources()));
                historyBadge.setVisibility(ViewUtil.visibleOrGone(recentsCount > 0));
            });
        }
    }

    /**
     * Does the same as updateHistoryBadge, using the messaging count.
     */
    private void updateMessagesBadge(int messagesCount) {
        if(null != messagesBadge) {
            getActivity().runOnUiThread(() -> {
                messagesBadge.setText(TextViewUtil.badgeCountString(messagesCount, getResources()));
                messagesBadge.setVisibility(ViewUtil.visibleOrGone(messagesCount > 0));
            });
        }
    }

    /**
     * Visibility follows MessagingUtilKt.canShowMessagingTab for the current capabilities. The
     * null check covers calls made before onCreateView binds the button or after onDestroyView
     * clears it.
     */
    private void updateMessageButtonVisibility() {
        if (null != messagesButton) {
            messagesButton.setVisibility(ViewUtil.visibleOrGone(MessagingUtilKt.canShowMessagingTab(capabilities)));
        }
    }
}
