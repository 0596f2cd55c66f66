/*
 * Holds one panel's name, icon path and its items, as an ordered list of item paths plus a map
 * from path to item. Both collections are created once and their getters return them live, so
 * adding to them changes the panel itself.
 */
package com.jaltatia.android.flare.home.extensiblePanel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ExtensiblePanel {
    private String panelName;
    private String panelIconPath;
    private final List<String> panelItemPathList = new ArrayList<>();
    /**
     * A LinkedHashMap keeps items in insertion order when iterated.
     */
    private final Map<String, ExtensiblePanelItem> extensiblePanelItemMap = new LinkedHashMap<>();

    public void setPanelName(String panelName) {
        this.panelName = panelName;
    }

    public void setPanelIconPath(String panelIconPath) {
        this.panelIconPath = panelIconPath;
    }

    public String getPanelName() {
        return this.panelName;
    }

    public String getPanelIconPath() {
        return this.panelIconPath;
    }

    public List<String> getPanelItemPathList() {
        return this.panelItemPathList;
    }

    public Map<String, ExtensiblePanelItem> getExtensiblePanelItemMap() {
        return this.extensiblePanelItemMap;
    }
}
