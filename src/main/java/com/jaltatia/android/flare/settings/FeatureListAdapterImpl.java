/*
 * Builds and maintains rows of tappable pre-call features (group call pickup, call unpark and auto
 * callback) inside a ViewGroup the caller supplies. setupValues fills featureList from the call
 * feature service when VoIP calling is allowed; updateView then clears the target layout and adds
 * one row per item, built through getView, tagged with its item and clicked through this object.
 * The adapter registers with the feature status notifier and the capabilities at construction,
 * rebuilds the rows when EC500 capabilities or relevant feature statuses change, and unregisters
 * in onDestroy. setupValues must run before updateView, and both layouts must be set for
 * updateView to show anything.
 */
package com.jaltatia.android.flare.settings;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.group.GroupCallManager;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.capabilities.CapabilitiesChangedListener;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.util.ThreadUtil;
import com.jaltatia.android.flare.voip.fnu.FeatureStatusChangeListener;
import com.jaltatia.android.flare.voip.fnu.FeatureStatusChangeNotifier;
import com.jaltatia.clientservices.call.feature.CallFeatureService;
import com.jaltatia.clientservices.call.feature.FeatureException;
import com.jaltatia.clientservices.call.feature.FeatureStatus;
import com.jaltatia.clientservices.call.feature.FeatureStatusParameters;
import com.jaltatia.clientservices.call.feature.FeatureType;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * <code>FeatureListAdapter</code> represents adapter used to create and display lists
 * Implements <code>View.OnClickListener</code> in order to support click listener of the list views' Items.
 */
public class FeatureListAdapterImpl extends ArrayAdapter<PreCallFeatureListItem> implements FeatureListAdapter,
    CapabilitiesChangedListener, FeatureStatusChangeListener, View.OnClickListener {

    /**
     * Logging initialization
     */
    private final Logger log = LoggerFactory.getLogger(FeatureListAdapterImpl.class);

    /**
     * Resources used to create the feature list items.
     */
    private final Resources resources;

    /**
     * Capabilities used to determine whether certain features should be accessible to the user or not.
     */
    private final Capabilities capabilities;

    /**
     * Feature status change notifier used in order to provide information about status change.
     */
    private final FeatureStatusChangeNotifier featureStatusChangeNotifier;

    /**
     * Feature service used to find available features and respected statuses.
     */
    private final CallFeatureService callFeatureService;

    /**
     * Group call manager used to provide group call features.
     */
    private final GroupCallManager groupCallManager;

    /**
     * View that contains the pre-call features.
     */
    private ViewGroup preCallFeatureListLayout;

    /**
     * View that contains the ec500 features.
     */
    private ViewGroup ec500FeaturesLayout;

    /**
     *  Thread safe list that contains features that can be displayed in the UI.
     */
    private final List<PreCallFeatureListItem> featureList = new CopyOnWriteArrayList<>();

    /**
     * Inflater is used to create views from XML layout resource.
     */
    private final LayoutInflater inflater;

    /**
     * Listener notified when a feature item is clicked.
     */
    private FeatureItemClickListener featureItemClickListener;

    /**
     * Used both as the ArrayAdapter's row resource and for inflating rows in getView.
     */
    private static final int PRE_CALL_FEATURES_ROW_LAYOUT = R.layout.pre_call_feature_list_item;

    /**
     * Registers with both listener sources before returning, so callbacks can arrive as soon as
     * construction ends; onDestroy removes both registrations.
     */
    public FeatureListAdapterImpl(Context context, FeatureStatusChangeNotifier featureStatusChangeNotifier,
                                  Capabilities capabilities, CallFeatureService callFeatureService, GroupCallManager groupCallManager) {
        // Use specific layout to display feature item
        super(context, PRE_CALL_FEATURES_ROW_LAYOUT);
        inflater = LayoutInflater.from(context);

        resources = context.getResources();
        this.capabilities = capabilities;
        this.featureStatusChangeNotifier = featureStatusChangeNotifier;
        this.callFeatureService = callFeatureService;
        this.groupCallManager = groupCallManager;

        featureStatusChangeNotifier.addFeatureStatusChangeListener(this);
        this.capabilities.addCapabilityChangedListener(this);
    }

    @Override
    public void setupValues() {
        // clear() empties the ArrayAdapter's own list, which this class never fills; featureList
        // is the list that getCount, getItem and getView read.
        clear();
        featureList.clear();
        // Without VoIP calling the list stays empty and updateView shows no pre-call rows;
        // otherwise each available feature that isPreCallFeature accepts is added in the order the
        // service returns them.
        if (capabilities.can(Capabilities.Capability.VOIP_CALL)) {
            Collection<FeatureStatusParameters> featureStatusParameters = callFeatureService.getAvailableFeatures();
            for (FeatureStatusParameters featureStatusParameter : featureStatusParameters) {
                FeatureType featureType = featureStatusParameter.getFeature();
                if (isPreCallFeature(featureType)) {
                    PreCallFeatureListItem item = createPreCallFeatureListItem(featureType);
                    featureList.add(item);
                }
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // featureList is read first, so position must be below getCount().
        PreCallFeatureListItem item = featureList.get(position);

        if (convertView == null) {
            convertView = inflater.inflate(PRE_CALL_FEATURES_ROW_LAYOUT, parent, false);
        }

        final TextView labelTextView = (TextView) convertView.findViewById(R.id.preCallFeatureLabel);
        ImageView iconImageView = (ImageView) convertView.findViewById(R.id.preCallFeatureIcon);

        FeatureType featureType = item.getFeature();
        // Statuses are read from the service on each call, so the row reflects the current state.
        Map<FeatureType, FeatureStatus> preCallFeatures = getPreCallFeatures();

        // enabled starts as the service's permission for this feature and sets the whole row's
        // enabled state at the end; only GROUP_CALL_PICKUP narrows it further.
        boolean enabled = callFeatureService.getFeatureCapability(featureType).isAllowed();
        switch (featureType) {

            case CALL_UNPARK:
                iconImageView.setVisibility(View.GONE);
                break;

            // When the service reports the feature available, the label shows only if the feature
            // is allowed, takes the auto-callback colour when auto callback is on, and is drawn
            // disabled otherwise; when unavailable, the label keeps whatever state the view
            // already had.
            case AUTO_CALLBACK:
                if(callFeatureService.isFeatureAvailable(FeatureType.AUTO_CALLBACK)){
                    boolean isCallStarted = enabled;
                    labelTextView.setVisibility(ViewUtil.visibleOrGone(isCallStarted));
                    if(callFeatureService.isAutoCallbackEnabled()) {
                        labelTextView.setTextColor(ViewUtil.getAutoCallbackEnableColor());
                    }
                    else {
                        labelTextView.setEnabled(false);
                    }
                }
                break;

            case GROUP_CALL_PICKUP:
                iconImageView.setImageResource(item.getIcon());

                // Example: allowed with status ALERTING gives enabled true and a visible icon,
                // while a status other than ON or ALERTING, or no entry at all (null), gives
                // enabled false, so the icon is gone and the row disabled.
                FeatureStatus featureStatus = preCallFeatures.get(featureType);
                enabled = enabled &&
                        (featureStatus == FeatureStatus.ON || featureStatus == FeatureStatus.ALERTING);
                iconImageView.setVisibility(ViewUtil.visibleOrGone(enabled));
                break;
            default:
                break;
        }

        labelTextView.setText(item.getLabel());
        convertView.setEnabled(enabled);

        return convertView;
    }

    /**
     * Builds a fresh EnumMap on each call, so statuses are never cached; a feature the service
     * does not list has no key, and get() on it returns null.
     */
    private Map<FeatureType, FeatureStatus> getPreCallFeatures() {
        Map<FeatureType, FeatureStatus> preCallFeatures = new EnumMap<FeatureType, FeatureStatus>(FeatureType.class);
        Collection<FeatureStatusParameters> featureStatusParameters = callFeatureService.getAvailableFeatures();

        for (FeatureStatusParameters featureStatusParameter : featureStatusParameters) {
            FeatureType featureType = featureStatusParameter.getFeature();
            if (isPreCallFeature(featureType)) {
                preCallFeatures.put(featureType, featureStatusParameter.getStatus());
            }
        }
        return preCallFeatures;
    }

    /**
     * A new pre-call feature needs a case here as well as handling in getView and onClick, or it
     * is never listed.
     */
    private static boolean isPreCallFeature(FeatureType featureType) {
        // Features which can be invoked before placing outgoing call
        switch (featureType) {
            case GROUP_CALL_PICKUP:
            case CALL_UNPARK:
            case AUTO_CALLBACK:
                return true;
            default:
                return false;
        }
    }

    @Override
    public void updateView() {
        // Returns silently until setPreCallFeatureListLayout has been called; from then on
        // ec500FeaturesLayout must also be set, since it is used without a check.
        if (preCallFeatureListLayout == null) {
            return;
        }
        // Old rows are removed first so that each rebuild does not append a second copy of every
        // row.
        preCallFeatureListLayout.removeAllViews();

        // The EC500 section is shown only while the DIRECT_DIAL capability is granted.
        ec500FeaturesLayout.setVisibility(ViewUtil.visibleOrGone(capabilities.can(Capabilities.Capability.DIRECT_DIAL)));

        // Fill the list with items:
        for (int i = 0; i < getCount(); i++) {
            // A null convertView makes getView inflate a new row, since the old rows were just
            // removed; with a null parent the row gets no layout parameters from a parent.
            View v = getView(i, null, null);
            // The tag and listener let onClick() find the clicked item:
            v.setTag(getItem(i));
            preCallFeatureListLayout.addView(v);
            v.setOnClickListener(FeatureListAdapterImpl.this);
        }
    }

    @Override
    public PreCallFeatureListItem getItem(int position) {
        return featureList.get(position);
    }

    @Override
    public void onClick(View v) {
        // The status is looked up again at click time, so it can differ from what the row showed
        // when it was built.
        PreCallFeatureListItem item = (PreCallFeatureListItem) v.getTag();
        final FeatureType featureType = item.getFeature();

        Map<FeatureType, FeatureStatus> preCallFeatures = getPreCallFeatures();
        FeatureStatus status = preCallFeatures.get(featureType);

        switch (featureType) {
            case GROUP_CALL_PICKUP:
                log.debug("onClick featureType=GROUP_CALL_PICKUP status={}", status);
                // A pickup is started only for ON or ALERTING; for any other status the click is
                // only logged.
                if (status == FeatureStatus.ON || status == FeatureStatus.ALERTING) {
                    groupCallManager.groupCallPickup();
                }
                break;

            case CALL_UNPARK:
                log.debug("onClick featureType=CALL_UNPARK status={}", status);
                // Unpark and auto callback are passed to the listener, which must be set before
                // the first click because it is used without a null check.
                featureItemClickListener.onFeatureItemClicked(FeatureType.CALL_UNPARK);
                break;

            case AUTO_CALLBACK:
                log.debug("onClick featureType=AUTO_CALLBACK status={}", status);
                featureItemClickListener.onFeatureItemClicked(FeatureType.AUTO_CALLBACK);
                break;

            default:
                break;
        }
    }

    @Override
    public int getCount() {
        return featureList.size();
    }

    @Override
    public void setEC500SectionLayout(ViewGroup featuresViewGroup) {
        ec500FeaturesLayout = featuresViewGroup;
    }

    @Override
    public void setPreCallFeatureListLayout(ViewGroup recyclerViewContainer) {
        preCallFeatureListLayout = recyclerViewContainer;
    }

    @Override
    public void setFeatureItemClickListener(FeatureItemClickListener featureItemClickListener) {
        this.featureItemClickListener = featureItemClickListener;
    }

    @Override
    public void capabilitiesChanged(Server.ServerType serverType, Set<Capabilities.Capability> changedCapabilities, boolean capabilitiesEnabled) {
        // The view is rebuilt on the UI thread
        if (serverType == Server.ServerType.EC500) {
            // Changes reported for other server types do not rebuild the view.
            ThreadUtil.runOnUiThread(this::updateView);
        }
    }

    @Override
    public void onFeatureStatusChanged(FeatureStatusParameters parameters) {
        FeatureType featureType = parameters.getFeature();
        // Only group pickup and auto callback statuses rebuild the rows; unlike
        // capabilitiesChanged, updateView runs directly on the calling thread, so this must be
        // called on the UI thread.
        switch (featureType) {
            case GROUP_CALL_PICKUP:
            case AUTO_CALLBACK:
                updateView();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFeatureInvocationFailed(FeatureType feature, FeatureException error) {
        // A failed invocation is only logged; the rows are left as they are.
        log.warn("Feature invocation for {} failed: {}", feature, error.getError());
    }

    private PreCallFeatureListItem createPreCallFeatureListItem(FeatureType type) {
        // Every item is created with the same resources and a fixed true flag; only the type
        // varies.
        return new PreCallFeatureListItem(resources, type, true);
    }

    @Override
    public void onDestroy() {
        // Removes both registrations made in the constructor, so neither source calls back into
        // this adapter after the screen is gone.
        capabilities.removeCapabilityChangedListener(this);
        featureStatusChangeNotifier.removeFeatureStatusChangeListener(this);
    }
}
