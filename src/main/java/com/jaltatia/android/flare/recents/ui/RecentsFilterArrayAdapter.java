/*
 * Supplies the Recents filter spinner with four fixed filters (all events, missed, outgoing,
 * incoming), an optional voicemail filter and a trailing Delete all entry, added in that order by
 * the constructor. The voicemail entry is present only while the recents capability is
 * CES_CALL_HISTORY or VVM_VOICE_MAIL is available. The adapter registers itself with Capabilities,
 * and capabilitiesChanged adds or removes that entry while keeping Delete all last. getView draws
 * the collapsed header and getDropDownView draws each open row, ticking the row whose position
 * equals the int saved under "recents_filter". cleanup removes the listener registered in the
 * constructor.
 */
package com.jaltatia.android.flare.recents.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.capabilities.CapabilitiesChangedListener;
import com.jaltatia.android.flare.capabilities.Server;
import com.jaltatia.android.flare.recents.mgr.RecentsManagerImpl;
import com.jaltatia.onex.hss.shared.enums.CallLogType;

import java.util.Set;

/**
 * Provides the list of choices to use when filtering Recents in the Filter dropdown at the top
 * of the Recents screen.
 */
public final class RecentsFilterArrayAdapter extends ArrayAdapter<RecentsFilterItem> implements CapabilitiesChangedListener {

    private final Capabilities capabilities;
    private final LayoutInflater inflater;
    /**
     * Header text shown for any item of type NULL in place of that item's own name.
     */
    private final String labelRecents;
    private final String labelRecentsDeleteAll;
    /**
     * Text color for the Delete all row; filtersItem is the text color of every other row, and
     * filterHighlightColor is the background of each dropdown row.
     */
    private final int deleteAllColor;
    private final int filtersItem;
    private final int filterHighlightColor;
    private final SharedPreferences sharedPreferences;
    private final String labelRecentsVoicemail;

    /**
     * Item positions follow the add order: 0 to 3 are the basic filters, 4 is voicemail when
     * present, and Delete all follows at 4 or 5. Labels and colors are read once here, so the
     * adapter keeps these values for its whole life.
     */
    @SuppressWarnings({"PMD.CollapsibleIfStatements", "SuspiciousMethodCalls"})
    public RecentsFilterArrayAdapter(Context context, Capabilities capabilities) {
        super(context, R.layout.recents_filter_header, R.id.recents_filter_header_title);
        this.capabilities = capabilities;
        sharedPreferences = FlareApplication.getDefaultSharedPreferences(context);
        inflater = LayoutInflater.from(context);
        labelRecents = context.getString(R.string.recents_filter_recents);
        labelRecentsVoicemail = context.getString(R.string.recents_filter_voicemail);
        labelRecentsDeleteAll = context.getString(R.string.recents_delete_all);
        deleteAllColor = context.getResources().getColor(R.color.presence_red);
        filtersItem = context.getResources().getColor(R.color.home_list_items_text_color);
        filterHighlightColor = context.getResources().getColor(R.color.trans);

        add(new RecentsFilterItem(context.getString(R.string.recents_filter_all_events), R.drawable.ic_history_filter_list_all, CallLogType.NULL));
        add(new RecentsFilterItem(context.getString(R.string.recents_filter_missed_calls), R.drawable.ic_history_filter_list_missed, CallLogType.MISSED));
        add(new RecentsFilterItem(context.getString(R.string.recents_filter_outgoing_calls), R.drawable.ic_history_filter_list_outgoing, CallLogType.OUTGOING));
        add(new RecentsFilterItem(context.getString(R.string.recents_filter_incoming_calls), R.drawable.ic_history_filter_list_incoming, CallLogType.INCOMING));

        // Same condition as in capabilitiesChanged; the two must stay in step, or the list built
        // here and the list rebuilt on a change would differ.
        if (capabilities.getRecentsCapability() == Capabilities.Capability.CES_CALL_HISTORY || capabilities.can(Capabilities.Capability.VVM_VOICE_MAIL)) {
            add(createVoicemailFilterItem());
        }

        add(createDeleteAllItem());
        // Capabilities keeps a reference to this adapter from here until cleanup removes it.
        capabilities.addCapabilityChangedListener(this);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.recents_filter_header, parent, false);
        }

        TextView filterDisplayName = (TextView) convertView.findViewById(R.id.recents_filter_header_title);
        // All events and Delete all both carry CallLogType.NULL, so the header shows labelRecents
        // for either one rather than its own name.
        if (getItem(position).getCallLogType() == CallLogType.NULL) {
            filterDisplayName.setText(labelRecents);
        } else {
            filterDisplayName.setText(getItem(position).getName());
        }
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.recents_filter_item, parent, false);
        }
        ImageView filterItemImage = (ImageView) convertView.findViewById(R.id.recents_filter_item_image);
        CheckedTextView filterItemName = (CheckedTextView) convertView.findViewById(R.id.recents_filter_item_name);
        View divider = convertView.findViewById(R.id.filter_divider);

        convertView.setBackgroundColor(filterHighlightColor);
        // Delete all is recognised by its label text, because its type is the same as that of All
        // events. It gets no icon, red text and a visible divider.
        if (!isDeleteAllItem(getItem(position).getName())) {
            filterItemImage.setTag(position);
            filterItemImage.setImageResource(getItem(position).getDrawableId());
            filterItemImage.setVisibility(View.VISIBLE);
            filterItemName.setTextColor(filtersItem);
            divider.setVisibility(View.GONE);
        } else {
            filterItemImage.setVisibility(View.INVISIBLE);
            filterItemName.setTextColor(deleteAllColor);
            divider.setVisibility(View.VISIBLE);
        }
        // Check the item whose position matches the saved filter selection.
        boolean checked = sharedPreferences.getInt("recents_filter", 0) == position;
        // With no saved value the default 0 ticks the All events row.
        filterItemName.setChecked(checked);
        filterItemName.setTag(position);
        filterItemName.setText(getItem(position).getName());
        return convertView;
    }

    /**
     * Adds or removes the voicemail filter item when recents-related capabilities change.
     * The "Delete all" item is kept as the last item.
     *
     * @param groupType not used
     * @param events is a list of changed stuff. It is used for checking relevant data only.
     *                                   and is not used in actual changing logic
     */
    @Override
    public void capabilitiesChanged(Server.ServerType groupType, Set<Capabilities.Capability> events, boolean registered) {
        // With voicemail allowed but absent, position 4 holds Delete all, which is removed and
        // then re-added after a new voicemail item, so [All, Missed, Out, In, Delete] becomes
        // [All, Missed, Out, In, Voicemail, Delete]. With voicemail allowed and present, position
        // 4 is voicemail, so nothing changes. With voicemail disallowed but present, only
        // voicemail is removed and Delete all moves up to 4.
        if (RecentsManagerImpl.isCapabilitiesChangeRelatedToRecents(events)) {
            RecentsFilterItem voicemailItem = getItemByType(CallLogType.VOICEMAIL);
            if (capabilities.getRecentsCapability() == Capabilities.Capability.CES_CALL_HISTORY || capabilities.can(Capabilities.Capability.VVM_VOICE_MAIL)) {
                RecentsFilterItem deleteAllItem = getItem(4);
                if (deleteAllItem != null && isDeleteAllItem(deleteAllItem.getName())) {
                    remove(deleteAllItem);
                }
                if (voicemailItem == null) {
                    add(createVoicemailFilterItem());
                    add(createDeleteAllItem());
                    notifyDataSetChanged();
                }
            } else if (voicemailItem != null) {
                remove(voicemailItem);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Linear scan that returns the first item of the given type, or null; for NULL this is All
     * events at position 0, not Delete all.
     */
    private RecentsFilterItem getItemByType(CallLogType type) {
        for (int i = 0; i < getCount(); i++) {
            RecentsFilterItem item = getItem(i);
            if (item != null && item.getCallLogType() == type) {
                return item;
            }
        }
        return null;
    }

    private RecentsFilterItem createVoicemailFilterItem() {
        return new RecentsFilterItem(labelRecentsVoicemail
                , R.drawable.ic_history_filter_list_voicemail
                , CallLogType.VOICEMAIL);
    }

    private RecentsFilterItem createDeleteAllItem() {
        return new RecentsFilterItem(labelRecentsDeleteAll, R.drawable.empty, CallLogType.NULL);
    }

    /**
     * Unregisters the listener added in the constructor; after this, capability changes no longer
     * alter the list.
     */
    public void cleanup() {
        capabilities.removeCapabilityChangedListener(this);
    }

    public boolean isDeleteAllItem(String itemTitle) {
        return labelRecentsDeleteAll.equals(itemTitle);
    }

    /**
     * @return true for all items, including "Delete all".
     */
    @Override
    public boolean isEnabled(int position) {
        // Returns true for every position, so no row, Delete all included, is shown as disabled.
        return true;
    }
}
