/*
 * Connects the fragment's views and callbacks to an inflated layout. The constructor looks up each
 * required view in source, assigns the fragment fields, and routes the password editor action, the
 * Next click and the Cancel click to the fragment's annotated methods. It keeps each view that has
 * a listener so that unbind can detach the listener. unbind clears every field and works only
 * once.
 */
package com.jaltatia.android.flare.certs.ui;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class ScepPasswordDialogFragment_ViewBinding implements Unbinder {
  private ScepPasswordDialogFragment target;

  private View view2131297688;

  private View view2131297690;

  private View view2131297689;

  @UiThread
  public ScepPasswordDialogFragment_ViewBinding(final ScepPasswordDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has the wrong type, so a
    // layout change surfaces at bind time.
    target.commonNameField = Utils.findRequiredViewAsType(source, R.id.scep_common_name, "field 'commonNameField'", TextView.class);
    view = Utils.findRequiredView(source, R.id.scep_password, "field 'passwordField' and method 'onScepPasswordEditorAction'");
    target.passwordField = Utils.castView(view, R.id.scep_password, "field 'passwordField'", TextView.class);
    // Kept so that unbind can remove the editor listener.
    view2131297688 = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onScepPasswordEditorAction(p1, p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.scep_password_next, "field 'nextButton' and method 'onNextButtonTapped'");
    target.nextButton = view;
    view2131297690 = view;
    // DebouncingOnClickListener collapses rapid repeated clicks into one, which adds to the
    // fragment's own disabling of Next.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextButtonTapped();
      }
    });
    target.errorView = Utils.findRequiredView(source, R.id.scep_enrollment_error, "field 'errorView'");
    target.errorTextView = Utils.findRequiredViewAsType(source, R.id.scep_error_text, "field 'errorTextView'", TextView.class);
    // The Cancel view has no fragment field, only a click handler.
    view = Utils.findRequiredView(source, R.id.scep_password_cancel, "method 'onCancelButtonTapped'");
    view2131297689 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelButtonTapped();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScepPasswordDialogFragment target = this.target;
    // target is set to null below, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment fields is what makes the fragment's null checks on nextButton and
    // errorView take effect after the view is destroyed.
    target.commonNameField = null;
    target.passwordField = null;
    target.nextButton = null;
    target.errorView = null;
    target.errorTextView = null;

    ((TextView) view2131297688).setOnEditorActionListener(null);
    view2131297688 = null;
    view2131297690.setOnClickListener(null);
    view2131297690 = null;
    view2131297689.setOnClickListener(null);
    view2131297689 = null;
  }
}
