/*
 * Renders each ListOptionsItem as a row with an icon, a name coloured and enabled to match the
 * item, and a separator line. getView inflates a row and caches its child views in a
 * ListDialogHolder tag when there is no recycled row to use. New and recycled rows both then pass
 * through reuseExistingView, which fills every per-item value. The separator shows only where an
 * item starts a new section compared with the item above it.
 */
package com.jaltatia.android.flare.commonViews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltatia.android.flare.R;

import java.util.List;

public class ListDialogAdapter extends ArrayAdapter<ListOptionsItem> {

    private final LayoutInflater inflater;
    /**
     * The layout inflated for every row; it must contain the separator, image and name ids that
     * createNewView looks up.
     */
    private final int itemResID;

    public ListDialogAdapter(Context context, int resourceId, List<ListOptionsItem> objects) {
        super(context, resourceId, objects);
        itemResID = resourceId;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ListOptionsItem item = getItem(position);
        View view;
        if (convertView == null) {
            // createNewView fills the icon, name and colour, and reuseExistingView sets them
            // again; the repeat is harmless.
            view = createNewView(item);
            view = reuseExistingView(position, view, item);
        } else {
            view = reuseExistingView(position, convertView, item);
        }
        return view;
    }

    private View createNewView(ListOptionsItem item) {
        View view;
        // Inflated with no parent, so the layout's root layout parameters are not applied against
        // the list.
        view = inflater.inflate(itemResID, null);
        // The separator is not set here; getView passes new rows through reuseExistingView,
        // which computes it.
        View separatorView = view.findViewById(R.id.separator_view);
        ImageView listItemImage = (ImageView) view.findViewById(R.id.list_item_image);
        TextView listItemName = (TextView) view.findViewById(R.id.list_item_name);
        listItemImage.setImageResource(item.getDrawableId());
        listItemName.setText(item.getName());
        setTextColor(item, listItemName);
        if (!item.isEnabled()) {
            ViewUtil.disableView(listItemName);
        }
        // The holder set as the view's tag is what reuseExistingView casts back, so every row
        // passed there must come from createNewView.
        ListDialogHolder itemsView = new ListDialogHolder();
        itemsView.listItemIcon = listItemImage;
        itemsView.listItemName = listItemName;
        itemsView.separatorView = separatorView;
        view.setTag(itemsView);
        return view;
    }

    private View reuseExistingView(int position, View convertView, ListOptionsItem item) {
        View view;
        ListDialogHolder itemsView;
        view = convertView;
        itemsView = (ListDialogHolder) convertView.getTag();
        View listDialogSectionLine = itemsView.separatorView;
        // Example with section ids [1, 1, 2]: position 0 never shows a separator, position 1
        // matches the item above it and hides, and position 2 differs and shows.
        boolean showSeparator = position > 0 && getItem(position - 1).getSectionId() != item.getSectionId();
        // Invisible rather than gone, so rows keep the same height whether or not they show a
        // line.
        int vizablity = ViewUtil.visibleOrInvisible(showSeparator);
        listDialogSectionLine.setVisibility(vizablity);
        itemsView.listItemIcon.setImageResource(item.getDrawableId());
        itemsView.listItemName.setText(item.getName());
        setTextColor(item, itemsView.listItemName);
        // A recycled row may carry the enabled state of the item it showed before, so the state is
        // changed only when it differs from this item's.
        if (!item.isEnabled() && itemsView.listItemName.isEnabled()) {
            ViewUtil.disableView(itemsView.listItemName);
        } else if (item.isEnabled() && !itemsView.listItemName.isEnabled()) {
            ViewUtil.enableView(itemsView.listItemName);
        }
        return view;
    }

    private void setTextColor(ListOptionsItem item, TextView listItemName) {
        int textColor = item.getTextColor();
        // A colour of 0 is treated as unset and replaced by the navy_blue resource.
        if (textColor == 0) {
            textColor = getContext().getResources().getColor(R.color.navy_blue);
        }
        listItemName.setTextColor(textColor);
    }


    /**
     * The purpose of this class is to avoid calling findViewById() many times
     */
    private static class ListDialogHolder {
        /**
         * Filled once per inflated row and read back on every later bind of that row.
         */
        ImageView listItemIcon;
        TextView listItemName;
        View separatorView;
    }
}
