/*
 * Feeds a ListView with the distinct owner extensions of standalone FNU features reported by
 * CallFeatureService, each row showing the extension, a status icon and a forward arrow.
 * setupValues rebuilds the extension list, filling it only while Capabilities allows VOIP_FNU, and
 * refreshList pushes the change to the ListView once setListView has supplied it. Rows come from
 * the adapter's own list instead of ArrayAdapter's storage, so getCount and getItem read that
 * list. Status icons are recomputed in getView from the service's current features, which is why a
 * feature status change needs only a refresh, not a rebuild.
 */
package com.jaltatia.android.flare.features;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.voip.fnu.FeatureStatusChangeListener;
import com.jaltatia.clientservices.call.feature.CallFeatureService;
import com.jaltatia.clientservices.call.feature.FeatureException;
import com.jaltatia.clientservices.call.feature.FeatureStatus;
import com.jaltatia.clientservices.call.feature.FeatureStatusParameters;
import com.jaltatia.clientservices.call.feature.FeatureType;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ThirdPartyExtensionsListAdapter extends ArrayAdapter implements FeatureStatusChangeListener {
    private final Logger log = LoggerFactory.getLogger(ThirdPartyExtensionsListAdapter.class);

    private static final int THIRD_PARTY_EXTENSION_ITEM_ROW_LAYOUT = R.layout.third_party_extension_list_item;
    /**
     * The higher number wins when an extension has several features on; UNDEFINED at 0 is the
     * starting value, so any listed feature that is on beats it.
     */
    private static final Map<FeatureType, Integer> featurePriorityMap = new EnumMap<>(FeatureType.class);
    private static final Map<FeatureType, Integer> featureResourceMap = new EnumMap<>(FeatureType.class);

    static {  // SAC wins over all forwarding features
        featurePriorityMap.put(FeatureType.SEND_ALL_CALLS, 2);
        featurePriorityMap.put(FeatureType.FORWARD_ALL_CALLS, 1);
        featurePriorityMap.put(FeatureType.FORWARD_BUSY_NO_ANSWER_CALLS, 1);
        featurePriorityMap.put(FeatureType.ENHANCED_CALL_FORWARDING, 1);
        featurePriorityMap.put(FeatureType.UNDEFINED, 0);
    }

    static {
        featureResourceMap.put(FeatureType.SEND_ALL_CALLS, R.drawable.ic_common_calltype_incoming_sac);
        featureResourceMap.put(FeatureType.FORWARD_ALL_CALLS, R.drawable.ic_common_calltype_incoming_callforward);
        featureResourceMap.put(FeatureType.FORWARD_BUSY_NO_ANSWER_CALLS, R.drawable.ic_common_calltype_incoming_callforward);
        featureResourceMap.put(FeatureType.ENHANCED_CALL_FORWARDING, R.drawable.ic_common_calltype_incoming_callforward);
        // UNDEFINED maps to resource id 0, which is the value getView passes to the status icon
        // when no matching feature is on.
        featureResourceMap.put(FeatureType.UNDEFINED, 0);
    }

    /**
     * Copy-on-write, so each read from getView or getCount sees a consistent snapshot while
     * setupValues clears and refills the list.
     */
    private final List<String> thirdPartyExtensions = new CopyOnWriteArrayList<>();

    private ListView thirdPartyExtensionsList;

    private final LayoutInflater inflater;
    private final Capabilities capabilities;
    private final CallFeatureService callFeatureService;

    public ThirdPartyExtensionsListAdapter(
            Context context,
            Capabilities capabilities,
            CallFeatureService callFeatureService) {
        super(context, THIRD_PARTY_EXTENSION_ITEM_ROW_LAYOUT);
        inflater = LayoutInflater.from(context);
        this.capabilities = capabilities;
        this.callFeatureService = callFeatureService;
    }

    public void setupValues() {
        // Clears only ArrayAdapter's own storage. When VOIP_FNU is unavailable,
        // thirdPartyExtensions is emptied below.
        clear();
        if (capabilities.can(Capabilities.Capability.VOIP_FNU)) {
            final List<String> extensionList = new ArrayList<>();
            for (FeatureStatusParameters featureStatusParams : callFeatureService.getAvailableFeatures()) {
                final FeatureType featureType = featureStatusParams.getFeature();
                final String ownerExtension = featureStatusParams.getOwnerExtension();
                // Keeps standalone FNU features with a non-empty owner and skips extensions
                // already collected; for example, SEND_ALL_CALLS and FORWARD_ALL_CALLS both owned
                // by 200 add 200 only once.
                if (ThirdPartyExtensionFeatureList.STANDALONE_FNU_FEATURES.contains(featureType)
                    && !TextUtils.isEmpty(ownerExtension)
                    && !extensionList.contains(ownerExtension))
                {
                    extensionList.add(ownerExtension);
                }
            }

            // Case-insensitive order: owners b200, A100 and a050 end up as a050, A100, b200.
            Collections.sort(extensionList, String.CASE_INSENSITIVE_ORDER);

            // The new list is built in full before the shared list is cleared and refilled.
            thirdPartyExtensions.clear();
            thirdPartyExtensions.addAll(extensionList);
        } else {
            thirdPartyExtensions.clear();
        }
        log.debug("**** Extensions added: {}", thirdPartyExtensions);

        refreshList();
    }

    private void refreshList() {
        // Does nothing until setListView has been called, so calling setupValues before that only
        // updates the data.
        if (thirdPartyExtensionsList == null) {return;}
        ViewUtil.setListViewHeight(thirdPartyExtensionsList);
        notifyDataSetChanged();
    }

    public void setListView(ListView lv) {
        thirdPartyExtensionsList = lv;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        String extensionLabel = thirdPartyExtensions.get(position);
        log.debug("getView - Position : ExtensionLabel: {} - {}", position, extensionLabel);

        // Recycled rows are reused as they are; every widget is set again below, so no text or
        // icon from a previous extension remains.
        if (view == null) {
            view = inflater.inflate(THIRD_PARTY_EXTENSION_ITEM_ROW_LAYOUT, parent, false);
        }

        final TextView thirdPartyExtensionLabel = view.findViewById(R.id.thirdPartyExtensionLabel);
        thirdPartyExtensionLabel.setText(extensionLabel);

        final ImageView statusIcon = view.findViewById(R.id.thirdPartyStatusIcon);
        // Queries CallFeatureService for every row that is bound, so the icons reflect the
        // service's state at draw time.
        statusIcon.setImageResource(getStatusIconForExtension(extensionLabel));

        final ImageView extensionIcon = view.findViewById(R.id.thirdPartyExtensionIcon);
        extensionIcon.setImageResource(R.drawable.menu_forwardarrow);

        return view;
    }

    private int getStatusIconForExtension(String extensionLabel) {
        FeatureType currentPriorityFeature = FeatureType.UNDEFINED;

        for (FeatureStatusParameters featureStatusParams : callFeatureService.getAvailableFeatures()) {
            final FeatureType featureType = featureStatusParams.getFeature();
            final String ownerExtension = featureStatusParams.getOwnerExtension();
            // Only features that are ON and owned by exactly this extension count.
            if (ThirdPartyExtensionFeatureList.STANDALONE_FNU_FEATURES.contains(featureType)
                && !TextUtils.isEmpty(ownerExtension)
                && extensionLabel.equals(ownerExtension)
                && featureStatusParams.getStatus() == FeatureStatus.ON)  {
                // Strictly greater, so among equal priorities the first one found stays. For
                // example, FORWARD_ALL_CALLS on (1) then SEND_ALL_CALLS on (2) yields
                // SEND_ALL_CALLS, while FORWARD_ALL_CALLS then ENHANCED_CALL_FORWARDING (both 1)
                // keeps the first, which has the same icon anyway.
                if (getPriorityForFeature(featureType) > getPriorityForFeature(currentPriorityFeature)) {
                    currentPriorityFeature = featureType;
                }
            }
        }
        return getResourceForFeature(currentPriorityFeature);
    }

    private int getResourceForFeature(FeatureType highestPriorityFeature) {
        return featureResourceMap.get(highestPriorityFeature);
    }

    private int getPriorityForFeature(FeatureType featureType) {
        return featurePriorityMap.get(featureType);
    }

    @Override
    public int getCount() {
        return thirdPartyExtensions.size();
    }

    @Override
    public String getItem(int position) {
        return thirdPartyExtensions.get(position);
    }


    @Override
    public void onFeatureStatusChanged(FeatureStatusParameters parameters) {
        // Ignores the parameters and does not call setupValues, so the extension list stays as it
        // is and only the rows are redrawn with fresh icons.
        refreshList();
    }

    @Override
    public void onFeatureInvocationFailed(FeatureType featureType, FeatureException featureException) {
        // Failures are only logged; nothing in the list changes.
        log.warn("Feature invocation for {} failed: {}", featureType,  featureException.getError());
    }
}
