/*
 * Supplies rows for a list of ring phones. addItemsByList wraps each Device in a RingPhoneListItem
 * and appends it, and getView inflates or reuses a row showing a type icon, a label and a number.
 * Adding and clearing do not notify the attached view, so callers must call notifyDataSetChanged
 * after them, while removeItem notifies on its own. getItems returns the live backing list, so
 * changes made through it bypass the adapter.
 */
package com.jaltatia.android.flare.settings;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltatia.android.flare.R;
import com.jaltatia.onex.hss.shared.enums.DeviceTagType;
import com.jaltatia.onex.hss.shared.objects.Device;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class EditRingPhonesListAdapter extends BaseAdapter {
    /**
     * Every DeviceTagType that a listed Device can carry needs an entry here, since getView looks
     * the icon up with no fallback; QUICKENTRY and OTHER share one drawable.
     */
    private static final Map<DeviceTagType, Integer> DEVICE_TYPE_ICON_IDS = new EnumMap<>(DeviceTagType.class);
    static {
        DEVICE_TYPE_ICON_IDS.put(DeviceTagType.MOBILE, R.drawable.ic_common_calltype_outgoing_mymobile);
        DEVICE_TYPE_ICON_IDS.put(DeviceTagType.OFFICE, R.drawable.ic_common_calltype_outgoing_deskphone);
        DEVICE_TYPE_ICON_IDS.put(DeviceTagType.QUICKENTRY, R.drawable.ic_common_calltype_outgoing_others);
        DEVICE_TYPE_ICON_IDS.put(DeviceTagType.OTHER, R.drawable.ic_common_calltype_outgoing_others);
    }

    private final List<RingPhoneListItem> ringPhoneItemsList = new ArrayList<>();
    private Context mContext;

    public EditRingPhonesListAdapter(Context context) {
        mContext = context;
    }

    public int getCount() {
        return ringPhoneItemsList.size();
    }

    public Object getItem(int position) {
        return ringPhoneItemsList.get(position);
    }

    /**
     * Appends in list order without removing existing items, so calling it twice without clear()
     * shows each device twice.
     */
    public void addItemsByList(List<Device> deviceList) {
        for(Device device: deviceList){
            RingPhoneListItem ringPhoneListItem = new RingPhoneListItem(device);
            ringPhoneItemsList.add(ringPhoneListItem);
        }
    }

    /**
     * Removes the first item equal to the argument, as ArrayList.remove(Object) does; if none
     * matches the list is unchanged but the view is still notified.
     */
    public void removeItem(RingPhoneListItem item) {
        ringPhoneItemsList.remove(item);
        // Notify the attached view to refresh
        notifyDataSetChanged();
    }

    public void clear(){
        ringPhoneItemsList.clear();
    }

    public List<RingPhoneListItem> getItems(){return ringPhoneItemsList;}

    /**
     * The position doubles as the id, so ids shift after a removal: removing item 0 gives the item
     * that was at position 1 the id 0.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the list offers no recycled one; a reused row keeps its old
        // content until each field is set below.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.edit_ringphone_item, parent, false);
        }

        final RingPhoneListItem listItem = ringPhoneItemsList.get(position);
        if (listItem != null) {
            // Set RingPhone icon according to its type:
            ImageView deviceIconImageView = (ImageView) convertView.findViewById(R.id.deviceIcon);
            DeviceTagType deviceTag = listItem.getDeviceObj().getDeviceTagType();
            Drawable drawable = convertView.getResources().getDrawable(DEVICE_TYPE_ICON_IDS.get(deviceTag));
            deviceIconImageView.setImageDrawable(drawable);

            // Set ringPhone name
            TextView ringPhonetextView = (TextView) convertView.findViewById(R.id.ringphone_label);
            ringPhonetextView.setText(listItem.getText());

            // Set ringPhone number:
            TextView ringPhonetNumberTextView = (TextView) convertView.findViewById(R.id.ringphone_number);

            // TextUtils.isEmpty is true for both null and "", so either case shows the
            // not-configured text instead of a blank number.
            if (TextUtils.isEmpty(listItem.getNumber())) {
                ringPhonetNumberTextView.setText(mContext.getResources().getString(R.string.ring_phones_mobile_not_configured));
            } else {
              ringPhonetNumberTextView.setText(listItem.getNumber());
            }
        }

        return convertView;
    }
}
