/*
 * Binds the auto-configuration fragment's views: the base binding runs first, then five fields are
 * looked up in the source view, and unbind clears them before handing off to the base unbind.
 */
package com.jaltatia.android.flare.login.wizard.autoconfig;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.login.wizard.AbstractWizardFragment_ViewBinding;

public class AutoConfigFragmentImpl_ViewBinding  extends AbstractWizardFragment_ViewBinding {
  private AutoConfigFragmentImpl target;

  /**
   * Each lookup fails with the quoted field description if the id is absent from source, and the
   * typed lookups also check the view's class.
   */
  public AutoConfigFragmentImpl_ViewBinding(AutoConfigFragmentImpl target, View source) {
    super(target, source);

    this.target = target;

    target.credentialArea = Utils.findRequiredView(source, R.id.credential_area, "field 'credentialArea'");
    target.addressArea = Utils.findRequiredView(source, R.id.auto_config_address_area, "field 'addressArea'");
    target.buttonClearAddress = Utils.findRequiredViewAsType(source, R.id.button_clear_address, "field 'buttonClearAddress'", ImageButton.class);
    target.autoConfigAddress = Utils.findRequiredViewAsType(source, R.id.auto_config_address, "field 'autoConfigAddress'", EditText.class);
    target.autoConfigLabel = Utils.findRequiredViewAsType(source, R.id.auto_config_source_label, "field 'autoConfigLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    AutoConfigFragmentImpl target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of touching the fragment again.
    this.target = null;

    target.credentialArea = null;
    target.addressArea = null;
    target.buttonClearAddress = null;
    target.autoConfigAddress = null;
    target.autoConfigLabel = null;

    // Runs last, after this class's fields are cleared, undoing what the base constructor bound.
    super.unbind();
  }
}
