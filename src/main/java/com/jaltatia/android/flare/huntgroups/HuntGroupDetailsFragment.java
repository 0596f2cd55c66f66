/*
 * Shows one hunt group's busy-position status as a switch and its label as a title, and sends
 * changes to either through the injected CallFeatureService. The group number comes from the
 * arguments set by newInstance; onCreate looks up the matching FeatureStatusParameters, and
 * onViewCreated either fills the views from it or pops the screen when it is missing. While the
 * fragment is resumed, service and network callbacks all lead to updateFeatureStatusAndRefreshUI,
 * which re-reads the group and redraws, or leaves the screen when offline or when the group is
 * gone. Replies to switch and label requests are ignored unless the fragment is still resumed.
 */
package com.jaltatia.android.flare.huntgroups;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.BaseCallFeatureServiceListener;
import com.jaltatia.android.flare.commonViews.GenericInputDialogResultsHandler;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.util.NetworkStatusListener;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.clientservices.call.feature.CallFeatureService;
import com.jaltatia.clientservices.call.feature.FeatureCompletionHandler;
import com.jaltatia.clientservices.call.feature.FeatureException;
import com.jaltatia.clientservices.call.feature.FeatureLabelCompletionHandler;
import com.jaltatia.clientservices.call.feature.FeatureLabelError;
import com.jaltatia.clientservices.call.feature.FeatureParameters;
import com.jaltatia.clientservices.call.feature.FeatureStatus;
import com.jaltatia.clientservices.call.feature.FeatureStatusParameters;
import com.jaltatia.clientservices.call.feature.UpdateFeatureLabelException;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.android.support.DaggerFragment;

import javax.inject.Inject;

/**
 * This fragment contains the complete view for hunt group details. The hunt group details simply
 * controls the availability of the hunt group feature via a switch.
 * <p>The following aspects of a hunt group can be modified:</p>
 * <ul>
 * <li>Toggle the availability of the hunt group feature.</li>
 * <li>Users can edit the label for the currently logged in user only if admin has allowed them to
 * customise the label.</li>
 * </ul>
 */
public class HuntGroupDetailsFragment extends DaggerFragment {

    /**
     * Longest label the edit dialog accepts, passed to it together with the message for input that
     * exceeds it.
     */
    private static final int MAX_INPUT_LENGTH = 255;

    /**
     * Set in onCreateView and used in onDestroyView to clear the bound view fields.
     */
    private Unbinder unbinder;
    private final Logger log = LoggerFactory.getLogger(HuntGroupDetailsFragment.class);

    @Inject protected CallFeatureService callFeatureService;
    @Inject protected NetworkStatusReceiver networkStatusReceiver;

    @BindView(R.id.status_switch) protected Switch statusSwitch;
    @BindView(R.id.hunt_group_title_label) protected TextView huntGroupTitleLabel;
    @BindView(R.id.toolbar_header) protected TextView toolbarHeader;
    @BindView(R.id.back_btn) protected ImageView cancelButton;
    @BindView(R.id.done_btn) protected TextView doneButton;

    /**
     * Current snapshot of the group; null means the number matched no available hunt group.
     * Replaced on every refresh.
     */
    private FeatureStatusParameters featureStatusParameters;
    /**
     * Read once from the arguments in onCreate and used for every lookup and capability check
     * afterwards.
     */
    private int huntGroupNumber;
    /**
     * Argument key under which newInstance stores the group number and onCreate reads it back.
     */
    private static final String KEY_HUNT_GROUP_NUMBER = "KEY_HUNT_GROUP_NUMBER";
    public static final String TAG = HuntGroupDetailsFragment.class.getSimpleName();
    /**
     * Tag under which the label dialog is shown, so dismissEditLabelDialog can find it again.
     */
    private static final String EDIT_LABEL_DIALOG_FRAGMENT_TAG = "EDIT_LABEL_DIALOG_FRAGMENT_TAG";

    /**
     * Listens for call feature updates in order to change the displayed values.
     */
    private BaseCallFeatureServiceListener callFeatureServiceListener = new BaseCallFeatureServiceListener() {
        // Every service event, availability changes included, runs the same full refresh instead
        // of reading the passed parameters.
        @Override
        public void onFeatureStatusChanged(CallFeatureService service, FeatureStatusParameters params) {
            updateFeatureStatusAndRefreshUI();
        }

        @Override
        public void onFeatureListChanged(CallFeatureService service) {
            updateFeatureStatusAndRefreshUI();
        }

        @Override
        public void onCallFeatureServiceUnavailable(CallFeatureService callFeatureService) {
            updateFeatureStatusAndRefreshUI();
        }

        @Override
        public void onCallFeatureServiceAvailable(CallFeatureService callFeatureService) {
            updateFeatureStatusAndRefreshUI();
        }
    };

    private NetworkStatusListener networkStatusListener = new NetworkStatusListener() {
        @Override
        public void onNetworkChange(NetworkChangeType networkChangeType, DataNetworkType dataNetworkType) {
            // Any network change refreshes; a lost connection makes that refresh leave the screen.
            updateFeatureStatusAndRefreshUI();
        }
    };

    /**
     * The number travels in the arguments bundle, so it is still there if the system recreates the
     * fragment.
     */
    public static HuntGroupDetailsFragment newInstance(int huntGroupNumber) {
        HuntGroupDetailsFragment fragment = new HuntGroupDetailsFragment();
        Bundle args = new Bundle(1);
        args.putInt(KEY_HUNT_GROUP_NUMBER, huntGroupNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.hunt_group_details, container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Returning here keeps setupViews from reading a null snapshot.
        if (featureStatusParameters == null) {
            getFragmentManager().popBackStack();
            return;
        }
        setupViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The injected service is used here, so injection must already have happened before
        // onCreate runs. The lookup may return null if the group is unknown, and onViewCreated then
        // leaves the screen.
        huntGroupNumber = getArguments().getInt(KEY_HUNT_GROUP_NUMBER);
        featureStatusParameters = getFeatureStatusParametersForHuntGroupNumber(huntGroupNumber);
    }

    private FeatureStatusParameters getFeatureStatusParametersForHuntGroupNumber(final int huntGroupNumber) {
        // Linear scan returning the first entry with a matching number; an empty or unmatched list
        // yields null.
        for (FeatureStatusParameters huntGroup : callFeatureService.getAvailableHuntGroupBusyPositionFeatures()) {
            if (huntGroup.getHuntGroupNumber() == huntGroupNumber) {
                return huntGroup;
            }
        }
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields to null, so nothing may touch them after this
        // point.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Listeners are attached only between onResume and onPause, the same window the request
        // callbacks check with isResumed.
        callFeatureService.addListener(callFeatureServiceListener);
        networkStatusReceiver.registerListener(networkStatusListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        callFeatureService.removeListener(callFeatureServiceListener);
        networkStatusReceiver.unregisterListener(networkStatusListener);
    }

    @OnClick(R.id.done_btn)
    protected void onDoneButtonTapped(){
        // Done closes the whole activity, whereas the back button goes through the activity's back
        // handling.
        getActivity().finish();
    }

    /**
     * Also fires when setChecked changes the state programmatically in updateStatusSwitch; that
     * state is the group's status, so only a change away from it sends a request. A saved state
     * restored for a group no longer available sends none.
     */
    @OnCheckedChanged(R.id.status_switch)
    protected void onSwitchTapped(){
        if (featureStatusParameters == null || statusSwitch.isChecked() == (featureStatusParameters.getStatus() == FeatureStatus.ON)) {
            return;
        }
        // The switch stays unclickable until the service answers, so a second toggle cannot be
        // sent while one is pending.
        statusSwitch.setClickable(false);
        callFeatureService.setHuntGroupBusyPositionEnabled(statusSwitch.isChecked(), featureStatusParameters.getHuntGroupNumber(), new FeatureCompletionHandler() {
            @Override
            public void onSuccess() {
                // After pause the views may already be unbound and the activity detached, so a
                // late reply is dropped.
                if (!isResumed()) {
                    return;
                }
                statusSwitch.setClickable(true);
                updateFeatureStatusAndRefreshUI();
            }

            @Override
            public void onError(FeatureException featureException) {
                if (!isResumed()) {
                    return;
                }
                statusSwitch.setClickable(true);
                // The refresh sets the switch back to whatever status the service still reports
                // before the failure dialog appears.
                updateFeatureStatusAndRefreshUI();
                showStatusChangeFailureDialog();
            }
        });
    }

    @OnClick(R.id.right_layout)
    protected void onGroupLabelTapped(){
        // Editing uses the same capability check that enables the switch, but without the ON or
        // OFF status condition.
        if(callFeatureService.getHuntGroupBusyPositionCapability(huntGroupNumber).isAllowed()){
            showEditLabelDialog();
        }
    }

    @OnClick(R.id.back_btn)
    protected void onBackButtonTapped(){
        getActivity().onBackPressed();
    }

    /**
     * Setup up the widgets in this view
     */
    private void setupViews() {
        updateStatusSwitch();
        updateFeatureLabel();
    }

    private void updateStatusSwitch() {
        ViewUtil.toggleViewEnable(statusSwitch, shouldSwitchBeEnabled());
        statusSwitch.setChecked(featureStatusParameters.getStatus() == FeatureStatus.ON);
    }

    private void updateFeatureLabel() {
        setHuntGroupTitle(featureStatusParameters.getFeatureLabel());
    }

    private void setHuntGroupTitle(final String huntGroupTitle) {
        // The same text goes to both the toolbar header and the title row.
        toolbarHeader.setText(huntGroupTitle);
        huntGroupTitleLabel.setText(huntGroupTitle);
    }

    private boolean shouldSwitchBeEnabled() {
        final FeatureStatus featureStatus = featureStatusParameters.getStatus();
        // Example: a status other than ON or OFF disables the switch even when the capability is
        // allowed.
        return (featureStatus == FeatureStatus.ON || featureStatus == FeatureStatus.OFF) && callFeatureService.getHuntGroupBusyPositionCapability(huntGroupNumber).isAllowed();
    }

    private void updateFeatureStatusAndRefreshUI() {
        // When offline, the group is not re-read; any open label dialog is dismissed and the
        // screen is left.
        if (!networkStatusReceiver.isConnected()) {
            dismissEditLabelDialog();
            getActivity().onBackPressed();
            return;
        }

        // Re-looking up by number picks up status and label changes, and a group dropped from the
        // service's list yields null.
        featureStatusParameters = getFeatureStatusParametersForHuntGroupNumber(huntGroupNumber);
        if (featureStatusParameters == null) {
            log.warn("Feature status parameters is null for group {}. Either admin removed the hunt group or something really " +
                    "went wrong", huntGroupNumber);
            dismissEditLabelDialog();
            getActivity().onBackPressed();
        } else {
            updateStatusSwitch();
            updateFeatureLabel();
        }


    }

    /**
     * Displays a simple dialog indicating that the attempt to change the status has failed.
     */
    private void showStatusChangeFailureDialog() {
        log.debug("Showing status change failed dialog");
        ViewUtil.buildDialog(getActivity(),
                R.string.hunt_group_status_change_failure,
                R.string.dismiss_dialog,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismissed by user
                    }
                },
                true).show();
    }

    /**
     * Shows a dialog for editing hunt group label
     */
    private void showEditLabelDialog() {
        // Prefilled with the label currently shown; a positive answer sends the entered text to
        // updateHuntGroupLabel.
        ViewUtil.buildInputDialogWithInlineError(getActivity(), R.string.hunt_group_label_edit_dialog_title,
                R.string.hunt_group_label_edit_title, R.string.cancel_button, R.string.ok, huntGroupTitleLabel.getText().toString(), MAX_INPUT_LENGTH, R.string.hunt_group_label_exceeds_limit,
                new GenericInputDialogResultsHandler() {
                    @Override
                    public void onPositiveButtonTapped(String inputText) {
                        updateHuntGroupLabel(inputText);
                    }

                    @Override
                    public void onNegativeButtonTapped() {
                        // Do nothing
                    }
                }).show(getActivity().getFragmentManager(), EDIT_LABEL_DIALOG_FRAGMENT_TAG);

    }

    /**
     * The label editor is a framework dialog fragment, so it is found in the activity's framework
     * fragment manager, where showEditLabelDialog shows it.
     */
    private void dismissEditLabelDialog() {
        final android.app.DialogFragment editLabelDialog = (android.app.DialogFragment) getActivity().getFragmentManager().findFragmentByTag(EDIT_LABEL_DIALOG_FRAGMENT_TAG);
        if (editLabelDialog != null) {
            editLabelDialog.dismiss();
        }
    }

    /**
     * Update an existing hunt group label
     *
     * @param label New hunt group label
     */
    private void updateHuntGroupLabel(String label) {
        // update the UI before sending the request
        setHuntGroupTitle(label);
        // Request to update personalized label
        FeatureParameters featureParameter = getFeatureParameter(featureStatusParameters);
        // Both callbacks refresh from the service, so the locally shown label is replaced by the
        // label the service reports, which on failure is the earlier one.
        callFeatureService.setPersonalizedLabelForFeature(label, featureParameter, new FeatureLabelCompletionHandler() {
            @Override
            public void onSuccess() {
                if (!isResumed()) {
                    return;
                }
                updateFeatureStatusAndRefreshUI();
            }

            @Override
            public void onError(UpdateFeatureLabelException e) {
                if (!isResumed()) {
                    return;
                }
                updateFeatureStatusAndRefreshUI();
                // BUTTON_NOT_FOUND gets its own message; every other error gets the generic label
                // failure dialog.
                if (e.getError() == FeatureLabelError.BUTTON_NOT_FOUND) {
                    showButtonNotFoundErrorDialog();
                } else {
                    showLabelUpdateFailureDialog();
                }
            }
        });
    }

    private void showButtonNotFoundErrorDialog() {
        log.debug("Showing button not found dialog");
        ViewUtil.buildDialog(getActivity(),
                R.string.hunt_group_button_not_found,
                R.string.dismiss_dialog,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Do nothing
                    }
                },
                true).show();
    }

    /**
     * Displays a simple dialog indicating that the attempt to change the label has failed.
     */
    private void showLabelUpdateFailureDialog() {
        log.debug("Showing label update failed dialog");
        ViewUtil.buildDialog(getActivity(),
                R.string.hunt_group_label_update_failed_msg,
                R.string.dismiss_dialog,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismissed by user
                    }
                },
                true).show();
    }

    /**
     * Only the feature type and group number are copied; the new label is passed separately to
     * setPersonalizedLabelForFeature.
     */
    private static FeatureParameters getFeatureParameter(FeatureStatusParameters param) {
        FeatureParameters featureParameters = new FeatureParameters();
        featureParameters.setFeatureType(param.getFeature());
        featureParameters.setHuntGroupNumber(param.getHuntGroupNumber());
        return featureParameters;
    }
}
