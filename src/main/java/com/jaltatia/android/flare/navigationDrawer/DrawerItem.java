/*
 * Holds one navigation drawer entry: its tab type, name and icon resource ids, visibility, active
 * flag, and the click callback it forwards to. The name string and icon are read from Resources on
 * each request, and the icon is tinted to a color the caller gives. The counter is always zero
 * here; subclasses supply a real one.
 */
package com.jaltatia.android.flare.navigationDrawer;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public class DrawerItem {

    private final NavigationDrawer.OnDrawerItemClickListener onClickListener;

    private final NavigationDrawer.TabType type;
    private final int defaultIconResourceId;
    private final Resources resources;
    private int nameResourceId;
    private boolean isVisible;
    protected boolean isActive;

    public DrawerItem(NavigationDrawer.TabType type, int nameResourceId, int defaultIconResourceId, int counter,
                      Resources resources, boolean isVisible,
                      NavigationDrawer.OnDrawerItemClickListener onClickListener) {
        this.resources = resources;
        this.type = type;
        this.nameResourceId = nameResourceId;
        this.defaultIconResourceId = defaultIconResourceId;
        this.isVisible = isVisible;
        this.onClickListener = onClickListener;
    }

    public void onClick() {
        onClickListener.onClick();
    }

    public Drawable getIcon(int iconTintColor) {
        return colorizeIcon(defaultIconResourceId, iconTintColor);
    }

    private Drawable colorizeIcon(int iconId, int iconTintColor) {
        // mutate() gives this drawable its own state, so the color filter does not tint other
        // drawables loaded from the same resource.
        Drawable icon = resources.getDrawable(iconId).mutate();
        // SRC_IN keeps the icon's shape from its alpha and paints it entirely in the tint color.
        icon.setColorFilter(iconTintColor, PorterDuff.Mode.SRC_IN);
        return icon;
    }

    protected boolean isActive() {
        return isActive;
    }

    public NavigationDrawer.TabType getType() {
        return type;
    }

    public String getName() {
        // Resolved on every call, so a setName change shows on the next bind.
        return resources.getString(nameResourceId);
    }

    public void setName(int nameResourceId) {
        this.nameResourceId = nameResourceId;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public int getCounter() {
        return 0;
    }

    public void setActive(boolean isActive) {
        this.isActive = isActive;
    }

    public void setVisibility(boolean isVisible) {
        this.isVisible = isVisible;
    }

    public boolean getVisibility() {
        return isVisible;
    }
}
