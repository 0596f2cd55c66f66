/*
 * Supplies the rows of a checkable list of call-history domain filters. setupValues rebuilds the
 * rows from the CallDomainType values, skipping any in the disabled set and checking those found
 * in the saved filter preferences. getView draws each row's label and check mark, and
 * saveDomainSelectionPreferences writes the checked rows back to preferences. setDisabledFilters
 * should come before setupValues, because the disabled set decides which rows are built.
 */
package com.jaltatia.android.flare.recents.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.jaltatia.android.flare.FlareApplication;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.recents.base.CallDomainType;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class CallDomainListAdapter extends ArrayAdapter<CallDomainListItem> {

    private final Logger log = LoggerFactory.getLogger(CallDomainListAdapter.class);
    private final SharedPreferences preferences;
    /**
     * The adapter reads rows from this list rather than from ArrayAdapter's own storage, which is
     * why getCount, getItem and getView are overridden. Because it is copy-on-write, loops over it
     * see a snapshot and do not fail if the list changes meanwhile.
     */
    private final List<CallDomainListItem> domainList = new CopyOnWriteArrayList<>();
    private final LayoutInflater inflater;
    private Set<CallDomainType> disabledFilters = EnumSet.noneOf(CallDomainType.class);

    @BindString(R.string.recents_domain_your_history)
    protected String yourHistory;

    @BindString(R.string.recents_domain_BLA)
    protected String bridgedLineCalls;

    @BindString(R.string.recents_domain_agent_service)
    protected String customerServiceCalls;

    private static final int CALL_DOMAIN_ITEM_ROW_LAYOUT = R.layout.call_domain_list_item ;

    public CallDomainListAdapter(Context context) {
        super(context, CALL_DOMAIN_ITEM_ROW_LAYOUT);
        inflater = LayoutInflater.from(context);
        preferences = FlareApplication.getDefaultSharedPreferences(context);
        yourHistory = context.getString(R.string.recents_domain_your_history);
        bridgedLineCalls = context.getString(R.string.recents_domain_BLA);
        customerServiceCalls = context.getString(R.string.recents_domain_agent_service);
    }

    @Override
    public int getCount() {
        return domainList.size();
    }

    @Override
    public long getItemId(int position) {
        // not used
        return 0;
    }

    @Override
    public CallDomainListItem getItem(int position) {
        return domainList.get(position);
    }

    /**
     * Reuses the recycled view when one is given and inflates a new row otherwise.
     * ButterKnife.bind reassigns the three label strings on each call, and the tag is set to the
     * row's item so the view points at the data it now shows.
     */
    @Override
    public View getView(int pos, View view, ViewGroup parent) {
        CallDomainListItem item = domainList.get(pos);
        log.debug("getView: Position = {}, domainLabel = {}", pos, item.getLabel());
        if (view == null) {
            view = inflater.inflate(CALL_DOMAIN_ITEM_ROW_LAYOUT, parent, false);
        }

        // Standard ButterKnife pattern, bind to view
        ButterKnife.bind(this, view);

        // Update the view's tag to match new contents
        view.setTag(item);

        ((TextView) view.findViewById(R.id.callDomainLabel)).setText(item.getLabel());
        ((CheckedTextView) view.findViewById(R.id.domainListItemSelectedIcon)).setChecked(item.isChecked());

        return view;
    }

    /**
     * Copies the given types into the adapter's own set, so later changes to the argument do not
     * reach the adapter. Rows already built are not removed until setupValues runs again.
     */
    public void setDisabledFilters(Set<CallDomainType> filters) {
        disabledFilters.clear();
        disabledFilters.addAll(filters);
    }

    /**
     * The label strings are set in the constructor and bound again by ButterKnife in getView.
     */
    private String getLabel(CallDomainType domainType) {
        String label;
        switch (domainType) {
        case YOUR_HISTORY:
            label = yourHistory;
            break;
        case BRIDGED_LINE_CALLS:
            label = bridgedLineCalls;
            break;
        case CUSTOMER_CALL_HISTORY:
            label = customerServiceCalls;
            break;
        default:
            label = "";
            break;
        }
        return label;
    }

    /**
     * Rebuilds the rows in CallDomainType declaration order. Example, among the three types named
     * in getLabel: if BRIDGED_LINE_CALLS is disabled and the saved filters hold only YOUR_HISTORY,
     * a checked YOUR_HISTORY row and an unchecked CUSTOMER_CALL_HISTORY row are added.
     */
    public void setupValues() {
        domainList.clear();

        Set<String> domainsPreferences = PreferencesUtil.getSelectedFilters(preferences);
        Set<CallDomainType> domains = CallDomainType.toEnumSet(domainsPreferences);

        for (CallDomainType domainType : CallDomainType.values()) {
            if (!disabledFilters.contains(domainType)) {
                domainList.add(new CallDomainListItem(domainType, getLabel(domainType), domains.contains(domainType)));
            }
        }
        notifyDataSetChanged();
    }

    public boolean isAnyItemChecked() {
        for (CallDomainListItem item : domainList) {
            // The disabled check also covers types disabled after setupValues last ran, whose rows
            // are still in the list.
            if (item.isChecked() && !disabledFilters.contains(item.getType())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes the enum name of each checked row. Only rows in the list are considered, so types
     * that setupValues skipped are never written.
     */
    public void saveDomainSelectionPreferences() {
        Set<String> domainTypeStringList = new HashSet<>();
        for (CallDomainListItem item: domainList) {
            if (item.isChecked()) {
                domainTypeStringList.add(item.getType().name());
            }
        }
        PreferencesUtil.saveSelectedFilters(preferences, domainTypeStringList);
    }
}
