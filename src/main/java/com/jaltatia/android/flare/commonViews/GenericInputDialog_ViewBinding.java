/*
 * Connects the input dialog's shared views and handlers to a view hierarchy. The constructor finds
 * each required view by id, stores it on the dialog's fields, and registers listeners. The two
 * buttons forward clicks to the dialog's tap handlers, and the input field forwards editor actions
 * and text changes. The views are also kept in fields here so unbind can detach the same
 * listeners. unbind may be called only once: it nulls the dialog's fields, removes every listener,
 * and drops the view references.
 */
package com.jaltatia.android.flare.commonViews;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class GenericInputDialog_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind; a null value marks the bindings as already released.
   */
  private GenericInputDialog target;

  private View view7f0904dc;

  private View view7f090528;

  private View view7f090258;

  private TextWatcher view7f090258TextWatcher;

  /**
   * The lookups fail when a required view id is missing from source.
   */
  public GenericInputDialog_ViewBinding(final GenericInputDialog target, View source) {
    this.target = target;

    View view;
    target.dialogTitle = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'dialogTitle'", TextView.class);
    target.inputFieldLabel = Utils.findRequiredViewAsType(source, R.id.input_field_label, "field 'inputFieldLabel'", TextView.class);
    // The same view serves as the negativeButtonTitle field and as the click target for
    // onNegativeButtonTapped.
    view = Utils.findRequiredView(source, R.id.negative_button, "field 'negativeButtonTitle' and method 'onNegativeButtonTapped'");
    target.negativeButtonTitle = Utils.castView(view, R.id.negative_button, "field 'negativeButtonTitle'", TextView.class);
    view7f0904dc = view;
    // DebouncingOnClickListener drops clicks that arrive while a previous click's debounce is
    // still pending, so a fast double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNegativeButtonTapped();
      }
    });
    view = Utils.findRequiredView(source, R.id.positive_button, "field 'positiveButtonTitle' and method 'onPositiveButtonTapped'");
    target.positiveButtonTitle = Utils.castView(view, R.id.positive_button, "field 'positiveButtonTitle'", TextView.class);
    view7f090528 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPositiveButtonTapped();
      }
    });
    // One view backs three bindings: the inputField field, the editor action handler and the text
    // watcher.
    view = Utils.findRequiredView(source, R.id.dialog_input_field, "field 'inputField', method 'onInputFieldEditorAction', and method 'updateOkButtonState'");
    target.inputField = Utils.castView(view, R.id.dialog_input_field, "field 'inputField'", EditText.class);
    view7f090258 = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The returned boolean tells the TextView whether the action was consumed.
        return target.onInputFieldEditorAction(actionId, event);
      }
    });
    // Only onTextChanged forwards; the other two callbacks are empty.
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
    GenericInputDialog target = this.target;
    // Clearing target before anything else lets a second call fail fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogTitle = null;
    target.inputFieldLabel = null;
    target.negativeButtonTitle = null;
    target.positiveButtonTitle = null;
    target.inputField = null;

    // Removing the listeners means the views no longer hold or call back into the dialog once it
    // is unbound.
    view7f0904dc.setOnClickListener(null);
    view7f0904dc = null;
    view7f090528.setOnClickListener(null);
    view7f090528 = null;
    ((TextView) view7f090258).setOnEditorActionListener(null);
    ((TextView) view7f090258).removeTextChangedListener(view7f090258TextWatcher);
    view7f090258TextWatcher = null;
    view7f090258 = null;
  }
}
