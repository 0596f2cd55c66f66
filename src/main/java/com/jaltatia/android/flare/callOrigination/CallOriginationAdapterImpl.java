/*
 * Builds the list of call origination choices (VoIP, direct dial, and CES callback devices under
 * section headers) and applies the user's pick. setupValues gathers rows from server capabilities
 * and the device handler, marks the stored choice, and loads the rows into the ArrayAdapter.
 * updateView then inflates every row into the plain ViewGroup given to setDeviceListLayout. A tap
 * clears every selection and stores the new type; in calling mode it also writes incoming and
 * outgoing preferences, may switch EC500 on and sends the enabled ring-back devices to the engine.
 * Capability, network and mode events rebuild the whole list, so each initialize must be matched
 * by onDestroy to drop those listeners.
 */
package com.jaltatia.android.flare.callOrigination;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.callOrigination.models.CallOrigination;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.capabilities.CapabilitiesChangedListener;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.ces.devices.DeviceHandler;
import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.ces.engine.ModeUpdatedNotifier;
import com.jaltatia.android.flare.util.NetworkStatusListener;
import com.jaltatia.android.flare.util.NetworkStatusReceiver;
import com.jaltatia.android.flare.voip.session.VoipFnuManager;
import com.jaltatia.android.onex.engine.ModeUpdatedListener;
import com.jaltatia.clientservices.call.feature.FeatureType;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.onex.hss.shared.enums.DeviceTagType;
import com.jaltatia.onex.hss.shared.objects.CallHandlingMode;
import com.jaltatia.onex.hss.shared.objects.Device;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class CallOriginationAdapterImpl
        extends ArrayAdapter<CallOriginationRowEntry>
        implements CallOriginationAdapter,
                   View.OnClickListener,
                   CapabilitiesChangedListener,
                   NetworkStatusListener,
                   ModeUpdatedListener {

    private static final int CALL_ORIG_ROW_LAYOUT = R.layout.call_origination_item;
    /**
     * Used only for divider rows whose type is CALLBACK_MOBILE or CALLBACK_OTHER; every other row
     * uses the row layout above.
     */
    private static final int CALL_ORIG_ROW_LAYOUT_SECTION_DIVIDER = R.layout.call_origination_item_section_divider;

    private final Logger log = LoggerFactory.getLogger(CallOriginationAdapterImpl.class);
    private final Resources resources;
    private final SharedPreferences preferences;
    private final CallOrigination callOrigination;
    private final Capabilities capabilities;
    private final ModeUpdatedNotifier modeUpdatedNotifier;
    private final DeviceHandler deviceHandler;
    private final NetworkStatusReceiver networkStatusReceiver;
    private final CesEngine engine;
    private final VoipFnuManager voipFnuManager;

    /**
     * Container the rows are drawn into; until it is set, updateView returns at once and nothing
     * is shown.
     */
    private ViewGroup deviceListLayout;

    public CallOriginationAdapterImpl(Context context,
                                      CallOrigination callOrigination,
                                      Capabilities capabilities,
                                      ModeUpdatedNotifier modeUpdatedNotifier,
                                      DeviceHandler deviceHandler,
                                      NetworkStatusReceiver networkStatusReceiver, CesEngine engine, VoipFnuManager voipFnuManager) {
        // getView is overridden, so rows are inflated there rather than by ArrayAdapter's default
        // view for this resource.
        super(context, CALL_ORIG_ROW_LAYOUT);

        this.resources = context.getResources();
        // Holds the prefs_call_using device id and the incoming and outgoing origination types
        // written on clicks.
        this.preferences = FlareApplication.getDefaultSharedPreferences(context);

        this.callOrigination = callOrigination;
        this.capabilities = capabilities;
        this.modeUpdatedNotifier = modeUpdatedNotifier;
        this.deviceHandler = deviceHandler;
        this.networkStatusReceiver = networkStatusReceiver;
        this.engine = engine;
        this.voipFnuManager = voipFnuManager;
    }

    @Override
    public void initialize() {
        // Builds the rows once up front; after registration every capability, network or mode
        // event rebuilds them again.
        setupValues();
        registerListeners();
    }

    @Override
    public void onDestroy() {
        // Removes the three listeners added in registerListeners; without it the notifiers keep
        // this adapter and keep rebuilding its views.
        unregisterListeners();
    }

    private void registerListeners() {
        modeUpdatedNotifier.addModeUpdatedListener(this);
        capabilities.addCapabilityChangedListener(this);
        networkStatusReceiver.registerListener(this);
    }

    private void unregisterListeners() {
        modeUpdatedNotifier.removeModeUpdatedListener(this);
        capabilities.removeCapabilityChangedListener(this);
        networkStatusReceiver.unregisterListener(this);
    }

    @Override
    public void setDeviceListLayout(ViewGroup deviceListLayout) {
        this.deviceListLayout = deviceListLayout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        View rowView = convertView;
        // Reuses a passed-in view; updateView always passes null, so on that path a fresh row is
        // inflated every time.
        if (rowView == null) {
            rowView = inflater.inflate(CALL_ORIG_ROW_LAYOUT, parent, false);
        }

        CallOriginationRowEntry rowEntry = getItem(position);

        if (rowEntry == null) {
            // Return the row unfilled rather than crash
            return rowView;
        }

        // Dividers are only ever created with these two types, in addDividersItems. The row
        // inflated above is dropped here, and a divider layout is inflated when no view was passed
        // in.
        if (rowEntry.isDivider() &&
            (rowEntry.getType() == CallOrigination.CallOriginationType.CALLBACK_MOBILE ||
             rowEntry.getType() == CallOrigination.CallOriginationType.CALLBACK_OTHER)) {

            if (convertView == null) {
                convertView = inflater.inflate(CALL_ORIG_ROW_LAYOUT_SECTION_DIVIDER, parent, false);
            }

            // Divider rows get no click listener or tag, so they cannot be picked.
            TextView sectionLabel = convertView.findViewById(R.id.sectionLabel);
            sectionLabel.setText(rowEntry.getLabel());
            return convertView;

        } else {
            TextView label = rowView.findViewById(R.id.deviceLabel);
            label.setText(rowEntry.getLabel());

            ImageView imageView = rowView.findViewById(R.id.deviceIcon);
            imageView.setImageResource(rowEntry.getImageId());

            TextView summary = rowView.findViewById(R.id.callOriginationSummary);
            summary.setText(rowEntry.getSummary());

            CheckBox checkBox = rowView.findViewById(R.id.selectedMode);
            checkBox.setChecked(rowEntry.isModeSelected());

            // The entry is stored as the tag so onClick can tell which row was tapped; this
            // adapter is the listener for every row.
            rowView.setOnClickListener(this);
            rowView.setTag(rowEntry);
        }
        return rowView;
    }

    @Override
    public void updateView() {
        if (deviceListLayout == null) {
            // nothing to do
            return;
        }

        // Rows are not recycled: all views are removed and each item is rebuilt with a null
        // convertView, so a list of 7 entries inflates 7 new views on each call.
        deviceListLayout.removeAllViews();
        for (int i = 0; i < this.getCount(); i++) {
            View listItemView = this.getView(i, null, deviceListLayout);
            deviceListLayout.addView(listItemView);
        }
    }

    @Override
    public void onClick(View view) {
        log.debug("Calling onClick for CallOriginationActivity item");

        CallOriginationRowEntry rowEntry = (CallOriginationRowEntry) view.getTag();
        CallOrigination.CallOriginationType type = rowEntry.getType();

        // Single selection: every entry is cleared before the tapped one is set, and updateView at
        // the end redraws all checkboxes.
        for (int position = 0; position<this.getCount(); position++) {
            CallOriginationRowEntry curEntry = this.getItem(position);
            if (curEntry != null) {
                curEntry.setModeSelected(false);
            }
        }

        rowEntry.setModeSelected(true);

        // Only callback types store a device id under prefs_call_using; the switch has no default,
        // so VoIP or direct dial leave the stored id unchanged.
        switch (type) {
            case CALLBACK_MOBILE:
            case CALLBACK_OFFICE:
            case CALLBACK_OTHER:
                Device device = rowEntry.getDevice();
                log.info("Set Callback Call Using device to label: {}, number: {}, deviceTagType: {}",
                        device.getLabel(), device.getNumber(), device.getDeviceTagType());
                setCallUsingDevice(device.getId());
        }

        // Preferences and engine state are changed only in calling mode; the chosen type itself is
        // stored below in every case.
        if (callOrigination.isCallingModeEnabled()) {
            handleCallingMode(rowEntry);
        }

        callOrigination.setCallOriginationType(type);

        log.info("Set CallOriginationType {}", type.name());

        updateView();
    }

    private  void handleCallingMode(final CallOriginationRowEntry rowEntry) {
        CallOrigination.CallOriginationType type = rowEntry.getType();
        // Office callback writes no preferences here and, further down, sends no ring-back
        // devices.
        if (type != CallOrigination.CallOriginationType.CALLBACK_OFFICE) {
            CallOriginationUtil.setIncomingCallOriginationType(preferences, type);

            // Direct dial overwrites the incoming type just written with EC500, so incoming ends
            // as EC500 and outgoing as DIRECT_DIAL, and then EC500 is switched on.
            if (type == CallOrigination.CallOriginationType.DIRECT_DIAL) {
                CallOriginationUtil.setIncomingCallOriginationType(preferences, CallOrigination.CallOriginationType.EC500);

                if (callOrigination.isCallingModeEnabled()) {
                    CallOriginationUtil.setOutgoingCallOriginationType(preferences, CallOrigination.CallOriginationType.DIRECT_DIAL);
                }

                activateEC500();
            }
        }

        // Ring-back devices are sent only while logged in to the server. A mobile or other
        // callback enables just its own device id, any other non-office type sends an empty list,
        // and office sends nothing.
        if (engine.isLoggedInToServer()) {
            if (type == CallOrigination.CallOriginationType.CALLBACK_MOBILE ||
                type == CallOrigination.CallOriginationType.CALLBACK_OTHER) {

                Device device = rowEntry.getDevice();

                if (device != null) {
                    List<String> deviceIDs = new ArrayList<>(1);
                    deviceIDs.add(device.getId());

                    activateRingBackDevice(new ArrayList<>(deviceIDs));
                }
            } else if (type != CallOrigination.CallOriginationType.CALLBACK_OFFICE) {
                activateRingBackDevice(Collections.emptyList());
            }
        }
    }

    private void activateEC500() {
        // Turns EC500 on only when the feature is available and currently off, so a repeat tap
        // makes no second call.
        if (voipFnuManager.isFeatureAvailable(FeatureType.EC500) &&
            !voipFnuManager.isFeatureOn(FeatureType.EC500)) {
            voipFnuManager.setEC500Status(true);
        }
    }

    private void activateRingBackDevice(final List<String> deviceIDs) {
        // Edits the engine's current call handling mode in place and sends it back; if the engine
        // has no mode, nothing is sent.
        CallHandlingMode callHandlingMode = engine.getCallHandlingMode();
        if (callHandlingMode != null) {
            callHandlingMode.setListOfEnabledDeviceIDs(deviceIDs);
            engine.sendCallHandlingModeUpdate(callHandlingMode);
        }
    }

    @Override
    public void setupValues() {
        log.debug("Calling setupValues for CallOriginationActivity");

        // Fixed rows (VoIP, direct dial) go to rowEntryList and device rows to callbackRowEntry;
        // addDividersItems then moves the mobile ones across.
        List<CallOriginationRowEntry> rowEntryList     = new ArrayList<>();
        List<CallOriginationRowEntry> callbackRowEntry = new ArrayList<>();

        callOrigination.getCallOriginationType();

        // Here we assume the lists are set in the order in which they will appear.
        if (capabilities.can(Capabilities.Capability.VOIP_CALL)) {
            rowEntryList.add(createActiveCallOriginationRowEntry(CallOrigination.CallOriginationType.VOIP));
        }

        // In calling mode direct dial needs both EC500 and DIRECT_DIAL; otherwise DIRECT_DIAL
        // alone is enough.
        if (callOrigination.isCallingModeEnabled()) {
            if (capabilities.can(Capabilities.Capability.EC500) &&
                capabilities.can(Capabilities.Capability.DIRECT_DIAL)) {
                rowEntryList.add(createActiveCallOriginationRowEntry(CallOrigination.CallOriginationType.DIRECT_DIAL));
            }
        } else if (capabilities.can(Capabilities.Capability.DIRECT_DIAL)){
            rowEntryList.add(createActiveCallOriginationRowEntry(CallOrigination.CallOriginationType.DIRECT_DIAL));
        }

        if (capabilities.can(Capabilities.Capability.CES_CALL_BACK)) {
            callbackRowEntry.addAll(getCesCallbackList());
        }

        addDividersItems(rowEntryList, callbackRowEntry);
        rowEntryList.addAll(callbackRowEntry);
        // Selection is marked after merging, so every row, headers included, is compared with the
        // stored type.
        setCallOriginationMode(rowEntryList);

        // Added after selection marking, so this placeholder row is never checked.
        if (rowEntryList.isEmpty()) {
            rowEntryList.add(createActiveCallOriginationRowEntry(CallOrigination.CallOriginationType.NO_CALL_ORIGINATION));
        }

        this.clear();
        this.addAll(rowEntryList);
        updateView();
    }

    /**
     * Mobile rows move into rowEntryList under a mobile header placed just before them, after VoIP
     * and direct dial. Every mobile row is removed from callbackRowEntry, so each appears
     * once. An office or other entry puts an "other"
     * header at the front of the callback list.
     */
    private void addDividersItems(List<CallOriginationRowEntry> rowEntryList, List<CallOriginationRowEntry> callbackRowEntry) {
        CallOriginationRowEntry mobileRowEntry = null;
        CallOriginationRowEntry otherRowEntry = null;
        // Example: rows [VOIP, DIRECT_DIAL] and callbacks [mobile A, office B, other C] give
        // mobileHeaderIndex 2. Rows become [VOIP, DIRECT_DIAL, mobile header, A] and callbacks
        // [other header, B, C]; setupValues appends the latter.
        int mobileHeaderIndex = rowEntryList.size();

        for (CallOriginationRowEntry entry: callbackRowEntry) {
            if (entry.getType() == CallOrigination.CallOriginationType.CALLBACK_MOBILE) {
                rowEntryList.add(entry);
                mobileRowEntry = entry;
            } else if (entry.getType() == CallOrigination.CallOriginationType.CALLBACK_OFFICE ||
                       entry.getType() == CallOrigination.CallOriginationType.CALLBACK_OTHER) {
                otherRowEntry = entry;
            }
        }

        if (mobileRowEntry != null) {
            // The sublist is taken while it holds only the mobile rows just appended, before the
            // header insertion shifts them; removeAll matches by CallOriginationRowEntry.equals.
            callbackRowEntry.removeAll(rowEntryList.subList(mobileHeaderIndex, rowEntryList.size()));
            rowEntryList.add(mobileHeaderIndex, createRowEntrySectionDivider(
                    CallOrigination.CallOriginationType.CALLBACK_MOBILE,
                    resources.getString(R.string.call_orig_screen_mobile_title)));
        }

        if (otherRowEntry != null) {
            callbackRowEntry.add(0, createRowEntrySectionDivider(
                    CallOrigination.CallOriginationType.CALLBACK_OTHER,
                    resources.getString(R.string.call_orig_screen_other_title)));
        }
    }

    private List<CallOriginationRowEntry> getCesCallbackList() {
        List<CallOriginationRowEntry> cesCallbackList = new ArrayList<>();
        for (Device device : deviceHandler.getAllNotDeleted()) {
            String number = device.getNumber();
            // Devices with a null or blank number are skipped. So are devices tagged NULL and,
            // when capabilities reports calling mode, office devices.
            if((number != null) && !number.trim().isEmpty()) {
                if ((device.getDeviceTagType() == DeviceTagType.OFFICE && capabilities.isCallingModeEnabled()) ||
                    device.getDeviceTagType() == DeviceTagType.NULL) {
                    continue;
                }
                cesCallbackList.add(createActiveCallOriginationRowEntry(device));
            }
        }
        return cesCallbackList;
    }

    private void setCallOriginationMode(List<CallOriginationRowEntry> rowEntryList) {
        if (rowEntryList.isEmpty()) {
            return;
        }

        CallOrigination.CallOriginationType callOriginationType = callOrigination.getCallOriginationType();
        boolean isCesCall = callOriginationType.isCesCall();

        for (CallOriginationRowEntry rowEntry: rowEntryList) {
            // Every row of the stored type is checked. For CES call types, rows with a device are
            // then narrowed by comparing labels with the selected callback device, so of two
            // mobile devices only the one with the matching label stays checked. With no selected
            // device, all rows of that type stay checked.
            if (rowEntry.getType() == callOriginationType) {
                rowEntry.setModeSelected(true);
                if (isCesCall) {
                    Device rowDevice = rowEntry.getDevice();
                    Device selectedDevice = callOrigination.getSelectedCallbackDevice();

                    if (rowDevice != null && selectedDevice != null) {
                        boolean isDeviceSelected = rowDevice.getLabel().equals(selectedDevice.getLabel());
                        rowEntry.setModeSelected(isDeviceSelected);
                    }
                }
            }
        }
    }

    @Override
    public void capabilitiesChanged(Server.ServerType serverType, Set<Capabilities.Capability> capabilities, boolean isInCall) {
        log.debug("capabilitiesChanged for server type {}", serverType);
        // Only CES, EC500 and SM changes rebuild the list; other server types are ignored.
        if (serverType == Server.ServerType.CES || serverType == Server.ServerType.EC500 || serverType == Server.ServerType.SM) {
            setupValues();
        }
    }

    @Override
    public void onNetworkChange(NetworkChangeType changeType, DataNetworkType dataNetworkType) {
        // Any network change rebuilds the list, whatever its type.
        setupValues();
    }

    @Override
    public void modeUpdated() {
        setupValues();
    }

    private String getCallUsingDevice() {
        return preferences.getString("prefs_call_using", "");
    }

    private void setCallUsingDevice(final String id) {
        // Same key that getCallUsingDevice reads; apply updates the in-memory value at once and
        // writes to disk in the background.
        preferences.edit().putString("prefs_call_using", id).apply();
    }

    private CallOriginationRowEntry createRowEntrySectionDivider(CallOrigination.CallOriginationType type, String label) {
        // Divider rows carry no device, icon or summary; see the three-argument
        // CallOriginationRowEntry constructor.
        return new CallOriginationRowEntry(type, label, true);
    }

    private CallOriginationRowEntry createErrorCallOriginationRowEntry(CallOrigination.CallOriginationType type) {
        return createCallOriginationRowEntry(type, type.getErrorIcon());
    }

    private CallOriginationRowEntry createActiveCallOriginationRowEntry(CallOrigination.CallOriginationType type) {
        return createCallOriginationRowEntry(type, type.getActiveIcon());
    }

    private CallOriginationRowEntry createCallOriginationRowEntry(CallOrigination.CallOriginationType type, int iconResourceId) {
        // Sets a flag on the shared type constant, so it stays set for every other user of that
        // constant until changed again.
        type.setIsIncomingCallOrigination(false);
        return new CallOriginationRowEntry(type, null, type.getLabelText(resources),
                type.getSummaryText(resources, this.preferences), iconResourceId);
    }

    private CallOriginationRowEntry createErrorCallOriginationRowEntry(Device device) {
        CallOrigination.CallOriginationType type = CallOriginationUtil.DEVICE_TYPE_ORIG_TYPE_MAP.get(device.getDeviceTagType());
        return createDeviceCallOriginationRowEntry(type, device, type.getErrorIcon());
    }

    private CallOriginationRowEntry createActiveCallOriginationRowEntry(Device device) {
        // The device's tag type must have an entry in DEVICE_TYPE_ORIG_TYPE_MAP; a missing entry
        // gives a null type, and the icon lookup then throws.
        CallOrigination.CallOriginationType type = CallOriginationUtil.DEVICE_TYPE_ORIG_TYPE_MAP.get(device.getDeviceTagType());
        return createDeviceCallOriginationRowEntry(type, device, type.getActiveIcon());
    }

    private CallOriginationRowEntry createDeviceCallOriginationRowEntry(CallOrigination.CallOriginationType type, Device device, int iconResourceId) {
        return new CallOriginationRowEntry(type, device, type.getLabelText(device),
                type.getSummaryText(this.resources, device), iconResourceId);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id moves to another row whenever a rebuild shifts the
        // list.
        return position;
    }
}
