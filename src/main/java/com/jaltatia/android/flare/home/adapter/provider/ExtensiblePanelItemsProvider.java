/*
 * Keeps the list of extensible panel items shown in the home list and rebuilds it on two triggers:
 * a successful auto-configuration, and the panel manager reporting a new panel. A refresh clears
 * the list, asks ExtensiblePanelManager for the panel with this object as its change listener, and
 * shows a LOADING placeholder. The later onExtensiblePanelChanged callback replaces that with the
 * panel's items or an EMPTY_PLACEHOLDER. Each rebuild ends by broadcasting a home list change so
 * the list re-reads count and items.
 */
package com.jaltatia.android.flare.home.adapter.provider;

import android.content.SharedPreferences;

import com.jaltatia.android.flare.autoconfig.AutoConfigListener;
import com.jaltatia.android.flare.csdk.AutoConfigurationFacade;
import com.jaltatia.android.flare.home.adapter.item.HomeListItem;
import com.jaltatia.android.flare.home.extensiblePanel.ExtensiblePanel;
import com.jaltatia.android.flare.home.extensiblePanel.ExtensiblePanelItem;
import com.jaltatia.android.flare.home.extensiblePanel.ExtensiblePanelManager;
import com.jaltatia.android.flare.home.extensiblePanel.ExtensiblePanelManagerImpl;
import com.jaltatia.android.flare.home.notifier.HomeListChangeNotifier;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.uccl.autoconfig.RetrieveConfigurationResult;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Provides the items of the extensible panel and listens for its change.
 */
@Singleton
public class ExtensiblePanelItemsProvider implements HomeListItemsProvider<ExtensiblePanelItem>,
                                                   AutoConfigListener,
                                                   ExtensiblePanelManagerImpl.ExtensiblePanelChangeListener {

    /**
     * Copy-on-write, so iterator() hands out a snapshot that later clears and adds don't disturb;
     * size and get also synchronize on it.
     */
    private final List<ExtensiblePanelItem> extensiblePanelItemList = new CopyOnWriteArrayList<>();

    private final ExtensiblePanelManager extensiblePanelManager;
    private final SharedPreferences sharedPreferences;
    private final HomeListChangeNotifier homeListChangeNotifier;

    @Inject
    public ExtensiblePanelItemsProvider(ExtensiblePanelManager extensiblePanelManager,
                                        @DefaultSharedPreferences SharedPreferences sharedPreferences,
                                        HomeListChangeNotifier homeListChangeNotifier,
                                        AutoConfigurationFacade autoConfigurationFacade) {
        this.extensiblePanelManager = extensiblePanelManager;
        this.sharedPreferences = sharedPreferences;
        this.homeListChangeNotifier = homeListChangeNotifier;
        // Registering before the first fetch means every later successful auto-configuration
        // refreshes the panel.
        autoConfigurationFacade.addListener(this);
        // The first refresh runs inside the constructor, so a new instance starts with a LOADING
        // placeholder when the panel is enabled, or with no items when it is disabled.
        updateExtensiblePanel();
    }

    @Override
    public ExtensiblePanelItem getItemAt(int position) {
        synchronized (extensiblePanelItemList) {
            // Positions must be below getItemsCount(); the list is empty while the panel
            // preference is off, and any other index throws IndexOutOfBoundsException.
            return extensiblePanelItemList.get(position);
        }
    }

    @Override
    public int getItemsCount() {
        synchronized (extensiblePanelItemList) {
            return extensiblePanelItemList.size();
        }
    }

    @Override
    public Iterator<ExtensiblePanelItem> iterator() {
        return extensiblePanelItemList.iterator();
    }

    private ExtensiblePanelItem produceLoadingPlaceholder() {
        return new ExtensiblePanelItem(HomeListItem.ItemType.LOADING);
    }

    private ExtensiblePanelItem produceEmptyPlaceholder() {
        return new ExtensiblePanelItem(HomeListItem.ItemType.EMPTY_PLACEHOLDER);
    }

    private void updateExtensiblePanel() {
        // When the preference is off the list stays empty and the broadcast still goes out, so the
        // section's items leave the home list.
        extensiblePanelItemList.clear();

        if (PreferencesUtil.isExtensiblePanelEnabled(sharedPreferences)) {
            extensiblePanelManager.updateExtensiblePanel(this);
            extensiblePanelItemList.add(produceLoadingPlaceholder());
        }

        homeListChangeNotifier.broadcastHomeListChanged();
    }

    @Override
    public void onAutoConfigSuccess() {
        updateExtensiblePanel();
    }

    @Override
    public void onAutoConfigFailure(RetrieveConfigurationResult retrieveConfigurationResult) {
        // do nothing
    }

    /*
     * Update extensible panel whenever needed
     */
    @Override
    public void onExtensiblePanelChanged(ExtensiblePanel extensiblePanel) {
        // A null panel and a panel with an empty item map both end as one EMPTY_PLACEHOLDER, so
        // the section has an entry once a result arrives; otherwise the items follow the map's
        // value iteration order.
        extensiblePanelItemList.clear();

        if (extensiblePanel == null || extensiblePanel.getExtensiblePanelItemMap().isEmpty()) {
            extensiblePanelItemList.add(produceEmptyPlaceholder());
        } else {
            extensiblePanelItemList.addAll(extensiblePanel.getExtensiblePanelItemMap().values());
        }

        homeListChangeNotifier.broadcastHomeListChanged();
    }
}
