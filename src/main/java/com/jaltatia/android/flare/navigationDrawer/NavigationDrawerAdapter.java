/*
 * Feeds drawer items into list rows, tints and highlights the current tab, and shows badge counts.
 * It tracks the current tab and watches the call feature service, so the hunt groups tab shows
 * only while hunt group busy position features are available. Each state change calls
 * notifyDataSetChanged so the rows rebind. The listener is registered in the constructor and
 * removed in onDestroy. Rows come from newView, which stores a ViewHolder in the tag that bindView
 * reads back.
 */
package com.jaltatia.android.flare.navigationDrawer;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.BaseCallFeatureServiceListener;
import com.jaltatia.android.flare.commonViews.SimpleBaseAdapter;
import com.jaltatia.android.flare.commonViews.UpdateableAdapter;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.injection.Destroyable;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawer.TabType;
import com.jaltatia.android.flare.util.CallUtil;
import com.jaltatia.android.flare.util.TextViewUtil;
import com.jaltatia.android.flare.voip.session.VoipSession;
import com.jaltatia.android.flare.voip.session.VoipSessionProvider;
import com.jaltatia.clientservices.call.feature.CallFeatureService;

import java.util.List;

public class NavigationDrawerAdapter extends SimpleBaseAdapter<DrawerItem> implements UpdateableAdapter, Destroyable {

    private static final TabType DEFAULT_TAB = TabType.HOME_TAB;

    private Resources resources;
    private TabType currentTab;
    private VoipSessionProvider voipSessionProvider;
    private CallFeatureService callFeatureService;

    /**
     * Both callbacks recompute hunt group availability and show or hide that tab; the list redraws
     * only if the visibility actually changes.
     */
    private BaseCallFeatureServiceListener callFeatureServiceListener = new BaseCallFeatureServiceListener(){

        @Override
        public void onCallFeatureServiceAvailable(CallFeatureService callFeatureService) {
            updateTabVisibility(TabType.HUNT_GROUPS_TAB, canShowHuntGroupsScreen());
        }

        @Override
        public void onFeatureListChanged(CallFeatureService callFeatureService) {
            updateTabVisibility(TabType.HUNT_GROUPS_TAB, canShowHuntGroupsScreen());
        }
    };

    public NavigationDrawerAdapter(Context mContext, CallFeatureService callFeatureService, VoipSessionProvider voipSessionProvider) {
        this.callFeatureService = callFeatureService;
        this.resources = mContext.getResources();
        this.voipSessionProvider = voipSessionProvider;
        callFeatureService.addListener(callFeatureServiceListener);
    }

    public void init(List<DrawerItem> items) {
        // A tab already set through setCurrentTab is kept when init runs again; only a first init
        // falls back to the home tab.
        if (currentTab == null) {
            currentTab = DEFAULT_TAB;
        }

        updateItems(items);
    }

    @Override
    public void bindView(View rowView, DrawerItem drawerItem) {
        // The tag is the ViewHolder set in newView, so every row passed here must have been made
        // by newView.
        ViewHolder holder = (ViewHolder) rowView.getTag();

        final VoipSession foregroundVoipSession = voipSessionProvider.getForegroundVoipSession();
        // No foreground session counts as no call, which is what allows highlighting below.
        final int callId = foregroundVoipSession == null ? CallUtil.NO_CALL_ID : foregroundVoipSession.getCallId();
        int iconTintColor = holder.drawerIconColor;

        /*
         * The current or active item is highlighted only while no call is in the foreground.
         */
        if (callId == CallUtil.NO_CALL_ID && (drawerItem.getType() == currentTab || drawerItem.isActive())) {
            iconTintColor = holder.drawerSelectedIconColor;
        }

        // The name text takes the same color as the icon.
        holder.txtName.setTextColor(iconTintColor);
        holder.txtName.setText(drawerItem.getName());
        Drawable icon = drawerItem.getIcon(iconTintColor);
        holder.imgIcon.setImageDrawable(icon);
        // Example: a badged item with counter 3 gets the badge text for 3 and a visible badge. A
        // counter of 0 hides the badge, and plain items always hide it.
        if (drawerItem instanceof BadgedDrawerItem) {
            int counter = ((BadgedDrawerItem) drawerItem).getCounter();
            holder.txtCounter.setText(TextViewUtil.badgeCountString(counter, resources));
            holder.txtCounter.setVisibility(ViewUtil.visibleOrGone(counter > 0));
        } else {
            holder.txtCounter.setVisibility(View.GONE);
        }
        // Hidden items stay in the list, but their container collapses to GONE.
        holder.drawerItemContainer.setVisibility(ViewUtil.visibleOrGone(drawerItem.isVisible()));

        // The solid selected background needs both no call and being the current tab. An item that
        // is only active gets the selected tint above but keeps the selector background.
        holder.drawerItemContainer.setBackgroundResource(callId == CallUtil.NO_CALL_ID && drawerItem.getType() == currentTab ?
                R.color.navigation_drawer_item_selected_color : R.drawable.navigation_drawer_item_selector);
    }

    /**
     * Does nothing when no item has this type or its visibility already matches, so repeated
     * service callbacks do not refresh the list.
     */
    public void updateTabVisibility(TabType navigationDrawerElement, boolean visibility) {
        DrawerItem item = getItemByType(navigationDrawerElement);
        if (item != null && item.getVisibility() != visibility) {
            item.setVisibility(visibility);
            notifyDataSetChanged();
        }
    }

    public void setCurrentTab(TabType currentTab) {
        // Redraws every row so the old tab loses its highlight and the new tab gains it.
        this.currentTab = currentTab;
        notifyDataSetChanged();
    }

    public boolean isMessagingTabPresent() {
        DrawerItem messagingItem = getItemByType(TabType.MESSAGING_TAB);
        return messagingItem != null && messagingItem.isVisible();
    }

    /**
     * Linear scan that returns the first item of that type, or null.
     */
    private DrawerItem getItemByType(TabType navigationDrawerElement) {
        for (DrawerItem item : getItems()) {
            if (item.getType() == navigationDrawerElement) {
                return item;
            }
        }
        return null;
    }

    private boolean canShowHuntGroupsScreen() {
        // True when the service lists at least one hunt group busy position feature.
        return !callFeatureService.getAvailableHuntGroupBusyPositionFeatures().isEmpty();
    }

    @Override
    public android.view.View newView(android.view.ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // With attachToRoot false, the parent's layout params size the row, but the list itself
        // adds the row.
        View rowView = inflater.inflate(R.layout.navigation_drawer_item, parent, false);
        rowView.setTag(new ViewHolder(rowView));
        return rowView;
    }

    @Override
    public void onDestroy() {
        // Undoes the constructor's addListener so the service no longer holds this adapter.
        callFeatureService.removeListener(callFeatureServiceListener);
    }

    /**
     * Caches a row's views and the two icon colors so bindView avoids repeated lookups.
     */
    protected static class ViewHolder {

        @BindView(R.id.img_drawer_item_icon) ImageView imgIcon;
        @BindView(R.id.txt_drawer_item_count) TextView txtCounter;
        @BindView(R.id.txt_drawer_item_name) TextView txtName;
        @BindView(R.id.drawer_item_container) View drawerItemContainer;

        @BindColor (R.color.navigation_drawer_icon_color) protected int drawerIconColor;
        @BindColor (R.color.navigation_drawer_selected_icon_color) protected int drawerSelectedIconColor;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
