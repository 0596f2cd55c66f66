/*
 * A home-list entry for one panel item, carrying display labels, icons, contact handles and an
 * optional action, with every field filled in after construction through setters. It extends
 * HomeListItem and supplies placeholder texts from string resources for the empty and unavailable
 * list states.
 */
package com.jaltatia.android.flare.home.extensiblePanel;

import android.content.res.Resources;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.home.adapter.item.HomeListItem;

public class ExtensiblePanelItem extends HomeListItem {
	private String panelItemPath;
	private String iconPath;
	private String topLabel;
	private String bottomLabel;
	private String actionIconPath;
	private String contactHandleAddress;
	private String contactHandlePhone;
	private ExtensiblePanelItemAction extensiblePanelItemAction;

	/**
	 * Used for items keyed by path; the superclass is built with its no-argument constructor, so
	 * the item type is whatever that constructor sets.
	 */
	public ExtensiblePanelItem(String panelItemPath) {
		this.panelItemPath = panelItemPath;
	}

	/**
	 * Used for entries that carry only an item type; the panel item path stays null.
	 */
	public ExtensiblePanelItem(ItemType itemType) {
		super(itemType);
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	public void setTopLabel(String topLabel) {
		this.topLabel = topLabel;
	}

	public void setBottomLabel(String bottomLabel) {
		this.bottomLabel = bottomLabel;
	}

	public void setContactHandleAddress(String contactHandleAddress) {
		this.contactHandleAddress = contactHandleAddress;
	}

	public void setContactHandlePhone(String contactHandlePhone) {
		this.contactHandlePhone = contactHandlePhone;
	}

	public void setExtensiblePanelItemAction(ExtensiblePanelItemAction extensiblePanelItemAction) {
		this.extensiblePanelItemAction = extensiblePanelItemAction;
	}

	public void setActionIconPath(String actionIconPath) {
		this.actionIconPath = actionIconPath;
	}

	public String getPanelItemPath() {
		return panelItemPath;
	}

	public String getIconPath() {
		return iconPath;
	}

	public String getTopLabel() {
		return topLabel;
	}

	public String getBottomLabel() {
		return bottomLabel;
	}

	public ExtensiblePanelItemAction getExtensiblePanelItemAction() {
		return extensiblePanelItemAction;
	}

	public String getActionIconPath() {
		return actionIconPath;
	}

	public String getContactHandleAddress() {
		return contactHandleAddress;
	}

	public String getContactHandlePhone() {
		return contactHandlePhone;
	}

	/**
	 * Both placeholder texts are looked up from the given Resources on each call, so they follow
	 * the current configuration.
	 */
	@Override
	public String getEmptyPlaceholderText(Resources resources) {
		return resources.getString(R.string.home_list_item_message_no_extensible_panel_items);
	}

	@Override
	public String getUnavailablePlaceholderText(Resources resources) {
		return resources.getString(R.string.home_list_item_message_extensible_panel_items_unavailable);
	}
}
