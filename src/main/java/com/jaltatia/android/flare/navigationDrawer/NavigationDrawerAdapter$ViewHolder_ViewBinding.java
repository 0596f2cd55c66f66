/*
 * Binds a drawer row's ViewHolder. It looks up the icon, count text, name text and container views
 * by id in the row, and reads the normal and selected icon colors from the row's context. unbind
 * later drops the view references.
 */
package com.jaltatia.android.flare.navigationDrawer;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class NavigationDrawerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NavigationDrawerAdapter.ViewHolder target;

  public NavigationDrawerAdapter$ViewHolder_ViewBinding(NavigationDrawerAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, and names the field
    // in the error message.
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_drawer_item_icon, "field 'imgIcon'", ImageView.class);
    target.txtCounter = Utils.findRequiredViewAsType(source, R.id.txt_drawer_item_count, "field 'txtCounter'", TextView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_drawer_item_name, "field 'txtName'", TextView.class);
    target.drawerItemContainer = Utils.findRequiredView(source, R.id.drawer_item_container, "field 'drawerItemContainer'");
    Context context = source.getContext();
    target.drawerIconColor = ContextCompat.getColor(context, R.color.navigation_drawer_icon_color);
    target.drawerSelectedIconColor = ContextCompat.getColor(context, R.color.navigation_drawer_selected_icon_color);
  }

  @Override
  public void unbind() {
    NavigationDrawerAdapter.ViewHolder target = this.target;
    // A second unbind fails here because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The two colors are ints and stay set; only the view references are cleared.
    target.imgIcon = null;
    target.txtCounter = null;
    target.txtName = null;
    target.drawerItemContainer = null;
  }
}
