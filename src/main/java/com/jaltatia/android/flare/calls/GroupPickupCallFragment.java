/*
 * Shows a group call pickup alert and lets the user answer or ignore it. onCreate copies three
 * caller strings from the fragment arguments, and onViewCreated later writes them into the
 * inflated layout's labels. The answer and ignore buttons both first tell the group pickup alert
 * listener that alerting has stopped. Answer then asks the VoIP feature manager to perform the
 * pickup, while ignore stops the pickup ring alert and finishes the hosting activity.
 */
package com.jaltatia.android.flare.calls;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.voip.media.RingToneManager;
import com.jaltatia.android.flare.voip.session.GroupCallPickupAlertListener;
import com.jaltatia.android.flare.voip.session.VoipFnuManager;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.google.inject.Inject;

/**
 * Displays a view in which user can take an action on an incoming group call pickup
 */
public class GroupPickupCallFragment extends IncomingCallFragment {
    private static final boolean DEBUG_LIFECYCLE = false;
    private final Logger log = LoggerFactory.getLogger(GroupPickupCallFragment.class);

    private String callingName;
    private String callingNumber;
    private String calledName;

    @Inject
    private GroupCallPickupAlertListener groupCallPickupAlertListener;

    @Inject
    private RingToneManager ringToneManager;

    @Inject
    private VoipFnuManager voipFnuManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() must be non-null here; a missing key only leaves its field null, which
        // onViewCreated tolerates.
        callingName = getArguments().getString("INCOMING_PICKUP_CALLING_NAME");
        callingNumber = getArguments().getString("INCOMING_PICKUP_CALLING_NUMBER");
        calledName = getArguments().getString("INCOMING_PICKUP_CALLED_NAME");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View inflatedView = inflater.inflate(R.layout.group_call_pickup, container, false);
        return inflatedView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView remoteCallingLabel = (TextView) view.findViewById(R.id.call_pickup_remote_name);
        TextView remoteCallingNumber = (TextView) view.findViewById(R.id.call_pickup_remote_number);
        TextView calledNameLabel = (TextView) view.findViewById(R.id.incoming_call_pickup_primary_label);
        // A null or empty value skips setText, so the label keeps whatever text the layout gives
        // it.
        if (callingName != null && !callingName.isEmpty()) {
            remoteCallingLabel.setText(callingName);
        }
        if (callingNumber != null && !callingNumber.isEmpty()) {
            remoteCallingNumber.setText(callingNumber);
        }
        if (calledName != null && !calledName.isEmpty()) {
            // calledName fills the format argument of the title string resource, and the result
            // replaces the primary label text.
            String enhancedCallPickupTitle = String.format(getString(R.string.enhanced_group_call_pickup_title), calledName);
            calledNameLabel.setText(enhancedCallPickupTitle);
        }
        final ImageButton answerButton = (ImageButton) view.findViewById(R.id.call_pickup_answer_button);
        answerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The assert is checked only when assertions are enabled; otherwise this line has
                // no effect.
                assert v == answerButton;
                answerButtonPressed();
            }
        });
        final ImageButton ignoreButton = (ImageButton) view.findViewById(R.id.call_pickup_ignore_button);
        ignoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ignoreButtonPressed();
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Unlike ignore, this path neither stops the ring alert nor finishes the activity itself.
     */
    private void answerButtonPressed() {
        groupCallPickupAlertListener.onGroupCallPickupAlertingStatusChanged(false);
        voipFnuManager.groupCallPickup();
    }

    /**
     * getActivity() is non-null only while attached, which holds because this runs from a click on
     * the fragment's own view.
     */
    private void ignoreButtonPressed() {
        groupCallPickupAlertListener.onGroupCallPickupAlertingStatusChanged(false);
        ringToneManager.stopRingAlertForGroupCallPickup();
        getActivity().finish();
    }
}
