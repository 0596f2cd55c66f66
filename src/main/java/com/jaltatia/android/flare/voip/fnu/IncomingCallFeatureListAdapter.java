/*
 * Backs a list of incoming-call features with one row per feature, drawing each row's switch,
 * summary and status from an IncomingCallFeatureList and sending user changes to VoipFnuManager.
 * Turning a switch on, or tapping an enabled call-forwarding row, opens a number dialog. Tapping
 * the enhanced forwarding row opens a separate screen instead. The adapter listens to three
 * sources: the feature status notifier, the feature list and the default EventBus. Each of them
 * ends in refreshList(), which does nothing until setListView() has been called. onDestroy()
 * removes all three registrations that the constructor makes.
 */
package com.jaltatia.android.flare.voip.fnu;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.callOrigination.CallOriginationUtil;
import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.util.ObjectUtil;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.android.flare.voip.events.CallForwardFragmentButtonOnClickEvent;
import com.jaltatia.android.flare.voip.fnu.ipo.IPORichCallForwardActivity;
import com.jaltatia.android.flare.voip.fnu.ipo.RichCallForward;
import com.jaltatia.android.flare.voip.session.VoipFnuManager;
import com.jaltatia.clientservices.call.feature.CallForwardingStatus;
import com.jaltatia.clientservices.call.feature.EnhancedCallForwardingStatus;
import com.jaltatia.clientservices.call.feature.FeatureException;
import com.jaltatia.clientservices.call.feature.FeatureStatus;
import com.jaltatia.clientservices.call.feature.FeatureStatusParameters;
import com.jaltatia.clientservices.call.feature.FeatureType;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Does not keep its own copy of the items: count and item lookups are passed through to
 * incomingCallFeatureList, so the list's contents decide what the rows show.
 */
public class IncomingCallFeatureListAdapter extends ArrayAdapter<IncomingCallFeatureListItem> implements FeatureStatusChangeListener, AdapterView.OnItemClickListener, IncomingCallFeatureChangeListener {

    /**
     * Protocol error reasons compared, ignoring case, against
     * FeatureException.getProtocolErrorReason() to choose a localized explanation of a refused
     * forwarding change.
     */
    private static final String ECF_BUSY_ENABLED_ERROR = "Forbidden (Denial 1810)";
    private static final String ECF_UNCONDITIONAL_ENABLED_ERROR = "Forbidden (Denial 1809)";
    private final Logger log = LoggerFactory.getLogger(IncomingCallFeatureListAdapter.class);
    private final String featureFailureMessage;
    private final FeatureStatusChangeNotifier featureStatusChangeNotifier;
    private final IncomingCallFeatureList incomingCallFeatureList;
    private final FragmentActivity activity;
    private final VoipFnuManager voipFnuManager;
    private final SharedPreferences sharedPreferences;
    /**
     * Stays null until setListView() is called; until then every refreshList() call returns early
     * and the rows are not redrawn.
     */
    private ListView listView;

    private static final int INCOMING_CALL_FEATURES_ROW_LAYOUT = R.layout.incoming_call_feature_list_row_item;
    private final Capabilities capabilities;

    /**
     * Constructor for the <code>IncomingCallFeatureListAdapter</code>
     *
     * @param activity                The <code>FragmentActivity</code> that owns this
     * @param featureStatusChangeNotifier The <code>FeatureStatusChangeNotifier</code> for feature status changes
     * @param incomingCallFeatureList The <code>List</code> of features to use with this adapter
     * @param voipFnuManager          Controller for incoming call features
     * @param sharedPreferences       Persistent app defaults
     * @param capabilities            Telephony capabilities
     */
    public IncomingCallFeatureListAdapter(FragmentActivity activity, FeatureStatusChangeNotifier featureStatusChangeNotifier,
                                   IncomingCallFeatureList incomingCallFeatureList, VoipFnuManager voipFnuManager,
                                   SharedPreferences sharedPreferences , Capabilities capabilities) {

        // No item collection is handed to the superclass, so the getCount and getItem overrides
        // are the only source of rows.
        super(activity, INCOMING_CALL_FEATURES_ROW_LAYOUT);

        this.activity                 = activity;
        this.featureStatusChangeNotifier= featureStatusChangeNotifier;
        this.incomingCallFeatureList  = incomingCallFeatureList;
        this.voipFnuManager           = voipFnuManager;
        this.sharedPreferences        = sharedPreferences;
        this.capabilities             = capabilities;
        featureFailureMessage         = activity.getString(R.string.feature_invocation_failed_message);

        // Registering here means a constructed adapter keeps receiving callbacks until onDestroy()
        // unregisters it.
        featureStatusChangeNotifier     .addFeatureStatusChangeListener(this);
        incomingCallFeatureList. addIncomingCallFeatureChangeListener(this);

        // The isRegistered guard stops a second register call for the same instance; EventBus
        // delivers the dialog-button events to onCallForwardFragmentButtonOnClickEvent.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public int getCount() {
        return incomingCallFeatureList.getCount();
    }

    @Override
    public IncomingCallFeatureListItem getItem(int position) {
        return incomingCallFeatureList.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the row position as its id, so ids are only stable while the feature list keeps its
        // order.
        return position;
    }

    /**
     * Return the feature entry for the input key
     *
     * @param feature The <code>FeatureType</code> to use
     * @return The {@link IncomingCallFeatureListItem} for this feature
     */
    IncomingCallFeatureListItem getFeatureEntry(FeatureType feature) {
        return incomingCallFeatureList.getFeatureEntry(feature);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View newRowView;
        FeatureItemHolder viewHolder;

        // Reuses the recycled row and its FeatureItemHolder when one is given, so findViewById
        // runs only once per inflated row.
        if (convertView == null) {

            viewHolder = new FeatureItemHolder();

            LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // fetch the new row view
            newRowView = inflater.inflate(INCOMING_CALL_FEATURES_ROW_LAYOUT, parent, false);

            viewHolder.featureName       = (TextView) newRowView.findViewById(R.id.featureLabel);
            viewHolder.featureIcon       = (ImageView)newRowView.findViewById(R.id.featureIcon);
            viewHolder.toggleButton      = (Switch)newRowView.findViewById(R.id.featureStatus);
            viewHolder.summary           = (TextView)newRowView.findViewById(R.id.featureSummary);
            viewHolder.detailDisclosure  = (ImageView)newRowView.findViewById(R.id.detail_disclosure);
            viewHolder.featureStatusLabel   = (TextView)newRowView.findViewById(R.id.featureStatusLabel);

            newRowView.setTag(viewHolder);
            
        } else {
            newRowView = convertView;
            viewHolder = (FeatureItemHolder) newRowView.getTag();
        }

        IncomingCallFeatureListItem item = getItem(position);

        viewHolder.featureIcon.setImageDrawable(getContext().getResources().getDrawable(item.getIcon()));
        // The old listener is removed before setChecked, because a recycled switch still holds the
        // previous row's listener; leaving it would fire onToggleButtonCheckChanged and send a
        // feature change for the wrong position.
        viewHolder.toggleButton.setOnCheckedChangeListener(null);
        viewHolder.toggleButton.setChecked(item.isEnabled());
        // The summary only appears for enabled call-forwarding features; every other row hides it,
        // which also clears text left over from a recycled row.
        if ( item.isEnabled() && voipFnuManager.isCallForwardingFeature(item.getFeature()) ) {
            viewHolder.summary.setText(item.getSummary());
            viewHolder.summary.setVisibility(View.VISIBLE);
        }
        else {
            viewHolder.summary.setVisibility(View.GONE);
        }

        viewHolder.featureType = item.getFeature();
        // With IPO enabled, the enhanced forwarding row takes its label and summary from the live
        // forwarding status instead of the item label.
        if (viewHolder.featureType == FeatureType.ENHANCED_CALL_FORWARDING && PreferencesUtil.isIPOEnabled(sharedPreferences)) {
            buildRichCallForwardStatusString(voipFnuManager.getEnhancedCallForwardingStatus(""), viewHolder);
        } else {
            viewHolder.featureName.setText(item.getLabel());
        }
        // Enables or disables the whole row, children included, depending on whether internal
        // twinning is currently allowed.
        if (viewHolder.featureType == FeatureType.INTERNAL_TWINNING) {
            ViewUtil.toggleViewAndChildrenEnable(newRowView, voipFnuManager.isInternalTwinningAllowed());
        }
        // The listener is attached only after the switch already shows the model state, so only
        // user taps reach onToggleButtonCheckChanged for this position.
        viewHolder.toggleButton.setOnCheckedChangeListener((buttonView, isChecked) -> IncomingCallFeatureListAdapter.this.onToggleButtonCheckChanged(position, isChecked));

        // Resets selector drawing, which onItemClick turns on when it opens the forwarding dialog.
        final ListView parentListView = (ListView)parent;
        if ( parentListView != null ) {
            parentListView.setDrawSelectorOnTop(false);
        }

        // Enhanced call forwarding has no switch: it shows a disclosure arrow and an upper-case
        // ON/OFF label, while every other feature shows only the switch.
        viewHolder.toggleButton.setVisibility(ViewUtil.visibleOrGone(!isEnhancedCallForwardingFeature(item.getFeature())));
        viewHolder.detailDisclosure.setVisibility(ViewUtil.visibleOrGone(isEnhancedCallForwardingFeature(item.getFeature())));
        viewHolder.featureStatusLabel.setVisibility(ViewUtil.visibleOrGone(isEnhancedCallForwardingFeature(item.getFeature())));
        if (isEnhancedCallForwardingFeature(item.getFeature())) {
            int enhancedCallForwardingStatus = voipFnuManager.isEnhancedCallForwardingOn("") ? R.string.on : R.string.off;
            viewHolder.featureStatusLabel.setText(getContext().getString(enhancedCallForwardingStatus).toUpperCase());
        }
        // Builds the accessibility description from the row label and the switch state, for
        // example the label followed by the "on" string.
        newRowView.setContentDescription(getContext().getString(R.string.contacts_2_parms_desc,
                viewHolder.featureName.getText(),
                getToggleButtonStringState(viewHolder.toggleButton)
        ));

        return newRowView;
    }

    /**
     * Returns the localized on or off string for the switch's current checked state.
     */
    private String getToggleButtonStringState( Switch conditionToggle) {
        return  getContext().getString(conditionToggle.isChecked() ? R.string.on : R.string.off);
    }

    private static boolean isEnhancedCallForwardingFeature(FeatureType feature) {
        return feature == FeatureType.ENHANCED_CALL_FORWARDING;
    }

    /**
     * Sets the {@link ListView} so that the {@link View} can be refreshed after the selected features has been updated
     *
     * @param listView The <code>ListView</code> to use
     */
    public void setListView(ListView listView) {
        this.listView = listView;
    }

    @Override
    public String toString() {
        return ObjectUtil.getObjectIdentity(this);
    }

    /**
     * Handler for the check change of the toggleButton
     *
     * @param position  The position of the item in the list
     * @param isChecked If the switch is in the enabled position
     */
    private void onToggleButtonCheckChanged(int position, boolean isChecked) {

        log.debug("onToggleButtonCheckChanged(): pos {} is {}", position, isChecked);

        FeatureType currentFeature = getItem(position).getFeature();

        // SEND_ALL_CALLS and EC500 change at once; call-forwarding features are handled below, and
        // other feature types are ignored.
        if (currentFeature == FeatureType.SEND_ALL_CALLS) {
            voipFnuManager.sendAllCalls(isChecked);

        } else if (currentFeature == FeatureType.EC500) {
            voipFnuManager.setEC500Status(isChecked);

        } else if (voipFnuManager.isCallForwardingFeature(currentFeature)) {
            // Turning forwarding on needs a destination, so the dialog is shown, prefilled with
            // the stored number, and asked to engage the feature on entry; turning it off sends
            // the change right away with an empty number.
            if ( isChecked ) {
                createAndShowCallFwdNumberDialog( currentFeature, true );
            }
            else {
                updateCallForwardingSetting(currentFeature, "", false);
            }
        }
    }

    private void createAndShowCallFwdNumberDialog( FeatureType featureType, boolean engageOnEnter ) {
        // The first argument picks the busy/no-answer form of the dialog; every other forwarding
        // type gets the all-calls form.
        final CallForwardNumberDialogFragment fragment =
                CallForwardNumberDialogFragment.newInstance( featureType == FeatureType.FORWARD_BUSY_NO_ANSWER_CALLS,
                        incomingCallFeatureList.getCallForwardingNumber( featureType ), engageOnEnter );
        ViewUtil.showDialogFragment(activity.getSupportFragmentManager(), "call-forward-number-dialog", fragment);
    }
    /**
     * Handler for the onClick() action for the callForwardDialog
     */
    private void handleCallForwardingDialogCancel() {
        // Redrawing puts the switch back to the model state, since the switch was flipped on
        // before the number was entered.
        refreshList();
    }

    private void updateCallForwardingSetting(FeatureType featureType, String number, boolean status) {

        // Only the all-calls and busy/no-answer forwarding types map to a manager call; any other
        // feature type leaves the setting as it is.
        if ( featureType == FeatureType.FORWARD_ALL_CALLS ) {
            voipFnuManager.callForwardingAll(status, number);
        }
        else if ( featureType == FeatureType.FORWARD_BUSY_NO_ANSWER_CALLS ) {
            voipFnuManager.callForwardingBusyNoAnswer(status, number);
        }
    }

    /**
     * Force the list to refresh and notify the adapter that the data set has changed so it redraws the list
     */
    private void refreshList() {

        // Before setListView() there is nothing to measure or redraw, so this returns.
        if (listView == null) {
            return;
        }

        // Recalculates the list height before notifying, so a list sized to its content fits the
        // redrawn rows.
        ViewUtil.setListViewHeight(listView);

        // now tell the data has changed to update the list
        notifyDataSetChanged();
    }

    @Override
    public void onFeatureInvocationFailed(FeatureType feature, FeatureException exception) {

        log.warn("Feature invocation failed. Feature={}, Exception={}", feature, exception.getProtocolErrorReason());

        // First check if there is a localized error message we can use, if not use the generic feature failure message
        String localizedFeatureError = getLocalizedFeatureError(exception);
        String errorMessage = featureFailureMessage;
        // The localized reason is appended only when one matched, for example "<generic failure>:
        // <ECF unconditional active text>"; otherwise just the generic message is shown.
        if(!TextUtils.isEmpty(localizedFeatureError)) errorMessage = featureFailureMessage.concat(": ").concat(localizedFeatureError);

        Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
        // redraw the list so the feature shows its current state
        refreshList();
    }

    @Override
    public void onFeatureStatusChanged(FeatureStatusParameters fsp) {

        // If EC500 is turned off while it is the incoming call origination type, fall back to VoIP.
        if (fsp.getFeature() == FeatureType.EC500 && fsp.getStatus() == FeatureStatus.OFF) {

            // Only acts when EC500 is the saved incoming origination type; any other saved type
            // stays unchanged.
            if (CallOriginationUtil.getIncomingCallOrigTypeFromPrefs(sharedPreferences) == CallOrigination.CallOriginationType.EC500) {
                CallOriginationUtil.setIncomingCallOriginationType(sharedPreferences, CallOrigination.CallOriginationType.VOIP);
                // The outgoing origination type is switched to VoIP as well, but only when calling
                // mode is enabled.
                if (capabilities.isCallingModeEnabled()) {
                    CallOriginationUtil.setOutgoingCallOriginationType(sharedPreferences, CallOrigination.CallOriginationType.VOIP);
                }
            }
        }
        // Every status change, EC500 or not, redraws the list so switches and summaries match the
        // new state.
        refreshList();
    }

    @Override
    public void onIncomingCallFeatureChange() {
        refreshList();
    }

    /**
     * Performs setup after the <code>Fragment</code> that wraps this adapter has been initialized
     */
    public void setupValues() {
        // Call once the wrapping fragment is ready; this is only useful after setListView(), or
        // refreshList() returns early.
        refreshList();
    }

    /**
     * Both queries read the feature list; isFeatureOn passes an empty string as the second
     * argument.
     */
    public boolean isCallForwardingFeatureOn(){
        return incomingCallFeatureList.isCallForwardingFeatureOn();
    }

    public boolean isFeatureOn(FeatureType feature) {
        return incomingCallFeatureList.isFeatureOn(feature,"");
    }

    /**
     * An Object to hold all the views that are associated with one row view
     */
    static class FeatureItemHolder {

        /**
         * Row views cached by getView() and stored as the row's tag, so a recycled row's widgets
         * are found without searching again.
         */
        TextView      featureName;
        ImageView     featureIcon;
        Switch        toggleButton;
        TextView      summary;
        ImageView     detailDisclosure;
        TextView      featureStatusLabel;
        /**
         * Set on every bind, so getView() can pick the enhanced forwarding and internal twinning
         * cases for this row.
         */
        FeatureType   featureType;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Tapping a row acts in at most one of three ways, in this order: edit the number of an
        // enabled call-forwarding feature, open the IPO rich forwarding screen, or open the
        // enhanced forwarding screen.
        final IncomingCallFeatureListItem item = getItem(position);
        final FeatureType feature  = item.getFeature();

        if (voipFnuManager.isCallForwardingFeature(feature) && item.isEnabled()) {
            ((ListView)parent).setDrawSelectorOnTop(true);
            // engageOnEnter is false here because the feature is already on and only its number is
            // being changed.
            createAndShowCallFwdNumberDialog( item.getFeature(), false );
        }
        else if(isEnhancedCallForwardingFeature(feature) && voipFnuManager.isEnhancedCallForwardingAllowed("") && PreferencesUtil.isIPOEnabled(sharedPreferences)) {
            // This IPO branch is checked first, so with IPO enabled the standard enhanced
            // forwarding screen below is never reached.
            log.debug("Navigating to ipo rich call forward feature screen");
            Intent enhancedCallForwardingIntent = new Intent(getContext(), IPORichCallForwardActivity.class);
            enhancedCallForwardingIntent.putExtra("OWNER_EXTENSION", "");
            getContext().startActivity(enhancedCallForwardingIntent);
        }
        else if (isEnhancedCallForwardingFeature(feature) && voipFnuManager.isEnhancedCallForwardingAllowed("")) {
            // Reached when enhanced forwarding is allowed but IPO is disabled; a disallowed
            // enhanced forwarding row does nothing when tapped.
            log.debug("Navigating to enhanced call feature screen");
            Intent enhancedCallForwardingIntent = new Intent(getContext(), EnhancedCallForwardingActivity.class);
            enhancedCallForwardingIntent.putExtra("OWNER_EXTENSION", "");
            getContext().startActivity(enhancedCallForwardingIntent);
        }
    }

    /**
     * Must be called when the owner is torn down; otherwise EventBus, the notifier and the feature
     * list keep references to this adapter and its activity.
     */
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        featureStatusChangeNotifier.removeFeatureStatusChangeListener(this);
        incomingCallFeatureList.removeIncomingCallFeatureChangeListener(this);
    }

    /**
     * Builds the IPO forwarding row text from three forwarding states, with this precedence:
     * unconditional, then busy (alone or with no-reply), then no-reply alone, then the plain
     * label. When busy and no-reply are both on, the summary shows the busy destination. In the
     * last case the summary visibility is left as getView() set it.
     */
    private void buildRichCallForwardStatusString(EnhancedCallForwardingStatus enhancedCallForwardingStatus, FeatureItemHolder viewHolder) {
        CallForwardingStatus unconditionalCallForwardStatus = enhancedCallForwardingStatus.getUnconditionalCallForwardingStatus();
        CallForwardingStatus busyCallForwardingStatus = enhancedCallForwardingStatus.getBusyCallForwardingStatus();
        CallForwardingStatus noReplyCallForwardingStatus = enhancedCallForwardingStatus.getNoReplyCallForwardingStatus();
        RichCallForward unconditionalForwardingState = new RichCallForward(unconditionalCallForwardStatus);
        boolean isUnconditionalForwardingEnabled = unconditionalForwardingState.getStatus();
        String unconditionalForwardingDestinationNumber = unconditionalForwardingState.getDestination();
        RichCallForward busyIndicatorState = new RichCallForward(busyCallForwardingStatus);
        boolean isBusyIndicatorEnabled = busyIndicatorState.getStatus();
        String busyIndicatorDestinationNumber = busyIndicatorState.getDestination();
        RichCallForward noReplyForwardingState = new RichCallForward(noReplyCallForwardingStatus);
        boolean isNoReplyForwardingEnabled = noReplyForwardingState.getStatus();
        String noReplyForwardingDestinationNumber = noReplyForwardingState.getDestination();
        String callForwardMessageFormat = getContext().getResources().getString(R.string.ipo_call_fwd_to_message_from_adapter);
        String callForwardDestination = getContext().getResources().getString(R.string.ipo_call_fwd_destination_from_adapter);
        // Unconditional forwarding wins over the other two states, and its message format gets an
        // empty condition string.
        if(isUnconditionalForwardingEnabled) {
            viewHolder.featureName.setText(String.format(callForwardMessageFormat, ""));
            viewHolder.summary.setText(String.format(callForwardDestination, unconditionalForwardingDestinationNumber));
            viewHolder.summary.setVisibility(View.VISIBLE);
        } else if (isBusyIndicatorEnabled) {
            // A combined busy/no-answer condition text is used when both are on; otherwise the
            // busy-only text.
            if (isNoReplyForwardingEnabled) {
                viewHolder.featureName.setText(String.format(callForwardMessageFormat, getContext().getResources().getString(R.string.ipo_call_fwd_when_busy_no_answer_message_from_adapter)));
                viewHolder.summary.setText(String.format(callForwardDestination, busyIndicatorDestinationNumber));
                viewHolder.summary.setVisibility(View.VISIBLE);
            } else {
                viewHolder.featureName.setText(String.format(callForwardMessageFormat, getContext().getResources().getString(R.string.ipo_call_fwd_when_busy_message_from_adapter)));
                viewHolder.summary.setText(String.format(callForwardDestination, busyIndicatorDestinationNumber));
                viewHolder.summary.setVisibility(View.VISIBLE);
            }
        } else if (isNoReplyForwardingEnabled) {
            viewHolder.featureName.setText(String.format(callForwardMessageFormat, getContext().getResources().getString(R.string.ipo_call_fwd_when_no_answer_message_from_adapter)));
            viewHolder.summary.setText(String.format(callForwardDestination, noReplyForwardingDestinationNumber));
            viewHolder.summary.setVisibility(View.VISIBLE);
        } else {
            // With no forwarding active, only the label is set and the summary text is left
            // untouched.
            viewHolder.featureName.setText(getContext().getResources().getString(R.string.ipo_call_fwd));
        }
    }

    private String getLocalizedFeatureError(FeatureException e) {

        final String protocolReason = e.getProtocolErrorReason();

        // Matching ignores case, so "forbidden (denial 1809)" also selects the
        // unconditional-forwarding message.
        if(protocolReason.equalsIgnoreCase(ECF_UNCONDITIONAL_ENABLED_ERROR)) {
            return getContext().getString(R.string.call_fwd_all_enable_err_ecf_unconditional_active);
        }
        else if (protocolReason.equalsIgnoreCase(ECF_BUSY_ENABLED_ERROR)) {
            return getContext().getString(R.string.call_fwd_busy_no_answer_enable_err_ecf_busy_no_answer_active);
        }

        // The empty result tells onFeatureInvocationFailed to show only the generic failure
        // message.
        return "";
    }

    /**
     * Runs on the main thread because it ends in refreshList(), which changes list views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallForwardFragmentButtonOnClickEvent(CallForwardFragmentButtonOnClickEvent event) {
        final FeatureType inputFeatureType = event.getFeatureType();
        // Any dialog button event that carries a feature type redraws the list, whatever that type
        // is; events with a null type are ignored.
        if(inputFeatureType != null) handleCallForwardingDialogCancel();
    }
}
