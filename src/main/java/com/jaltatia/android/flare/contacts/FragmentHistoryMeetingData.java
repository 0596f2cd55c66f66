/*
 * Shows the details of a past meeting from the recents list and lets the user join it again. The
 * fragment carries only the recents item's ID in its arguments and looks the item up through
 * RecentsManager once its view exists. onViewCreated copies the meeting name, address, ID,
 * passcode and user name into fields, hides each row whose value is empty, and sets up a
 * PresentationModeHandler. onResume enables the join button from those fields. A click passes
 * them, plus the handler's call-me-back number and audio/video choice, to a new
 * JoinMeetingHandler. A list-dialog event on the EventBus can update the call-me-back number while
 * the view is alive.
 */
package com.jaltatia.android.flare.contacts;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.commonViews.ListOptionsItem;
import com.jaltatia.android.flare.contacts.self.LocalUserManager;
import com.jaltatia.android.flare.meeting.JoinMeetingHandler;
import com.jaltatia.android.flare.multimediamessaging.dialog.event.ListDialogEvent;
import com.jaltatia.android.flare.recents.base.RecentsItem;
import com.jaltatia.android.flare.recents.base.RecentsManager;
import com.jaltatia.android.flare.unifiedportal.PresentationModeHandler;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalMeetingsManager;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalRegistrationManager;
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalUtil;
import com.jaltatia.clientservices.call.CallService;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.google.inject.Inject;

import de.greenrobot.event.EventBus;

import roboguice.RoboGuice;
import roboguice.fragment.RoboFragment;
import roboguice.inject.RoboInjector;

public class FragmentHistoryMeetingData extends RoboFragment {

    /**
     * Argument key under which newInstance stores the recents item's ID and getRecentsItem reads
     * it back.
     */
    private static final String KEY_ARGS_RECENT_ITEMS_ID = "KEY_ARGS_RECENT_ITEMS_ID";
    public static final String TAG = FragmentHistoryMeetingData.class.getSimpleName();
    private final Logger log = LoggerFactory.getLogger(FragmentHistoryMeetingData.class);

    /**
     * Null until onViewCreated runs, and stays null if the ID is missing or RecentsManager has no
     * item for it.
     */
    @Nullable private RecentsItem recentsItem;

    @Inject
    private CallService callService;
    @Inject
    private UnifiedPortalMeetingsManager unifiedPortalMeetingsManager;
    @Inject
    private UnifiedPortalRegistrationManager unifiedPortalRegistrationManager;
    @Inject
    private Capabilities capabilities;
    @Inject
    private LocalUserManager localUserManager;
    /**
     * These injected fields are filled by RoboGuice, not by the arguments Bundle.
     */
    @Inject
    private SharedPreferences preferences;

    @BindView(R.id.virtualRoomName)
    protected TextView tvVirtualRoomName;
    @BindView(R.id.virtualRoomContainer)
    protected View virtualRoomContainer;
    @BindView(R.id.meetingAddress)
    protected TextView tvMeetingAddress;
    @BindView(R.id.meetingAddressContainer)
    protected View meetingAddressContainer;
    @BindView(R.id.meetingId)
    protected TextView tvmeetingId;
    @BindView(R.id.meetingIdContainer)
    protected View meetingIdContainer;
    @BindView(R.id.meetingPasscode)
    protected TextView tvmeetingPasscode;
    @BindView(R.id.meetingPasscodeContainer)
    protected View meetingPasscodeContainer;
    @BindView(R.id.presentationOnly)
    protected TextView tvPresentationOnly;
    @BindView(R.id.yourName)
    protected TextView tvYourName;
    @BindView(R.id.yourNameContainer)
    protected View yourNameContainer;
    @BindView(R.id.join_meeting)
    protected View joinMeetingButton;

    private Unbinder unbinder;


    private PresentationModeHandler presentationModeHandler;
    /**
     * The four join values below are copied from the recents item, or for the name resolved by
     * getUserName, in onViewCreated; they stay null when no item was found.
     */
    private String joinMeetingId;
    private String joinMeetingName;
    private String joinMeetingAddress;
    private String joinMeetingPasscode;


    /**
     * Only the ID is stored in the arguments, not the item, so the fragment can be rebuilt from
     * its Bundle and re-reads current data from RecentsManager.
     */
    @NonNull
    public static FragmentHistoryMeetingData newInstance(@NonNull RecentsItem recentsItem) {
        final Bundle args = new Bundle(1);
        args.putString(KEY_ARGS_RECENT_ITEMS_ID, recentsItem.getID());
        FragmentHistoryMeetingData fragment = new FragmentHistoryMeetingData();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_history_meeting_data, container, false);
        // Binding must happen here, before onViewCreated reads the bound views.
        unbinder = ButterKnife.bind(this, fragmentView);
        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recentsItem = getRecentsItem();

        // With no item the fragment stays blank: it does not register for events, builds no
        // handler and sets no click listener. onResume still runs, and the join button stays
        // disabled because every join value is null.
        if (recentsItem == null) {
            return;
        }

        // Guarded so that a second onViewCreated on the same instance does not register twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        View joinMeetingOptionsContainer = view.findViewById(R.id.join_meeting_options_container);
        joinMeetingOptionsContainer.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.application_bg));


        // The handler is built here; a missing recents item leaves it null, which onResume
        // allows for.
        presentationModeHandler = new PresentationModeHandler(getActivity().getSupportFragmentManager(),
                preferences, joinMeetingOptionsContainer);

        String virtualRoomName = recentsItem.getVirtualRoomName();
        // The same rule applies to each row below: an empty or null value hides its whole
        // container, and a present one shows the container and fills its text.
        if (TextUtils.isEmpty(virtualRoomName)) {
            virtualRoomContainer.setVisibility(View.GONE);
        } else {
            virtualRoomContainer.setVisibility(View.VISIBLE);
            tvVirtualRoomName.setText(virtualRoomName);
        }

        joinMeetingAddress = recentsItem.getPortalURL();
        if (TextUtils.isEmpty(joinMeetingAddress)) {
            meetingAddressContainer.setVisibility(View.GONE);
        } else {
            meetingAddressContainer.setVisibility(View.VISIBLE);
            tvMeetingAddress.setText(joinMeetingAddress);
        }

        joinMeetingId = recentsItem.getConferenceId();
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

        // The handler starts with audio/video checked only when the meeting was not
        // presentation-only. The user may change it, and at join time the handler's current state
        // is used, not this flag.
        boolean presentationOnly = recentsItem.isPresentationOnlyMode();
        tvPresentationOnly.setText(getString(presentationOnly ? R.string.yes : R.string.no));
        presentationModeHandler.setAudioVideoOption(!presentationOnly);

        joinMeetingName = getUserName();
        if (TextUtils.isEmpty(joinMeetingName)) {
            yourNameContainer.setVisibility(View.GONE);
        } else {
            yourNameContainer.setVisibility(View.VISIBLE);
            tvYourName.setText(joinMeetingName);
        }

        joinMeetingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleJoinMeetingClicked();
            }
        });
    }

    /**
     * Prefers the name stored with the recents item and falls back to the name UnifiedPortalUtil
     * derives from the local user, so a blank stored name is not shown when a fallback exists.
     */
    private String getUserName() {
        String result = recentsItem.getLocalUserName();
        if (TextUtils.isEmpty(result)) {
            result = UnifiedPortalUtil.getUserName(localUserManager, getResources());
        }
        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateScreen();
        if (presentationModeHandler != null) {
            presentationModeHandler.updateButtons();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here matches the onViewCreated registration, so no dialog events reach the
        // fragment after its views are released.
        EventBus.getDefault().unregister(this);
        // Nulls the bound views; any later use of them in this fragment would hit null.
        unbinder.unbind();
    }

    @Nullable
    private RecentsItem getRecentsItem() {

        // getArguments is expected to be non-null because newInstance always sets it; a fragment
        // created another way would fail here.
        final String recentsItemID = getArguments().getString(KEY_ARGS_RECENT_ITEMS_ID);
        RecentsItem recentsItem;
        if (recentsItemID == null) {
            recentsItem = null;
        } else {
            log.debug("getRecentsItem, looking for RecentsItem with ID: {}", recentsItemID);
            // RecentsManager is fetched from the activity's injector on demand rather than held as
            // an injected field.
            RoboInjector injector = RoboGuice.getInjector(getActivity());
            final RecentsManager recentsManager;
            recentsManager = injector.getInstance(RecentsManager.class);
            recentsItem = recentsManager.getRecentsItemByID(recentsItemID);
        }

        return recentsItem;
    }

    private void updateScreen() {
        joinMeetingButton.setEnabled(shouldJoinButtonBeEnabled());
    }

    /**
     * The passcode is optional; the name, ID and address are all required. For example, name "A",
     * ID "123" and an empty address leave the button disabled.
     */
    private boolean shouldJoinButtonBeEnabled() {
        return !TextUtils.isEmpty(joinMeetingName)
                && !TextUtils.isEmpty(joinMeetingId)
                && !TextUtils.isEmpty(joinMeetingAddress);
    }

    private void handleJoinMeetingClicked() {
        // A new JoinMeetingHandler is built for each click, using the presentation handler that
        // holds the user's current choices.
        JoinMeetingHandler meetingHandler = new JoinMeetingHandler(unifiedPortalMeetingsManager,
                getActivity(),
                presentationModeHandler,
                unifiedPortalRegistrationManager);

        meetingHandler.joinMeetingWithCheck(
                joinMeetingId,
                joinMeetingPasscode,
                joinMeetingName,
                presentationModeHandler.getCallMeBackNumber(),
                "",
                "",
                joinMeetingAddress,
                !presentationModeHandler.isAudioVideoOptionChecked(),
                true,
                null,
                null,
                null
        );
    }

    /**
     * Events arrive only while the fragment is registered, and registration happens only after a
     * recents item was found and the handler was built, so presentationModeHandler is non-null
     * here.
     */
    public void onEventMainThread(@NonNull ListDialogEvent listDialogEvent) {
        // Only list-dialog events with ID 28 are handled; all others are ignored.
        if (listDialogEvent.getId() == 28) {
            ListOptionsItem listOptionsItem = listDialogEvent.getListOptionsItem();
            final String number = listOptionsItem.getName();
            // The selected item's name is taken as the number. An empty selection keeps the
            // previously set call-me-back number instead of clearing it.
            if (!number.isEmpty()) {
                presentationModeHandler.setCallMeBackNumber(number);
            }
        }
    }
}
