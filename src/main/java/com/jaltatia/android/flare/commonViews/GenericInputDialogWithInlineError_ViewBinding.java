/*
 * Wires this dialog's extra fields to the layout on top of what the base binding does. It fills
 * errorView and errorText and adds its own text watcher to the input field that calls
 * updateOkButtonState. unbind clears these extra bindings first and then hands off to the base
 * unbind.
 */
package com.jaltatia.android.flare.commonViews;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class GenericInputDialogWithInlineError_ViewBinding extends GenericInputDialog_ViewBinding {
  private GenericInputDialogWithInlineError target;

  private View view7f090258;

  private TextWatcher view7f090258TextWatcher;

  public GenericInputDialogWithInlineError_ViewBinding(final GenericInputDialogWithInlineError target,
      View source) {
    // The base constructor runs first and binds the shared views, including its own watcher on the
    // same input field.
    super(target, source);

    this.target = target;

    View view;
    target.errorView = Utils.findRequiredView(source, R.id.error_view, "field 'errorView'");
    target.errorText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorText'", TextView.class);
    // The view is looked up here only so the method binding can attach to it; the field itself is
    // set by the base binding.
    view = Utils.findRequiredView(source, R.id.dialog_input_field, "method 'updateOkButtonState'");
    view7f090258 = view;
    view7f090258TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.updateOkButtonState();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f090258TextWatcher);
  }

  @Override
  public void unbind() {
    GenericInputDialogWithInlineError target = this.target;
    // Nulling target right after this check makes any second unbind throw instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorView = null;
    target.errorText = null;

    ((TextView) view7f090258).removeTextChangedListener(view7f090258TextWatcher);
    // Only the watcher added here is removed; the base unbind removes its own.
    view7f090258TextWatcher = null;
    view7f090258 = null;

    // Runs last, so the base views and listeners are cleared after this subclass's references.
    super.unbind();
  }
}
