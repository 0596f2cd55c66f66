/*
 * Binds AbstractWizardFragment's annotated fields to views looked up by id in the inflated layout,
 * and wires the hint icon's click to onHintIconClicked. unbind reverses this. The constructor
 * binds once per call on the UI thread, and unbind may run only once afterwards.
 */
package com.jaltatia.android.flare.login.wizard;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class AbstractWizardFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null value marks the bindings as already released.
   */
  private AbstractWizardFragment target;

  /**
   * Kept only so that unbind can still remove the click listener after the target's hintIcon field
   * has been nulled.
   */
  private View hintIconView;

  @UiThread
  public AbstractWizardFragment_ViewBinding(final AbstractWizardFragment target, View source) {
    this.target = target;

    // The findRequired lookups throw, naming the field, when an id is missing from the layout, so
    // every bound view must exist in config_layout.
    target.errorTriangle = Utils.findRequiredViewAsType(source, R.id.error_triangle, "field 'errorTriangle'", ImageView.class);
    target.loadingSpinner = Utils.findRequiredView(source, R.id.loading_spinner, "field 'loadingSpinner'");
    target.errorText = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'errorText'", TextView.class);
    target.messageText = Utils.findRequiredViewAsType(source, R.id.message_text, "field 'messageText'", TextView.class);
    View view;
    // The hint icon is looked up once as a plain View and then cast, because the same instance
    // serves both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.hint_icon, "field 'hintIcon' and method 'onHintIconClicked'");
    target.hintIcon = Utils.castView(view, R.id.hint_icon, "field 'hintIcon'", ImageButton.class);
    hintIconView = view;
    // DebouncingOnClickListener ignores further clicks until it resets, so a fast double tap calls
    // onHintIconClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onHintIconClicked();
      }
    });
    target.connectButton = Utils.findRequiredViewAsType(source, R.id.connect_button, "field 'connectButton'", Button.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", Button.class);
    target.settingsIcon = Utils.findRequiredViewAsType(source, R.id.settings_icon, "field 'settingsIcon'", ImageButton.class);
    target.screenNumberView = Utils.findRequiredViewAsType(source, R.id.tv_screen_nr, "field 'screenNumberView'", TextView.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'backButton'", Button.class);
    target.skipButton = Utils.findRequiredViewAsType(source, R.id.skip_button, "field 'skipButton'", Button.class);
    target.popoverInfo = Utils.findRequiredView(source, R.id.info_popover, "field 'popoverInfo'");
    target.popoverConfigOptions = Utils.findRequiredView(source, R.id.config_options_popover, "field 'popoverConfigOptions'");
    target.configOptionsPopoverMessage = Utils.findRequiredViewAsType(source, R.id.configOptionsPopoverMessage, "field 'configOptionsPopoverMessage'", TextView.class);
    target.infoPopoverMessage = Utils.findRequiredViewAsType(source, R.id.infoPopoverMessage, "field 'infoPopoverMessage'", TextView.class);
    target.configOptionPopoverButton1 = Utils.findRequiredViewAsType(source, R.id.popoverButton1, "field 'configOptionPopoverButton1'", Button.class);
    target.configOptionPopoverButton2 = Utils.findRequiredViewAsType(source, R.id.popoverButton2, "field 'configOptionPopoverButton2'", Button.class);
  }

  @Override
  public void unbind() {
    AbstractWizardFragment target = this.target;
    // A second call throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null, and any use of them throws
    // NullPointerException.
    target.errorTriangle = null;
    target.loadingSpinner = null;
    target.errorText = null;
    target.messageText = null;
    target.hintIcon = null;
    target.connectButton = null;
    target.cancelButton = null;
    target.settingsIcon = null;
    target.screenNumberView = null;
    target.backButton = null;
    target.skipButton = null;
    target.popoverInfo = null;
    target.popoverConfigOptions = null;
    target.configOptionsPopoverMessage = null;
    target.infoPopoverMessage = null;
    target.configOptionPopoverButton1 = null;
    target.configOptionPopoverButton2 = null;

    // Removes the listener so the hint view no longer holds a reference back to the fragment.
    hintIconView.setOnClickListener(null);
    hintIconView = null;
  }
}
