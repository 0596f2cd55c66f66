/*
 * Binds the placeholder credentials prompt layout to its fragment by storing the required
 * credential area and button row views in the fragment's fields, with no listeners attached.
 * unbind nulls those two fields once and then lets the base binding release its own.
 */
package com.jaltatia.android.flare.login.wizard.credentials;

import android.view.View;

import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.login.wizard.AbstractWizardFragment_ViewBinding;

public final class PlaceholderCredentialsPromptFragment_ViewBinding extends AbstractWizardFragment_ViewBinding {
  private PlaceholderCredentialsPromptFragment target;

  public PlaceholderCredentialsPromptFragment_ViewBinding(PlaceholderCredentialsPromptFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredView throws if the id is absent from source.
    target.credentialArea = Utils.findRequiredView(source, R.id.credential_area, "field 'credentialArea'");
    target.buttonRow = Utils.findRequiredView(source, R.id.button_row, "field 'buttonRow'");
  }

  @Override
  public void unbind() {
    PlaceholderCredentialsPromptFragment target = this.target;
    // A repeated unbind throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.credentialArea = null;
    target.buttonRow = null;

    super.unbind();
  }
}
