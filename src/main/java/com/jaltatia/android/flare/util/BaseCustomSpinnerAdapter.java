/*
 * Builds each drop-down row of a spinner from a custom layout, labelled through labelForItem, with
 * a separator where showSeparator returns true and a checkmark on the row whose position equals
 * the stored selected index. Subclasses must decide whether rows get a forced minimum width and
 * what that width is. The owner must call setSelectedItem to keep the checkmark in step with the
 * spinner. Until then the index stays -1, so no row is checked.
 */
package com.jaltatia.android.flare.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ViewUtil;

import java.util.List;

/**
 * Implements getDropDownView method for custom spinners and introduces abstract getCustomDropdownWidth method
 * that must be implemented by overrides.
 */
public abstract class BaseCustomSpinnerAdapter<T> extends ArrayAdapter<T> {
    /**
     * -1 means nothing is selected: it never equals a position, because positions start at 0.
     */
    private int selectedItem = -1;

    protected BaseCustomSpinnerAdapter(final Context context) {
        super(context, android.R.layout.simple_spinner_item);
    }

    protected BaseCustomSpinnerAdapter(final Context context, final List<T> objects) {
        super(context, android.R.layout.simple_spinner_item, objects);
    }

    protected BaseCustomSpinnerAdapter(Context context, int resource, List<T> objects) {
        super(context, resource, objects);
    }

    protected int getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(final int selectedItem) {
        this.selectedItem = selectedItem;
    }

    @Override
    public View getDropDownView(final int position, final View convertView, final ViewGroup parent) {
        // A new view is inflated on every call and convertView is ignored, so no separator,
        // checkmark or width state carries over from a recycled row. Passing false leaves
        // attaching the row to the list.
        final View layoutView = LayoutInflater.from(getContext()).inflate(R.layout.custom_spinner_dropdown_item_view, parent, false);
        final View dropdownSeparator = layoutView.findViewById(R.id.separator_view);
        final TextView dropdownMenuTextView = (TextView) layoutView.findViewById(R.id.tv_dropdown_menu_label);
        final ImageView dropdownMenuCheckmark = (ImageView) layoutView.findViewById(R.id.iv_dropdown_menu_checkmark);
        dropdownMenuTextView.setText(labelForItem(getItem(position)));
        dropdownSeparator.setVisibility(ViewUtil.visibleOrGone(showSeparator(position)));
        dropdownMenuCheckmark.setVisibility(ViewUtil.visibleOrInvisible(position == getSelectedItem()));

        if (isCustomDropdownWidthEnabled()) {
            // This sets only a minimum, so a row with a long label can still grow wider.
            layoutView.setMinimumWidth(getCustomDropdownWidth());
        }

        return layoutView;
    }

    protected String labelForItem(final T item) {
        // Items are labelled with toString by default, so a null item throws here; override to
        // show a different label.
        return item.toString();
    }

    protected abstract int getCustomDropdownWidth();

    protected abstract boolean isCustomDropdownWidthEnabled();

    protected boolean showSeparator(final int position) {
        return false;
    }
}
