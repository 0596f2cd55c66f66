/*
 * Connects the credentials prompt fragment's views to its fields and handler methods. The
 * constructor looks up each required view in the given root view and casts it into the fragment's
 * field. It then attaches text watchers, an editor-action listener and debounced click listeners,
 * each forwarding to one fragment method. Every view that receives a listener is also kept in this
 * object so that unbind can later detach exactly what was attached. unbind clears the fragment's
 * view fields and the listeners, and it may run only once per binding.
 */
package com.jaltatia.android.flare.settings.fragments;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class AemoCredentialsPromptFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how unbind detects that it has
   * already run.
   */
  private AemoCredentialsPromptFragment target;

  /**
   * These views and watcher instances are kept only for unbind, which must remove the same
   * listener objects that were added here.
   */
  private View usernameView;
  private TextWatcher usernameTextWatcher;
  private View passwordView;
  private TextWatcher passwordTextWatcher;
  private View nextButtonView;
  private View cancelButtonView;
  private View clearUsernameView;
  private View clearPasswordView;
  private View backButtonView;
  private View skipButtonView;

  public AemoCredentialsPromptFragment_ViewBinding(AemoCredentialsPromptFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the root view has no view with this id, and the description
    // string becomes part of that error message.
    view = Utils.findRequiredView(source, R.id.username_edit_textview, "field 'usernameEditText' and method 'onUsernameTextChanged'");
    target.usernameEditText = Utils.castView(view, R.id.username_edit_textview, "field 'usernameEditText'", EditText.class);
    usernameView = view;
    // Only onTextChanged forwards to the fragment, and it passes no arguments, so the fragment
    // must read the current text from usernameEditText itself.
    usernameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onUsernameTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(usernameTextWatcher);
    // The password field takes two listeners: an editor action listener for the keyboard action
    // key and a text watcher for edits.
    view = Utils.findRequiredView(source, R.id.password_edit_textview, "field 'passwordEditText', method 'onPasswordFieldGoSelected', and method 'onPasswordTextChanged'");
    target.passwordEditText = Utils.castView(view, R.id.password_edit_textview, "field 'passwordEditText'", EditText.class);
    passwordView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // p1 is the IME action id and p2 is the key event, which Android passes as null when the
        // action did not come from an Enter key. Returning true tells the TextView the action was
        // consumed.
        return target.onPasswordFieldGoSelected(p1, p2);
      }
    });
    passwordTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPasswordTextChanged();
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(passwordTextWatcher);
    view = Utils.findRequiredView(source, R.id.next_button, "field 'nextButton' and method 'onNextButtonSelected'");
    target.nextButton = Utils.castView(view, R.id.next_button, "field 'nextButton'", Button.class);
    nextButtonView = view;
    // Butter Knife's DebouncingOnClickListener shares one enabled flag across all such listeners.
    // A second click on any debounced button before the main thread resets that flag is ignored,
    // so a fast double tap calls onNextButtonSelected once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextButtonSelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_button, "field 'cancelButton' and method 'onCancelButtonSelected'");
    target.cancelButton = Utils.castView(view, R.id.cancel_button, "field 'cancelButton'", Button.class);
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelButtonSelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_clear_username, "field 'clearUsername' and method 'onClearUsernameSelected'");
    target.clearUsername = Utils.castView(view, R.id.button_clear_username, "field 'clearUsername'", ImageButton.class);
    clearUsernameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearUsernameSelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_clear_password, "field 'clearPassword' and method 'onClearPasswordSelected'");
    target.clearPassword = Utils.castView(view, R.id.button_clear_password, "field 'clearPassword'", ImageButton.class);
    clearPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearPasswordSelected();
      }
    });
    // These three views have no handlers, so they are bound by type in one call and need no stored
    // reference for unbind.
    target.errorTriangle = Utils.findRequiredViewAsType(source, R.id.error_triangle, "field 'errorTriangle'", ImageView.class);
    target.loadingSpinner = Utils.findRequiredViewAsType(source, R.id.loading_spinner, "field 'loadingSpinner'", ImageView.class);
    target.messageText = Utils.findRequiredViewAsType(source, R.id.message_text, "field 'messageText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_button, "field 'backButton' and method 'onBackButtonSelected'");
    target.backButton = Utils.castView(view, R.id.back_button, "field 'backButton'", Button.class);
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonSelected();
      }
    });
    view = Utils.findRequiredView(source, R.id.skip_button, "field 'skipButton' and method 'onSkipButtonSelected'");
    target.skipButton = Utils.castView(view, R.id.skip_button, "field 'skipButton'", Button.class);
    skipButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkipButtonSelected();
      }
    });
    // errorText is bound last but, like the other handler-free views, is only assigned and never
    // given a listener.
    target.errorText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorText'", TextView.class);
  }

  @Override
  public void unbind() {
    AemoCredentialsPromptFragment target = this.target;
    // A second unbind call, or one made before construction finished, fails here instead of
    // dereferencing the already-nulled view references below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so the guard above holds even if a later step throws.
    this.target = null;

    // Nulling the fragment's view fields lets the view hierarchy be collected after the fragment's
    // view is destroyed while the fragment itself lives on.
    target.usernameEditText = null;
    target.passwordEditText = null;
    target.nextButton = null;
    target.cancelButton = null;
    target.clearUsername = null;
    target.clearPassword = null;
    target.errorTriangle = null;
    target.loadingSpinner = null;
    target.messageText = null;
    target.backButton = null;
    target.skipButton = null;
    target.errorText = null;

    ((TextView) usernameView).removeTextChangedListener(usernameTextWatcher);
    usernameTextWatcher = null;
    usernameView = null;
    ((TextView) passwordView).setOnEditorActionListener(null);
    ((TextView) passwordView).removeTextChangedListener(passwordTextWatcher);
    passwordTextWatcher = null;
    passwordView = null;
    // Setting each click listener to null drops the listener's reference to the fragment.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    clearUsernameView.setOnClickListener(null);
    clearUsernameView = null;
    clearPasswordView.setOnClickListener(null);
    clearPasswordView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    skipButtonView.setOnClickListener(null);
    skipButtonView = null;
  }
}
