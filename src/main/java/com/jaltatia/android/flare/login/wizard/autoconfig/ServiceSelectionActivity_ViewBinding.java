/*
 * Connects ServiceSelectionActivity's fields and handlers to its layout: five views are looked up,
 * item clicks on the list call onServiceSelected with the row position, and back button clicks
 * call onBackButtonTapped. The two views with listeners are also kept in fields, so unbind can
 * remove those listeners after nulling the activity's fields.
 */
package com.jaltatia.android.flare.login.wizard.autoconfig;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class ServiceSelectionActivity_ViewBinding implements Unbinder {
  private ServiceSelectionActivity target;

  private View view2131296983;

  private View view2131296472;

  /**
   * For an activity, the window's decor view serves as the root to search.
   */
  public ServiceSelectionActivity_ViewBinding(ServiceSelectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ServiceSelectionActivity_ViewBinding(final ServiceSelectionActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is missing; castView then
    // checks that the view is a ListView before it is stored.
    view = Utils.findRequiredView(source, R.id.environment_picker_listview, "field 'list' and method 'onServiceSelected'");
    target.list = Utils.castView(view, R.id.environment_picker_listview, "field 'list'", ListView.class);
    view2131296983 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        target.onServiceSelected(position);
      }
    });
    target.settingsGear = Utils.findRequiredView(source, R.id.settings_icon, "field 'settingsGear'");
    view = Utils.findRequiredView(source, R.id.back_button, "field 'backButton' and method 'onBackButtonTapped'");
    target.backButton = Utils.castView(view, R.id.back_button, "field 'backButton'", Button.class);
    view2131296472 = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a quick double tap calls onBackButtonTapped once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackButtonTapped();
      }
    });
    target.messageText = Utils.findRequiredViewAsType(source, R.id.message_text, "field 'messageText'", TextView.class);
    target.skipButton = Utils.findRequiredViewAsType(source, R.id.skip_button, "field 'skipButton'", Button.class);
  }

  @Override
  public void unbind() {
    ServiceSelectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw.
    this.target = null;

    target.list = null;
    target.settingsGear = null;
    target.backButton = null;
    target.messageText = null;
    target.skipButton = null;

    ((AdapterView<?>) view2131296983).setOnItemClickListener(null);
    view2131296983 = null;
    view2131296472.setOnClickListener(null);
    view2131296472 = null;
  }
}
