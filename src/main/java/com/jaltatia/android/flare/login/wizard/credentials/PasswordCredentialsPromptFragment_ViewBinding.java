/*
 * Binds the password credentials prompt layout to its fragment. The constructor looks up each
 * required view in the source hierarchy and stores the ones the fragment reads in its fields. It
 * also wires click and editor-action listeners that forward to the fragment's handler methods.
 * Each view that carries a listener is also kept in this binding's own fields, so that unbind can
 * detach that listener later. unbind may run only once after construction: it nulls the fragment's
 * fields, clears every listener, then hands over to the base binding.
 */
package com.jaltatia.android.flare.login.wizard.credentials;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.login.wizard.AbstractWizardFragment_ViewBinding;
import com.google.android.material.textfield.TextInputLayout;

public class PasswordCredentialsPromptFragment_ViewBinding extends AbstractWizardFragment_ViewBinding {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  private PasswordCredentialsPromptFragment target;

  /**
   * Each of these views received a listener and is kept only so unbind can remove it; the fragment
   * has no field of its own for the connect, cancel, skip, back or settings views.
   */
  private View clearUsernameView;
  private View servicePasswordView;
  private View clearPasswordView;
  private View connectButton;
  private View cancelButton;
  private View skipButton;
  private View backButton;
  private View settingsIconView;

  public PasswordCredentialsPromptFragment_ViewBinding(final PasswordCredentialsPromptFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // and the quoted description is used in that error message.
    target.serviceUsername = Utils.findRequiredViewAsType(source, R.id.service_username, "field 'serviceUsername'", EditText.class);
    target.serviceUsernameLayout = Utils.findRequiredViewAsType(source, R.id.service_username_layout, "field 'serviceUsernameLayout'", TextInputLayout.class);
    // The view is looked up once as a plain View; castView then checks its type for the field,
    // while the same reference receives the click listener.
    view = Utils.findRequiredView(source, R.id.button_clear_username, "field 'clearUsernameButton' and method 'handleClearUsernameButtonTapped'");
    target.clearUsernameButton = Utils.castView(view, R.id.button_clear_username, "field 'clearUsernameButton'", ImageButton.class);
    clearUsernameView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous click's re-enable
    // has run on the main thread, so a fast double tap reaches the handler once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.handleClearUsernameButtonTapped();
      }
    });
    view = Utils.findRequiredView(source, R.id.service_password, "field 'servicePassword' and method 'handleEditorAction'");
    target.servicePassword = Utils.castView(view, R.id.service_password, "field 'servicePassword'", EditText.class);
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView clickView, int actionId, KeyEvent event) {
        return target.handleEditorAction(actionId, event);
      }
    });
    servicePasswordView = view;
    view = Utils.findRequiredView(source, R.id.button_clear_password, "field 'clearPasswordButton' and method 'handleClearPasswordButtonTapped'");
    target.clearPasswordButton = Utils.castView(view, R.id.button_clear_password, "field 'clearPasswordButton'", ImageButton.class);
    clearPasswordView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.handleClearPasswordButtonTapped();
      }
    });
    target.usernameLabel = Utils.findRequiredViewAsType(source, R.id.service_username_label, "field 'usernameLabel'", TextView.class);
    target.sessionTimeoutMsg = Utils.findRequiredViewAsType(source, R.id.session_timeout_msg, "field 'sessionTimeoutMsg'", TextView.class);
    // Only the tap handler is bound here, and the binding keeps the view so unbind can clear its
    // listener.
    view = Utils.findRequiredView(source, R.id.connect_button, "method 'handleNextButtonTapped'");
    connectButton = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.handleNextButtonTapped();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_button, "method 'handleCancelButtonTapped'");
    cancelButton = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.handleCancelButtonTapped();
      }
    });
    view = Utils.findRequiredView(source, R.id.skip_button, "method 'handleSkipButtonTapped'");
    skipButton = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.handleSkipButtonTapped();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_button, "method 'handleBackButtonTapped'");
    backButton = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.handleBackButtonTapped();
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_icon, "method 'handleSettingsIconTapped'");
    settingsIconView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.handleSettingsIconTapped();
      }
    });
  }

  @Override
  public void unbind() {
    PasswordCredentialsPromptFragment target = this.target;
    // A second call fails fast here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are nulled so it no longer holds views from a layout that is being
    // torn down.
    target.serviceUsername = null;
    target.serviceUsernameLayout = null;
    target.clearUsernameButton = null;
    target.servicePassword = null;
    target.clearPasswordButton = null;
    target.usernameLabel = null;
    target.sessionTimeoutMsg = null;

    // Each listener is removed before its reference is dropped, because the anonymous listener
    // captures target and would otherwise keep the fragment reachable from the view.
    clearUsernameView.setOnClickListener(null);
    clearUsernameView = null;
    ((TextView) servicePasswordView).setOnEditorActionListener(null);
    servicePasswordView = null;
    clearPasswordView.setOnClickListener(null);
    clearPasswordView = null;
    connectButton.setOnClickListener(null);
    connectButton = null;
    cancelButton.setOnClickListener(null);
    cancelButton = null;
    skipButton.setOnClickListener(null);
    skipButton = null;
    backButton.setOnClickListener(null);
    backButton = null;
    settingsIconView.setOnClickListener(null);
    settingsIconView = null;

    // The base binding is released last, after this class has cleared its own fields and
    // listeners.
    super.unbind();
  }
}
