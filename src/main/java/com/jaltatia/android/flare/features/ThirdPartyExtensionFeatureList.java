package com.jaltatia.android.flare.features;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.util.ObjectUtil;
import com.jaltatia.android.flare.voip.fnu.IncomingCallFeatureListItem;
import com.jaltatia.android.flare.voip.fnu.IncomingCallFeatureUtil;
import com.jaltatia.clientservices.call.feature.CallFeatureService;
import com.jaltatia.clientservices.call.feature.FeatureStatus;
import com.jaltatia.clientservices.call.feature.FeatureStatusParameters;
import com.jaltatia.clientservices.call.feature.FeatureType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * Holds a list of standalone FNU features pertaining to a Third Party Extension.
 * It fetches current data from the call feature service in order to answer what information it contains.
 */
public class ThirdPartyExtensionFeatureList {

	/**
	 * Fixed, unmodifiable set of the features this list may hold; EnumSet iteration follows enum
	 * declaration order, which therefore sets the item order in setupValues.
	 */
	public static final Set<FeatureType> STANDALONE_FNU_FEATURES = Collections.unmodifiableSet(EnumSet.of(
			FeatureType.SEND_ALL_CALLS,
			FeatureType.FORWARD_ALL_CALLS,
			FeatureType.FORWARD_BUSY_NO_ANSWER_CALLS,
			FeatureType.ENHANCED_CALL_FORWARDING
	));

	/**
	 * Sized for one item per standalone feature, but setupValues may add more if the service
	 * reports the same feature and owner twice.
	 */
	private final List<IncomingCallFeatureListItem> listItems = new ArrayList<>(STANDALONE_FNU_FEATURES.size());
	private final SharedPreferences preferences;
	private final Resources resources;
	private final CallFeatureService callFeatureService;
	private final Capabilities capabilities;

	public ThirdPartyExtensionFeatureList(SharedPreferences preferences, Resources resources, CallFeatureService callFeatureService, Capabilities capabilities) {
		this.preferences = preferences;
		this.resources = resources;
		this.callFeatureService = callFeatureService;
		this.capabilities = capabilities;
	}

	public int getCount() {
		return listItems.size();
	}

	/**
	 * Position must be in 0 to getCount() - 1, otherwise the list throws
	 * IndexOutOfBoundsException.
	 */
	public IncomingCallFeatureListItem getItem(int position) {
		return listItems.get(position);
	}

	/**
	 * Returns the first item matching the feature, or null when setupValues has not added it.
	 */
	public IncomingCallFeatureListItem getFeatureEntry(FeatureType feature) {
		for (IncomingCallFeatureListItem item : listItems) {
			if (item.getFeature() == feature) {
				return item;
			}
		}

		return null;
	}

	/**
	 * Update feature list using current values fetched from the call feature service.
	 *
	 * @param ownerExtension Owner extension of the features
	 */
	public void setupValues(String ownerExtension) {
		// Cleared first so a repeated call replaces rather than appends; if the VoIP FNU
		// capability is off, the list stays empty.
		listItems.clear();

		if (capabilities.can(Capabilities.Capability.VOIP_FNU)) {
			for (FeatureType featureType : STANDALONE_FNU_FEATURES) {
				// The available features are fetched again for each standalone type, so four
				// passes over the service result per call.
				for (FeatureStatusParameters featureStatus : callFeatureService.getAvailableFeatures()) {
					FeatureType feature = featureStatus.getFeature();
					String owner = featureStatus.getOwnerExtension();
					// getOwnerExtension() is dereferenced here, so a null owner throws; a null
					// ownerExtension argument simply matches nothing.
					if (feature == featureType && owner.equals(ownerExtension)) {
						listItems.add(createIncomingCallFeatureListItem(preferences, feature, featureStatus.getStatus(), featureStatus.getDestination()));
					}
				}
			}
		}
	}

	@Override
	public String toString() {
		return ObjectUtil.getUnqualifiedObjectName(super.toString());
	}

	/**
	 * @return Summary of the entry for the given feature, or an empty string if it is not in the list.
	 */
	public String getCallForwardingNumber(FeatureType forwardFn) {
		// Returns "" rather than null when the feature is missing, so callers can show the result
		// directly.
		IncomingCallFeatureListItem item = getFeatureEntry(forwardFn);
		return item == null ? "" : item.getSummary();
	}

	/**
	 * Only plain and busy/no-answer forwarding count; enhanced call forwarding and send-all-calls
	 * are ignored here.
	 */
	public boolean isCallForwardingFeatureOn() {
		return isFeatureOn(FeatureType.FORWARD_ALL_CALLS) || isFeatureOn(FeatureType.FORWARD_BUSY_NO_ANSWER_CALLS);
	}

	public boolean isFeatureOn(FeatureType feature) {
		IncomingCallFeatureListItem listItem = getFeatureEntry(feature);
		return isFeatureEnabled(listItem);
	}

	/**
	 * A missing item counts as off, so an empty list reports every feature off.
	 */
	public static boolean isFeatureEnabled(IncomingCallFeatureListItem listItem) {
		return listItem != null && listItem.isEnabled();
	}

	/**
	 * Create Item list for Feature entry.
	 *
	 * @param sharedPreferences Preferences from which active feature label is derived.
	 * @param feature           CCS FeatureType.
	 * @param status            CCS FeatureStatus.
	 * @param forwardingNumber  Destination number of the feature.
	 * @return New Item exemplifying specified feature.
	 */
	private IncomingCallFeatureListItem createIncomingCallFeatureListItem(SharedPreferences sharedPreferences, FeatureType feature,
																		 FeatureStatus status, String forwardingNumber) {

		String featureSummary = resources.getString(IncomingCallFeatureUtil.getActiveFeatureLabel(sharedPreferences, feature));
		// Only ON counts as enabled; every other status maps to false.
		boolean isEnabled = status == FeatureStatus.ON;
		return new IncomingCallFeatureListItem(feature, featureSummary, isEnabled, forwardingNumber);
	}
}
