/*
 * Shows the devices from the ring-phone manager as a checkable list, in which each row marks
 * whether that device also rings. setupValues builds one item per device, checking those whose IDs
 * are in the active call handling mode's enabled list. It then registers for mode updates, so
 * every later mode change rebuilds the list. Tapping a row flips that item's flag, except that at
 * most three non-mobile devices may be checked at once. After each change, the current mode and a
 * BitSet of checked list positions go to the manager. destroy unregisters the listener that
 * setupValues added.
 */
package com.jaltatia.android.onex.engine;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.ces.engine.CesEngine;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.settings.RingMyPhonesRingphones;
import com.jaltatia.android.flare.settings.RingPhoneListItem;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;
import com.jaltatia.onex.hss.shared.enums.DeviceTagType;
import com.jaltatia.onex.hss.shared.objects.CallHandlingMode;
import com.jaltatia.onex.hss.shared.objects.Device;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

public class RingPhonesListAdapter extends ArrayAdapter<RingPhoneListItem> implements ModeUpdatedListener {

    private final Logger log = LoggerFactory.getLogger(RingPhonesListAdapter.class);
    /**
     * Mobile items are not counted toward this cap. With three non-mobile items already checked,
     * checking a fourth non-mobile item is refused.
     */
    private static final int RING_ALSO_DEVICES_MAX_COUNT = 3;

    private static final int RING_PHONES_LIST_ROW_LAYOUT = R.layout.ring_phones_list_item;

    /**
     * Caches a row's child views in the row's tag, so recycled rows skip the findViewById lookups.
     */
    static class DeviceInfoHolder {
        TextView label;
        CheckBox toggleButton;
        TextView phoneNumber;
        ImageView deviceIcon;
    }

    private final FragmentActivity activity;
    private final LayoutInflater layoutInflater;
    private final CesEngine engine;
    private final RingMyPhonesRingphones ringMyPhoneManager;

    /**
     * getCount, getItem and getView read only this list, not the ArrayAdapter's own storage. Its
     * index order also fixes the bit positions sent to the manager.
     */
    private final List<RingPhoneListItem> ringPhoneItemsList = new ArrayList<>(4);

    private final Capabilities capabilities;
    /**
     * Stays null until setListView is called, and refreshList does nothing while it is null.
     */
    private ListView listView;

    /**
     * When the hosting activity implements this, it is told about every row tap, including taps
     * that the cap refuses.
     */
    public interface OnItemClickListener {
        void onRingPhonesItemClick(RingPhoneListItem ringPhoneListItem);
    }

    public RingPhonesListAdapter(FragmentActivity activity, CesEngine engine, RingMyPhonesRingphones ringMyPhoneManager, Capabilities capabilities) {
        super(activity, RING_PHONES_LIST_ROW_LAYOUT);
        this.activity = activity;
        this.layoutInflater = LayoutInflater.from(activity);
        this.engine = engine;
        this.ringMyPhoneManager = ringMyPhoneManager;
        this.capabilities = capabilities;
    }

    @Override
    public int getCount() {
        return ringPhoneItemsList.size();
    }

    @Override
    public RingPhoneListItem getItem(int i) {
        return ringPhoneItemsList.get(i);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so IDs are not stable across rebuilds of the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeviceInfoHolder deviceInfoHolder;
        View selectedView;
        // A new row is inflated and its holder stored in the tag; a recycled row reuses the holder
        // it already carries.
        if (convertView == null) {
            deviceInfoHolder = new DeviceInfoHolder();
            selectedView = layoutInflater.inflate(RING_PHONES_LIST_ROW_LAYOUT, parent, false);
            deviceInfoHolder.label = (TextView) selectedView.findViewById(R.id.deviceLabel);
            deviceInfoHolder.toggleButton = (CheckBox) selectedView.findViewById(R.id.deviceRingAlsoStatus);
            deviceInfoHolder.phoneNumber = (TextView) selectedView.findViewById(R.id.phoneNumber);
            deviceInfoHolder.deviceIcon = (ImageView) selectedView.findViewById(R.id.deviceIcon);
            selectedView.setTag(deviceInfoHolder);
        } else {
            deviceInfoHolder = (DeviceInfoHolder) convertView.getTag();
            selectedView = convertView;
        }

        final RingPhoneListItem dItem = ringPhoneItemsList.get(position);

        deviceInfoHolder.label.setText(dItem.getText());
        deviceInfoHolder.phoneNumber.setText(dItem.getNumber());

        // Drops the recycled row's old listener, which captured another item, before rebinding; a
        // listener for this position's item is attached below.
        selectedView.setOnClickListener(null);
        deviceInfoHolder.toggleButton.setChecked(dItem.isRingAlsoDevice());

        // A mobile device without a number gets a disabled checkbox, and a not-configured message
        // replaces its number.
        if (dItem.isMobile() && TextUtils.isEmpty(dItem.getNumber())) {
            deviceInfoHolder.toggleButton.setEnabled(false);
            deviceInfoHolder.phoneNumber.setText(R.string.ring_phones_mobile_not_configured);
        } else {
            deviceInfoHolder.toggleButton.setEnabled(true);
        }

        int deviceIcon = dItem.isMobile() ? R.drawable.ic_common_calltype_outgoing_mymobile :
                R.drawable.ic_common_calltype_outgoing_others;
        deviceInfoHolder.deviceIcon.setImageDrawable(selectedView.getResources().getDrawable(deviceIcon));

        // The anonymous listener can capture only an effectively final local.
        final DeviceInfoHolder finalDeviceInfoHolder = deviceInfoHolder;
        selectedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleItemClick(dItem, finalDeviceInfoHolder.toggleButton);
            }
        });

        return selectedView;
    }

    /**
     * Requests the opposite of the item's current flag and sets the checkbox to match, so the row
     * shows the change at once.
     */
    private void handleItemClick(RingPhoneListItem dItem, CheckBox toggleButton) {
        if (dItem.isRingAlsoDevice()) {
            onListItemCheckedChanged(dItem, false);
            toggleButton.setChecked(false);
        } else {
            onListItemCheckedChanged(dItem, true);
            toggleButton.setChecked(true);
        }

        if (activity instanceof OnItemClickListener) {
            ((OnItemClickListener) activity).onRingPhonesItemClick(dItem);
        }
    }

    /**
     * Called when the ring-also status of a ring phone item is toggled.
     * Enforces the limit on non-mobile ring-also devices before updating the engine.
     *
     * @param item ring phones items that corresponds to updated listView item
     * @param newRingAlsoStatus requested ring-also status
     */
    private void onListItemCheckedChanged(RingPhoneListItem item, boolean newRingAlsoStatus) {


        // Only turning on a non-mobile device is capped; turning a device off, or turning on a
        // mobile one, always proceeds. With a count of 3, 3 >= 3 holds, so the item stays
        // unchanged, the list is refreshed, an error dialog is shown, and nothing is sent.
        if (newRingAlsoStatus && !item.isMobile()) {
            if (getCountOfSimulRingDevicesExcludingMobile() >= RING_ALSO_DEVICES_MAX_COUNT) {
                refreshList();
                showDialogTooManyRingPhones();
                return;
            }
        }

        // The flag is set before getCheckedDevices runs, so the BitSet that is sent already
        // includes this change.
        item.setRingAlsoDevice(newRingAlsoStatus);

        // Sends the full set of checked positions rather than a delta. The mode passed here is
        // null when the engine has no mode handler.
        ringMyPhoneManager.sendRingMyPhonesUpdateToEngine(getCallHandlingMode(), getCheckedDevices());
    }

    /**
     * Counts the non-mobile devices currently marked as ring-also devices.
     *
     * @return number of checked non-mobile devices
     */
    private int getCountOfSimulRingDevicesExcludingMobile() {

        int counter = 0;

        // The cap check calls this before the new item is flagged, so the count leaves out the
        // item being turned on.
        for (RingPhoneListItem item : ringPhoneItemsList) {
            if (!item.isMobile() && item.isRingAlsoDevice()) counter++;
        }

        return counter;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    private void showDialogTooManyRingPhones() {
        ViewUtil.showErrorDialog(activity, R.string.ringphones_too_many_message, R.string.ringphones_too_many_title);
    }


    /**
     * Adds listener for call handling mode updates and updates ring phones list
     */
    public void setupValues() {
        // Builds the list before registering, so the rows appear even if no mode update ever
        // arrives.
        createOrUpdateRingPhoneList();
        engine.addModeUpdatedListener(this);
    }

    private BitSet getCheckedDevices() {

        // Bit i stands for list index i; for example, items 0 and 2 checked gives bits {0, 2}. The
        // constructor size is only an initial capacity.
        BitSet res = new BitSet(ringPhoneItemsList.size());

        for (int i = 0; i < ringPhoneItemsList.size(); i++) {
            if (ringPhoneItemsList.get(i).isRingAlsoDevice()) res.set(i);
        }

        return res;
    }

    /**
     * Creates ringPhonesList from active call handling mode
     */
    private void createOrUpdateRingPhoneList() {
        // Cleared first, so when the mode is null the list ends up empty and shows no rows.
        ringPhoneItemsList.clear();

        List<Device> allDevices = ringMyPhoneManager.getAllNotDeletedExcludingOffice();

        final CallHandlingMode callHandlingMode = getCallHandlingMode();
        if (callHandlingMode == null) {
            log.debug("Call handling mode is NULL. Ring phone list is not updated");
            refreshList();
            return;
        }

        // An item starts checked when its device ID appears in the mode's enabled IDs.
        final List<String> listOfViusableDevices = callHandlingMode.getListOfEnabledDeviceIDs();

        for (Device device : allDevices) {
            final RingPhoneListItem item = new RingPhoneListItem(device, listOfViusableDevices.contains(device.getId()));
            ringPhoneItemsList.add(item);
        }

        refreshList();
    }

    private void refreshList() {
        if (listView == null) return;

        ViewUtil.setListViewHeight(listView);

        notifyDataSetChanged();
    }

    @Nullable
    public DeviceTagType getFirstSelectedDeviceTagType() {

        // Returns the tag type of the first checked item in list order, or null when nothing is
        // checked.
        for (RingPhoneListItem ringPhoneListItem : ringPhoneItemsList) {
            if (ringPhoneListItem.isRingAlsoDevice()) return ringPhoneListItem.getDeviceObj().getDeviceTagType();
        }

        return null;
    }

    public boolean hasMobileItemsSelected() {

        for (RingPhoneListItem ringPhoneListItem : ringPhoneItemsList) {
            if (ringPhoneListItem.isRingAlsoDevice() && ringPhoneListItem.isMobile()) return true;
        }

        return false;
    }

    /**
     * Returns true once any checked non-mobile item is found, whether or not mobile items are also
     * checked.
     */
    public boolean hasOnlyOtherItemsSelected() {

        for (RingPhoneListItem ringPhoneListItem : ringPhoneItemsList) {
            if (ringPhoneListItem.isRingAlsoDevice() && (!ringPhoneListItem.isMobile())) return true;
        }

        return false;
    }

    /**
     * Unchecks every checked mobile item. The update is sent and the list refreshed only when at
     * least one item changed, so a call with no mobile items checked sends nothing.
     */
    public void resetMobileDevices() {
        boolean needUpdate = false;

        for (RingPhoneListItem ringPhoneListItem : ringPhoneItemsList) {
            if (ringPhoneListItem.isRingAlsoDevice() && ringPhoneListItem.isMobile()) {
                ringPhoneListItem.setRingAlsoDevice(false);
                needUpdate = true;
            }
        }

        if (needUpdate) {
            ringMyPhoneManager.sendRingMyPhonesUpdateToEngine(getCallHandlingMode(), getCheckedDevices());
            refreshList();
        }
    }

    @Nullable
    private CallHandlingMode getCallHandlingMode() {
        // Returns null when the engine has no mode handler, and every caller must cope with a null
        // mode.
        return engine.getModeHandler() == null ? null : engine.getModeHandler().getActiveCallHandlingMode();
    }

    @Override
    public void modeUpdated() {
        log.debug("Call handling mode is updated, refreshing Ring phones list");
        createOrUpdateRingPhoneList();
    }

    /**
     * Pairs with setupValues; without this call the engine keeps this adapter registered as a
     * listener.
     */
    public void destroy() {
        engine.removeModeUpdatedListener(this);
    }
}
