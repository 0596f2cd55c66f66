/*
 * Sets the MainActivity's toolbar and custom presence reminder fields from views found by id, and
 * sets them back to null on unbind.
 */
package com.jaltatia.android.flare;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the MainActivity's toolbar and custom presence reminder to its fields; unbind() undoes it
 * and may run only once.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // With no view given, the views are looked up in the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Fails when no view has the id; the quoted field name identifies it in the error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_main_activity, "field 'toolbar'", Toolbar.class);
    target.customPresenceReminderView = Utils.findRequiredViewAsType(source, R.id.custom_presence_reminder_view, "field 'customPresenceReminderView'", CustomPresenceReminderView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind call fail at the check above.
    this.target = null;

    target.toolbar = null;
    target.customPresenceReminderView = null;
  }
}
