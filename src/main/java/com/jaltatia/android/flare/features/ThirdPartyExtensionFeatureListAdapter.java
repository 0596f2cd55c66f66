/*
 * Presents the incoming-call features of one third-party extension as list rows. Each row has a
 * switch or, for enhanced forwarding, an ON/OFF label. The rows are read from a
 * ThirdPartyExtensionFeatureList, not from the ArrayAdapter's own storage. The constructor
 * registers with the call feature service, capabilities, the feature status notifier and EventBus,
 * then loads the values; later callbacks either reload everything through setupValues or patch a
 * single item and redraw. Toggling a row updates the item at once and then calls VoipFnuManager.
 * Turning forwarding on first opens a number dialog, and a later dialog event flips the row back.
 * unregisterListeners or cleanup must be called to detach the adapter again.
 */
package com.jaltatia.android.flare.features;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.BaseCallFeatureServiceListener;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.capabilities.CapabilitiesChangedListener;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.util.ObjectUtil;
import com.jaltatia.android.flare.voip.events.CallForwardFragmentButtonOnClickEvent;
import com.jaltatia.android.flare.voip.fnu.CallForwardNumberDialogFragment;
import com.jaltatia.android.flare.voip.fnu.EnhancedCallForwardingActivity;
import com.jaltatia.android.flare.voip.fnu.FeatureStatusChangeListener;
import com.jaltatia.android.flare.voip.fnu.FeatureStatusChangeNotifier;
import com.jaltatia.android.flare.voip.fnu.IncomingCallFeatureListItem;
import com.jaltatia.android.flare.voip.session.VoipFnuManager;
import com.jaltatia.clientservices.call.feature.CallFeatureService;
import com.jaltatia.clientservices.call.feature.CallFeatureServiceListener;
import com.jaltatia.clientservices.call.feature.EnhancedCallForwardingStatus;
import com.jaltatia.clientservices.call.feature.FeatureException;
import com.jaltatia.clientservices.call.feature.FeatureStatusParameters;
import com.jaltatia.clientservices.call.feature.FeatureType;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also serves as the list's item click listener, so the owner must attach it with
 * setOnItemClickListener for onItemClick to run.
 */
public class ThirdPartyExtensionFeatureListAdapter extends ArrayAdapter<IncomingCallFeatureListItem> implements FeatureStatusChangeListener, CapabilitiesChangedListener, AdapterView.OnItemClickListener {

	/**
	 * The same row layout is passed to the superclass and inflated in getView.
	 */
	private static final int INCOMING_CALL_FEATURES_ROW_LAYOUT = R.layout.incoming_call_feature_list_row_item;
	private final Logger log = LoggerFactory.getLogger(ThirdPartyExtensionFeatureListAdapter.class);

	/**
	 * Supplied later through setListView; until then refreshList does nothing, so data changes are
	 * not redrawn.
	 */
	private ListView listView;
	private LayoutInflater layoutInflater;
	/**
	 * Owns the row items; getCount, getItem and the summary methods all delegate to it.
	 */
	private ThirdPartyExtensionFeatureList featureList;

	private final Capabilities capabilities;
	private final VoipFnuManager voipFnuManager;
	private final CallFeatureService callFeatureService;
	/**
	 * Resolved once in the constructor and shown as a toast when a feature invocation fails.
	 */
	private String featureFailureMessage;

	private final FeatureStatusChangeNotifier featureStatusChangeNotifier;
	private final FragmentManager fragmentManager;
	/**
	 * Passed to every VoipFnuManager call and compared against the extension of each status
	 * callback, so events for other extensions are ignored.
	 */
	private final String thirdPartyExtension;

	public ThirdPartyExtensionFeatureListAdapter(Context context, SharedPreferences sharedPreferences,
										  String thirdPartyExtension,
										  FragmentManager fragmentManager,
										  Capabilities capabilities,
										  VoipFnuManager voipFnuManager,
										  CallFeatureService callFeatureService,
										  FeatureStatusChangeNotifier featureStatusChangeNotifier) {
		super(context, INCOMING_CALL_FEATURES_ROW_LAYOUT);
		this.capabilities = capabilities;
		this.voipFnuManager = voipFnuManager;
		this.callFeatureService = callFeatureService;
		this.featureStatusChangeNotifier = featureStatusChangeNotifier;
		this.layoutInflater = LayoutInflater.from(context);
		this.fragmentManager = fragmentManager;
		this.thirdPartyExtension = thirdPartyExtension;

		// The feature list must exist before registerListeners, because any listener callback
		// calls setupValues on it.
		featureList = new ThirdPartyExtensionFeatureList(sharedPreferences, context.getResources(), callFeatureService, capabilities);
		registerListeners();
		featureList.setupValues(thirdPartyExtension);
		featureFailureMessage = context.getString(R.string.feature_invocation_failed_message);
	}

	private void registerListeners() {
		callFeatureService.addListener(callFeatureServiceListener);
		capabilities.addCapabilityChangedListener(this);
		featureStatusChangeNotifier.addFeatureStatusChangeListener(this);
		// EventBus throws if the same subscriber registers twice, so registration is skipped when
		// this instance is already registered.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	/**
	 * Reverses every registration made in registerListeners.
	 */
	public void unregisterListeners() {
		callFeatureService.removeListener(callFeatureServiceListener);
		capabilities.removeCapabilityChangedListener(this);
		featureStatusChangeNotifier.removeFeatureStatusChangeListener(this);
		EventBus.getDefault().unregister(this);
	}

	public void cleanup() {
		unregisterListeners();
	}

	@Override
	public int getCount() {
		return featureList.getCount();
	}

	@Override
	public IncomingCallFeatureListItem getItem(int position) {
		return featureList.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so ids are not stable when the feature list is rebuilt.
		return position;
	}

	IncomingCallFeatureListItem getFeatureEntry(FeatureType featureType) {
		return featureList.getFeatureEntry(featureType);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row;
		final FeatureItemHolder holder;

		// Uses the view-holder pattern: a new row is inflated with its child views cached in the
		// tag, and recycled rows reuse that holder.
		if (convertView == null) {
			holder = new FeatureItemHolder();
			row = layoutInflater.inflate(INCOMING_CALL_FEATURES_ROW_LAYOUT, parent, false);
			holder.featureName = (TextView) row.findViewById(R.id.featureLabel);
			holder.featureIcon = (ImageView) row.findViewById(R.id.featureIcon);
			holder.toggleButton = (Switch) row.findViewById(R.id.featureStatus);
			holder.summary = (TextView) row.findViewById(R.id.featureSummary);
			holder.detailDisclosure = (ImageView) row.findViewById(R.id.detail_disclosure);
			holder.featureStatusLabel = (TextView) row.findViewById(R.id.featureStatusLabel);

			row.setTag(holder);
		} else {
			row = convertView;
			holder = (FeatureItemHolder) row.getTag();
		}

		IncomingCallFeatureListItem item = getItem(position);
		holder.featureIcon.setImageDrawable(getContext().getResources().getDrawable(item.getIcon()));
		holder.featureName.setText(item.getLabel());
		// The listener is cleared before setChecked, because a recycled switch still carries the
		// previous row's listener. Otherwise, setting its state would call
		// onToggleButtonCheckChanged for the old position and could trigger a feature change.
		holder.toggleButton.setOnCheckedChangeListener(null);
		holder.toggleButton.setChecked(item.isEnabled());
		holder.featureType = item.getFeature();

		// The summary holds the forwarding destination, so it is shown only for enabled forwarding
		// features.
		if (item.isEnabled() && voipFnuManager.isCallForwardingFeature(item.getFeature())) {
			holder.summary.setText(item.getSummary());
			holder.summary.setVisibility(View.VISIBLE);
		} else {
			holder.summary.setVisibility(View.GONE);
		}

		CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				onToggleButtonCheckChanged(position, isChecked);
			}
		};

		holder.toggleButton.setOnCheckedChangeListener(listener);
		((ListView) parent).setDrawSelectorOnTop(false);

		// Enhanced forwarding rows show a disclosure arrow and a status label instead of a switch;
		// taps on them are handled in onItemClick.
		holder.toggleButton.setVisibility(ViewUtil.visibleOrGone(!isEnhancedCallForwardingFeature(item.getFeature())));
		holder.detailDisclosure.setVisibility(ViewUtil.visibleOrGone(isEnhancedCallForwardingFeature(item.getFeature())));
		holder.featureStatusLabel.setVisibility(ViewUtil.visibleOrGone(isEnhancedCallForwardingFeature(item.getFeature())));

		if (isEnhancedCallForwardingFeature(item.getFeature())) {
			// The ON/OFF text comes from VoipFnuManager for this extension, not from the item's
			// enabled flag.
			int labelResId = voipFnuManager.isEnhancedCallForwardingOn(thirdPartyExtension) ? R.string.on : R.string.off;
			holder.featureStatusLabel.setText(getContext().getString(labelResId).toUpperCase());
		}
		return row;
	}

	private static boolean isEnhancedCallForwardingFeature(FeatureType featureType) {
		return featureType == FeatureType.ENHANCED_CALL_FORWARDING;
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	@Override
	public String toString() {
		return ObjectUtil.getUnqualifiedObjectName(super.toString());
	}

	/**
	 * Marks the item enabled or disabled right away, before the server confirms. A failure later
	 * restores it through onFeatureInvocationFailed, and a status callback confirms it.
	 * Send-all-calls goes straight to the manager. Forwarding switched on opens the number dialog,
	 * and forwarding switched off is sent with an empty destination. Other feature types only
	 * change the item.
	 */
	private void onToggleButtonCheckChanged(int row, boolean isChecked) {
		log.debug("onToggleButtonCheckChanged(): pos {} is {}", row, isChecked);

		IncomingCallFeatureListItem item = getItem(row);
		FeatureType featureType = item.getFeature();
		item.setEnabled(isChecked);

		if (featureType == FeatureType.SEND_ALL_CALLS) {
			// handle send all calls
			log.debug("Setting send all calls feature for extension({}) to {}", thirdPartyExtension, isChecked);
			voipFnuManager.sendAllCalls(thirdPartyExtension, isChecked);

		} else if (voipFnuManager.isCallForwardingFeature(featureType)) {
			// handle call forwarding
			if (isChecked) {
				createAndShowCallFwdNumberDialog(featureType, true);
			} else {
				updateCallForwardingSetting(featureType, "", false);
			}
		}
	}

	private void createAndShowCallFwdNumberDialog(FeatureType feature, boolean enabled) {
		// The first argument is true only for busy/no-answer forwarding. The dialog is pre-filled
		// with the stored forwarding number and tagged "call-forward-number-dialog".
		CallForwardNumberDialogFragment callForwardDialogFragment = CallForwardNumberDialogFragment.newInstance(
				feature == FeatureType.FORWARD_BUSY_NO_ANSWER_CALLS,
				featureList.getCallForwardingNumber(feature), enabled);

		callForwardDialogFragment.setExtension(this.thirdPartyExtension);
		ViewUtil.showDialogFragment(fragmentManager, "call-forward-number-dialog", callForwardDialogFragment);
	}

	/**
	 * Inverts the enabled flag to undo the change made when the switch was flipped. For example, a
	 * switch turned on sets the flag to true, and the dialog's cancel sets it back to false. The
	 * list is then refreshed so the switch redraws.
	 */
	private void handleCallForwardingDialogCancel(FeatureType feature) {
		// This method is called via @Subscribe
		IncomingCallFeatureListItem item = getFeatureEntry(feature);
		if (item != null) {
			item.setEnabled(!item.isEnabled());
		}
		refreshList();
	}

	/**
	 * Only all-calls and busy/no-answer forwarding are sent; any other feature type is ignored
	 * here.
	 */
	private void updateCallForwardingSetting(FeatureType feature, String destination, boolean isEnabled) {
		if (feature == FeatureType.FORWARD_ALL_CALLS) {
			log.debug("Setting call forwarding all feature for extension({}) to {} with destination {}", thirdPartyExtension, isEnabled, destination);
			voipFnuManager.callForwardingAll(this.thirdPartyExtension, isEnabled, destination);
		} else if (feature == FeatureType.FORWARD_BUSY_NO_ANSWER_CALLS) {
			log.debug("Setting call forwarding busy/no-answer feature for extension({}) to {} with destination {}", this.thirdPartyExtension, isEnabled, destination);
			voipFnuManager.callForwardingBusyNoAnswer(this.thirdPartyExtension, isEnabled, destination);
		}
	}

	/**
	 * Without a list view, neither the height update nor notifyDataSetChanged runs.
	 */
	private void refreshList() {
		if (listView == null) {
			return;
		}
		// Recalculates the list view's height before notifying it of the changed data.
		ViewUtil.setListViewHeight(listView);
		notifyDataSetChanged();
	}

	/**
	 * Shows the failure toast, then reloads all values so the optimistic switch state is replaced
	 * by the stored one.
	 */
	@Override
	public void onFeatureInvocationFailed(FeatureType featureType, FeatureException ex) {
		log.warn("Feature invocation failed. Feature={}, Exception={}", featureType, ex.getProtocolErrorReason());
		Toast.makeText(getContext(), featureFailureMessage, Toast.LENGTH_SHORT).show();
		setupValues();
	}

	/**
	 * Rebuilds the items for this extension and redraws the list.
	 */
	public void setupValues() {
		featureList.setupValues(this.thirdPartyExtension);
		refreshList();
	}

	public boolean isCallForwardingFeatureOn() {
		return featureList.isCallForwardingFeatureOn();
	}

	public boolean isFeatureOn(FeatureType featureType) {
		return featureList.isFeatureOn(featureType);
	}

	/**
	 * Service-wide events rebuild the whole list. Per-extension events first check the extension,
	 * then patch the matching item in place and call notifyDataSetChanged directly, which skips
	 * the height update. When the item is missing, they fall back to a full setupValues.
	 */
	private final CallFeatureServiceListener callFeatureServiceListener = new BaseCallFeatureServiceListener() {
		@Override
		public void onCallFeatureServiceAvailable(CallFeatureService callFeatureService) {
			log.debug("ThirdPartyExtensionFeatureListAdapter: onCallFeatureServiceAvailable");
			setupValues();
		}

		@Override
		public void onCallFeatureServiceUnavailable(CallFeatureService callFeatureService) {
			log.debug("ThirdPartyExtensionFeatureListAdapter: onCallFeatureServiceUnavailable");
			setupValues();
		}

		@Override
		public void onFeatureListChanged(CallFeatureService callFeatureService) {
			log.debug("ThirdPartyExtensionFeatureListAdapter: onFeatureListChanged");
			setupValues();
		}

		@Override
		public void onFeatureCapabilityChanged(CallFeatureService callFeatureService, FeatureType featureType) {
			log.debug("ThirdPartyExtensionFeatureListAdapter: onFeatureListChanged");
			setupValues();
		}

		@Override
		public void onFeatureStatusChanged(CallFeatureService callFeatureService, FeatureStatusParameters featureStatusParameters) {
			log.debug("ThirdPartyExtensionFeatureListAdapter: onFeatureListChanged");
			setupValues();
		}

		@Override
		public void onSendAllCallsStatusChanged(CallFeatureService callFeatureService, boolean enabled, String extension) {
			if (extension.equals(thirdPartyExtension)) {
				log.debug("ThirdPartyExtensionFeatureListAdapter: onSendAllCallsStatusChanged(): ext={}, enabled={}", extension, enabled);
				IncomingCallFeatureListItem item = featureList.getFeatureEntry(FeatureType.SEND_ALL_CALLS);
				if (item != null) {
					item.setEnabled(enabled);
					notifyDataSetChanged();
				} else {
					setupValues();
				}
			}
		}

		@Override
		public void onCallForwardingStatusChanged(CallFeatureService callFeatureService, boolean enabled, String extension, String destination) {
			if (extension.equals(thirdPartyExtension)) {
				log.debug("ThirdPartyExtensionFeatureListAdapter: onCallForwardingStatusChanged(): ext={}, enabled={}, destination={}", extension, enabled, destination);
				// The destination becomes the item summary, which getView shows while the feature
				// is enabled.
				IncomingCallFeatureListItem item = featureList.getFeatureEntry(FeatureType.FORWARD_ALL_CALLS);
				if (item != null) {
					item.setEnabled(enabled);
					item.setSummary(destination);
					notifyDataSetChanged();
				} else {
					setupValues();
				}
			}
		}

		@Override
		public void onCallForwardingBusyNoAnswerStatusChanged(CallFeatureService callFeatureService, boolean enabled, String extension, String destination) {
			if (extension.equals(thirdPartyExtension)) {
				log.debug("ThirdPartyExtensionFeatureListAdapter: onCallForwardingBusyNoAnswerStatusChanged(): ext={}, enabled={}, destination={}", extension, enabled, destination);
				IncomingCallFeatureListItem item = featureList.getFeatureEntry(FeatureType.FORWARD_BUSY_NO_ANSWER_CALLS);
				if (item != null) {
					item.setEnabled(enabled);
					item.setSummary(destination);
					notifyDataSetChanged();
				} else {
					setupValues();
				}
			}
		}

		@Override
		public void onEnhancedCallForwardingStatusChanged(CallFeatureService callFeatureService, String extension, EnhancedCallForwardingStatus enhancedCallForwardingStatus) {
			if (extension.equals(thirdPartyExtension)) {
				log.debug("ThirdPartyExtensionFeatureListAdapter: onEnhancedCallForwardingStatusChanged");
				setupValues();
			}
		}
	};

	/**
	 * Without the VOIP_FNU capability the default incoming icon is returned. Otherwise the first
	 * enabled feature wins, in the order send-all-calls, forward-all, busy/no-answer, enhanced
	 * forwarding. For example, with both send-all-calls and forward-all enabled, the
	 * send-all-calls active icon is returned.
	 */
	public int getSelectedIcon() {
		if (!capabilities.can(Capabilities.Capability.VOIP_FNU)) {
			return R.drawable.ic_common_calltype_incoming_select;
		}

		IncomingCallFeatureListItem item = this.getFeatureEntry(FeatureType.SEND_ALL_CALLS);
		if (ThirdPartyExtensionFeatureList.isFeatureEnabled(item)) {
			return item.getActiveIcon();
		}
		item = this.getFeatureEntry(FeatureType.FORWARD_ALL_CALLS);
		if (ThirdPartyExtensionFeatureList.isFeatureEnabled(item)) {
			return item.getActiveIcon();
		}
		item = this.getFeatureEntry(FeatureType.FORWARD_BUSY_NO_ANSWER_CALLS);
		if (ThirdPartyExtensionFeatureList.isFeatureEnabled(item)) {
			return item.getActiveIcon();
		}

		item = this.getFeatureEntry(FeatureType.ENHANCED_CALL_FORWARDING);
		if (ThirdPartyExtensionFeatureList.isFeatureEnabled(item)) {
			return item.getActiveIcon();
		}
		return R.drawable.ic_common_calltype_incoming_select;
	}

	/**
	 * Checks features in the same priority order as getSelectedIcon. The two plain forwarding
	 * labels are format strings filled with the stored forwarding number for that feature.
	 */
	public String getSelectedLabel() {
		Context con = getContext();

		if (!capabilities.can(Capabilities.Capability.VOIP_FNU)) {
			return con.getString(R.string.notConnectedToPhoneService);
		}

		if (isFeatureOn(FeatureType.SEND_ALL_CALLS)) {
			return con.getString(R.string.sendAllCallsActive);
		}

		if (isFeatureOn(FeatureType.FORWARD_ALL_CALLS)) {
			String num = featureList.getCallForwardingNumber(FeatureType.FORWARD_ALL_CALLS);
			return String.format(con.getString(R.string.callForwardActive), num);
		}

		if (isFeatureOn(FeatureType.FORWARD_BUSY_NO_ANSWER_CALLS)) {
			String num = featureList.getCallForwardingNumber(FeatureType.FORWARD_BUSY_NO_ANSWER_CALLS);
			return String.format(con.getString(R.string.callForwardBusyOn), num);
		}

		if (isFeatureOn(FeatureType.ENHANCED_CALL_FORWARDING)) {
			return con.getString(R.string.enhanced_call_forward_is_on);
		}
		return con.getString(R.string.incomingCallsActive);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		IncomingCallFeatureListItem item = getItem(position);
		final FeatureType featureType = item.getFeature();
		if (voipFnuManager.isCallForwardingFeature(featureType) && item.isEnabled()) {
			item.setEnabled(false);
			updateCallForwardingSetting(item.getFeature(), "", false);
		} else if (isEnhancedCallForwardingFeature(featureType) && voipFnuManager.isEnhancedCallForwardingAllowed(thirdPartyExtension)) {
			log.debug("Navigating to enhanced call feature screen");
			Intent intent = new Intent(getContext(), EnhancedCallForwardingActivity.class);
			intent.putExtra("OWNER_EXTENSION", thirdPartyExtension);
			getContext().startActivity(intent);
		}
	}

	/**
	 * Runs on the main thread because it changes items and redraws the list. Every event with a
	 * feature type is treated as a dialog cancel for that feature, and events without one are
	 * ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onCallForwardFragmentButtonOnClickEvent(CallForwardFragmentButtonOnClickEvent event) {
		FeatureType featureType = event.getFeatureType();
		if (featureType != null) {
			handleCallForwardingDialogCancel(featureType);
		}
	}

	/**
	 * Removes only the capability listener. The service, notifier and EventBus registrations
	 * remain until unregisterListeners runs.
	 */
	public void onDestroy() {
		capabilities.removeCapabilityChangedListener(this);
	}

	@Override
	public void capabilitiesChanged(Server.ServerType changedServer, Set<Capabilities.Capability> newCapabilities, boolean available) {
		if (changedServer == Server.ServerType.SM) {
			setupValues();
		}
	}

	/**
	 * Caches a row's child views so that getView avoids repeated findViewById lookups on recycled
	 * rows.
	 */
	static class FeatureItemHolder {
		TextView featureName;
		TextView summary;
		ImageView featureIcon;
		Switch toggleButton;
		FeatureType featureType;
		ImageView detailDisclosure;
		TextView featureStatusLabel;
	}
}
