/*
 * Connects an AccountsActivity to its layout. The constructor finds each required view by id and
 * stores it in the activity's fields. It also attaches debounced click handlers and a
 * checked-change handler that call the activity's methods, and reads one string resource. unbind()
 * reverses this by clearing those fields and detaching every listener it set. The four views that
 * carry listeners are also kept in this object so unbind can reach them.
 */
package com.jaltatia.android.flare.login;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class AccountsActivity_ViewBinding implements Unbinder {
  private AccountsActivity target;

  private View view2131297620;

  private View view2131297893;

  private View view2131297889;

  private View view2131297565;

  @UiThread
  public AccountsActivity_ViewBinding(AccountsActivity target) {
    // Uses the window's decor view as the root, so the views can be found only after the activity
    // has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountsActivity_ViewBinding(final AccountsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is missing from the layout, and
    // castView throws when the view has another type. A layout change therefore breaks binding at
    // once.
    view = Utils.findRequiredView(source, R.id.signout_button, "field 'signOutButton' and method 'onSignOutButtonClicked'");
    target.signOutButton = Utils.castView(view, R.id.signout_button, "field 'signOutButton'", Button.class);
    view2131297620 = view;
    // The debouncing listener collapses rapid repeated taps into one onSignOutButtonClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignOutButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_done, "field 'toolbarDone' and method 'onDoneClicked'");
    target.toolbarDone = Utils.castView(view, R.id.toolbar_done, "field 'toolbarDone'", TextView.class);
    view2131297893 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClicked();
      }
    });
    target.toolbarHeader = Utils.findRequiredViewAsType(source, R.id.toolbar_header, "field 'toolbarHeader'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_up, "field 'toolbarUp' and method 'handleUserCancel'");
    target.toolbarUp = Utils.castView(view, R.id.toolbar_up, "field 'toolbarUp'", TextView.class);
    view2131297889 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleUserCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.remember_password_switch, "field 'rememberPasswordSwitch' and method 'onRememberPasswordSwitchChanged'");
    target.rememberPasswordSwitch = Utils.castView(view, R.id.remember_password_switch, "field 'rememberPasswordSwitch'", SwitchCompat.class);
    view2131297565 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // p1 is the switch's new checked state, passed straight through.
        target.onRememberPasswordSwitchChanged(p1);
      }
    });
    target.noServicesConfiguredError = Utils.findRequiredViewAsType(source, R.id.no_services_configured_label, "field 'noServicesConfiguredError'", TextView.class);
    target.noServicesConfiguredImageButton = Utils.findRequiredViewAsType(source, R.id.no_services_configured_button, "field 'noServicesConfiguredImageButton'", Button.class);
    // Bound as a plain View, so any view type with this id is accepted.
    target.signOutHintText = Utils.findRequiredView(source, R.id.sign_out_hint_text, "field 'signOutHintText'");

    Context context = source.getContext();
    // Read from the source view's context resources once at bind time, not at each use.
    target.communicatorLogin = context.getResources().getString(R.string.communicator_login);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountsActivity target = this.target;
    // A second unbind fails here because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signOutButton = null;
    target.toolbarDone = null;
    target.toolbarHeader = null;
    target.toolbarUp = null;
    target.rememberPasswordSwitch = null;
    target.noServicesConfiguredError = null;
    target.noServicesConfiguredImageButton = null;
    target.signOutHintText = null;

    // Detaching the listeners matters because each anonymous listener holds the activity, which
    // would otherwise stay reachable from the views.
    view2131297620.setOnClickListener(null);
    view2131297620 = null;
    view2131297893.setOnClickListener(null);
    view2131297893 = null;
    view2131297889.setOnClickListener(null);
    view2131297889 = null;
    ((CompoundButton) view2131297565).setOnCheckedChangeListener(null);
    view2131297565 = null;
  }
}
