/*
 * Shows the stored meeting details of one recents entry and lets the user join that meeting again.
 * newInstance puts only the item's ID into the arguments. onAttach injects the dependencies, and
 * onCreateView inflates and binds the views. onViewCreated then looks the item up through
 * RecentsManager, fills each row and hides any row whose value is empty. The resolved address, ID,
 * passcode and name are kept in fields: onResume uses them to enable the join button, and the
 * click handler passes them to a JoinMeetingHandler. The fragment registers with the default
 * EventBus so that a call-me-back number picked in a list dialog reaches the
 * PresentationModeHandler.
 */
package com.jaltatia.android.flare.recents.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.contacts.self.LocalUserManager;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.meeting.JoinMeetingHandlerFactory;
import com.jaltatia.android.flare.multimediamessaging.dialog.event.ListDialogEvent;
import com.jaltatia.android.flare.recents.base.RecentsItem;
import com.jaltatia.android.flare.recents.base.RecentsManager;
import com.jaltatia.android.flare.unifiedportal.PresentationModeHandler;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalUtil;
import com.jaltatia.android.flare.util.ListDialogIdentifiers;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.Lazy;
import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecentsMeetingDetailsFragment extends Fragment {
    public static final String TAG = RecentsMeetingDetailsFragment.class.getSimpleName();
    private static final Logger log = LoggerFactory.getLogger(RecentsMeetingDetailsFragment.class);
    /**
     * Only the item's ID travels in the arguments. The item itself is fetched from RecentsManager
     * each time the view is created, so an entry that has since disappeared gives null.
     */
    private static final String KEY_ARGS_RECENT_ITEMS_ID = "KEY_ARGS_RECENT_ITEMS_ID";

    @BindView(R.id.virtualRoomContainer)
    protected View virtualRoomContainer;
    @BindView(R.id.virtualRoomName)
    protected TextView tvVirtualRoomName;
    @BindView(R.id.meetingAddressContainer)
    protected View meetingAddressContainer;
    @BindView(R.id.meetingAddress)
    protected TextView tvMeetingAddress;
    @BindView(R.id.meetingIdContainer)
    protected View meetingIdContainer;
    @BindView(R.id.meetingId)
    protected TextView tvmeetingId;
    @BindView(R.id.meetingPasscodeContainer)
    protected View meetingPasscodeContainer;
    @BindView(R.id.meetingPasscode)
    protected TextView tvmeetingPasscode;
    @BindView(R.id.presentationOnly)
    protected TextView tvPresentationOnly;
    @BindView(R.id.yourNameContainer)
    protected View yourNameContainer;
    @BindView(R.id.yourName)
    protected TextView tvYourName;
    @BindView(R.id.join_meeting)
    protected View joinMeetingButton;

    /**
     * The factory is not obtained until the first join click. The injector wraps it so that later
     * get() calls return that same instance.
     */
    @Inject
    protected Lazy<JoinMeetingHandlerFactory> lazyJoinMeetingHandlerFactory;
    @Inject
    protected RecentsManager recentsManager;
    @Inject
    protected LocalUserManager localUserManager;
    @Inject
    @DefaultSharedPreferences
    protected SharedPreferences preferences;

    /**
     * These four fields are set in onViewCreated and read by shouldJoinButtonBeEnabled and
     * handleJoinMeetingClicked. If setup returns early they stay null, which keeps the join button
     * disabled.
     */
    private String joinMeetingAddress;
    private String joinMeetingId;
    private String joinMeetingPasscode;
    private String joinMeetingName;

    private PresentationModeHandler presentationModeHandler;
    private RecentsItem recentsItem;
    private Unbinder unbinder;

    /**
     * recentsItem must not be null, because its ID is read at once.
     */
    public static RecentsMeetingDetailsFragment newInstance(final RecentsItem recentsItem) {
        final Bundle args = new Bundle(1);
        args.putString(KEY_ARGS_RECENT_ITEMS_ID, recentsItem.getID());

        final RecentsMeetingDetailsFragment fragment = new RecentsMeetingDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so the injected fields are already set when any
        // later lifecycle method reads them.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_history_meeting_data, container, false);
        // The Unbinder is kept so that onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // If the ID is missing or no longer found, setup stops here and the handler is never
        // created. onResume then skips the null presentationModeHandler.
        recentsItem = getRecentsItem();
        if (recentsItem == null) {
            return;
        }
        getActivity().setTitle(R.string.meeting_details);

        // EventBus rejects registering the same subscriber twice, so this check stops a repeated
        // call from throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        final View presentationContainer = view.findViewById(R.id.join_meeting_options_container);
        presentationContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.application_bg));

            // The handler owns the join-options area inside presentationContainer. The click
            // listener is attached only further down, so a click always finds a non-null handler.
            presentationModeHandler = new PresentationModeHandler(getActivity().getSupportFragmentManager(), preferences, presentationContainer);

        final String virtualRoomName = recentsItem.getVirtualRoomName();
        if (TextUtils.isEmpty(virtualRoomName)) {
            virtualRoomContainer.setVisibility(View.GONE);
        } else {
            virtualRoomContainer.setVisibility(View.VISIBLE);
            tvVirtualRoomName.setText(virtualRoomName);
        }

        // The item's own portal URL wins. Only when it is empty does the address saved in
        // preferences take its place. For example, an empty URL with a saved address shows the
        // saved address.
        joinMeetingAddress = TextUtils.isEmpty(recentsItem.getPortalURL()) ? PreferencesUtil.getJoinMeetingAddress(preferences) : recentsItem.getPortalURL();
        if (TextUtils.isEmpty(joinMeetingAddress)) {
            meetingAddressContainer.setVisibility(View.GONE);
        } else {
            meetingAddressContainer.setVisibility(View.VISIBLE);
            tvMeetingAddress.setText(joinMeetingAddress);
        }

        // When the item has no conference ID, the called number is used instead, so a meeting
        // dialed by number still shows an ID.
        joinMeetingId = TextUtils.isEmpty(recentsItem.getConferenceId()) ? recentsItem.getCalledNumber() : recentsItem.getConferenceId();
        if (TextUtils.isEmpty(joinMeetingId)) {
            meetingIdContainer.setVisibility(View.GONE);
        } else {
            meetingIdContainer.setVisibility(View.VISIBLE);
            tvmeetingId.setText(joinMeetingId);
        }

        joinMeetingPasscode = recentsItem.getConferencePasscode();
        if (TextUtils.isEmpty(joinMeetingPasscode)) {
            meetingPasscodeContainer.setVisibility(View.GONE);
        } else {
            meetingPasscodeContainer.setVisibility(View.VISIBLE);
            tvmeetingPasscode.setText(joinMeetingPasscode);
        }

        boolean presentationOnlyMode = recentsItem.isPresentationOnlyMode();
        tvPresentationOnly.setText(getString(presentationOnlyMode ? R.string.yes : R.string.no));
        // A presentation-only item unchecks the audio/video option. handleJoinMeetingClicked
        // negates that option again, so the join keeps the recorded mode unless the user changes
        // it.
        presentationModeHandler.setAudioVideoOption(!presentationOnlyMode);

        joinMeetingName = getUserName();
        if (TextUtils.isEmpty(joinMeetingName)) {
            yourNameContainer.setVisibility(View.GONE);
        } else {
            yourNameContainer.setVisibility(View.VISIBLE);
            tvYourName.setText(joinMeetingName);
        }

        joinMeetingButton.setOnClickListener(v -> handleJoinMeetingClicked());
    }

    /**
     * The name recorded on the item comes first. Only an empty name falls back to the local user's
     * name through UnifiedPortalUtil.
     */
    private String getUserName() {
        String userName = recentsItem.getLocalUserName();
        if (TextUtils.isEmpty(userName)) {
            userName = UnifiedPortalUtil.getUserName(localUserManager, getResources());
        }
        return userName;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The enabled state is worked out again on every resume from the fields set in
        // onViewCreated. The handler refresh is skipped when setup stopped early.
        updateScreen();
        if (presentationModeHandler != null) {
            presentationModeHandler.updateButtons();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering comes before unbind. After unbind every bound view field is null.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    private RecentsItem getRecentsItem() {
        // The arguments must come from newInstance. A fragment built without them has null
        // arguments, and this call throws.
        final String recentsItemId = getArguments().getString(KEY_ARGS_RECENT_ITEMS_ID);
        if (recentsItemId == null) {
            return null;
        }

        log.debug("getRecentsItem, looking for RecentsItem with ID: {}", recentsItemId);
        return recentsManager.getRecentsItemByID(recentsItemId);
    }

    private void updateScreen() {
        joinMeetingButton.setEnabled(shouldJoinButtonBeEnabled());
    }

    /**
     * A name, an ID and an address are all required; the passcode is optional. For example, ID
     * "123" and an address with an empty name leaves the button disabled.
     */
    private boolean shouldJoinButtonBeEnabled() {
        return !TextUtils.isEmpty(joinMeetingName) && !TextUtils.isEmpty(joinMeetingId) && !TextUtils.isEmpty(joinMeetingAddress);
    }

    private void handleJoinMeetingClicked() {
        // The option values are read from the handler at click time, so the latest call-me-back
        // number and audio/video choice are used. Presentation-only is passed as the inverse of
        // the audio/video option.
        lazyJoinMeetingHandlerFactory.get().createJoinMeetingHandler(getActivity(), presentationModeHandler).joinMeetingWithCheck(
                joinMeetingId,
                joinMeetingPasscode,
                joinMeetingName,
                presentationModeHandler.getCallMeBackNumber(),
                "", "",
                joinMeetingAddress,
                !presentationModeHandler.isAudioVideoOptionChecked(),
                true,
                null, null, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDialogEvent(ListDialogEvent event)  {
        // Events arrive on the main thread. Only the call-me-back numbers dialog is handled, and
        // any other ID is ignored. An empty selection keeps the number chosen before.
        switch (event.getId()) {
            case ListDialogIdentifiers.POM_CALL_ME_BACK_NUMBERS_DIALOG_ID: {
                String name = event.getListOptionsItem().getName();
                if (!TextUtils.isEmpty(name)) {
                    presentationModeHandler.setCallMeBackNumber(name);
                }
                break;
            }
        }
    }
}
