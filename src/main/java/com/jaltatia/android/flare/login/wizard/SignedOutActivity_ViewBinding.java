/*
 * ButterKnife binding for SignedOutActivity. The constructor finds the avatar and name views and
 * stores them in the activity. It also attaches debounced click listeners to the sign-in, settings
 * and update-password views, each calling the matching activity method. The clicked views are kept
 * in fields so that unbind can detach their listeners, clear the activity's view fields and drop
 * the target; calling unbind a second time throws.
 */
package com.jaltatia.android.flare.login.wizard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class SignedOutActivity_ViewBinding implements Unbinder {
  private SignedOutActivity target;

  private View view7f0900f7;

  private View view7f0905d0;

  private View view7f090717;

  public SignedOutActivity_ViewBinding(SignedOutActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public SignedOutActivity_ViewBinding(final SignedOutActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups fail when an id is absent from the layout set on the activity or has
    // the wrong view type.
    target.avatarImageView = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'avatarImageView'", ImageView.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'nameTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSignIn, "method 'signInClicked'");
    view7f0900f7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.signInClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_icon, "method 'settingsGearClicked'");
    view7f0905d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.settingsGearClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.update_password, "method 'updatePasswordClicked'");
    view7f090717 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.updatePasswordClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SignedOutActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind call hits the check above.
    this.target = null;

    target.avatarImageView = null;
    target.nameTextView = null;

    view7f0900f7.setOnClickListener(null);
    view7f0900f7 = null;
    view7f0905d0.setOnClickListener(null);
    view7f0905d0 = null;
    view7f090717.setOnClickListener(null);
    view7f090717 = null;
  }
}
