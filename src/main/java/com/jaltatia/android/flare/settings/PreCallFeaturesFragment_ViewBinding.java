/*
 * Binds seven views from an inflated layout into fields of a PreCallFeaturesFragment and later
 * clears them again. The constructor looks each view up by resource id and casts it to the field's
 * type, and ButterKnife throws if a required view is missing. unbind nulls the same seven fields
 * so the fragment stops referencing the view tree. A binding can be cleared only once, because the
 * second unbind call throws.
 */
package com.jaltatia.android.flare.settings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class PreCallFeaturesFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind runs. Null means the bindings are already cleared.
   */
  private PreCallFeaturesFragment target;

  public PreCallFeaturesFragment_ViewBinding(PreCallFeaturesFragment target, View source) {
    this.target = target;

    // The quoted string names the field in the exception raised when the id is absent from the
    // layout or the view has another type.
    target.preCallFeatureListLayout = Utils.findRequiredViewAsType(source, R.id.preCallFeatureListLayout, "field 'preCallFeatureListLayout'", ViewGroup.class);
    // The field name and the resource id differ here (ec500FeaturesLayout is bound to
    // ec500SectionLayout), so renaming one does not rename the other.
    target.ec500FeaturesLayout = Utils.findRequiredViewAsType(source, R.id.ec500SectionLayout, "field 'ec500FeaturesLayout'", ViewGroup.class);
    target.noPreCallFeatureAvailableLayout = Utils.findRequiredViewAsType(source, R.id.noPreCallFeaturesAvailableLayout, "field 'noPreCallFeatureAvailableLayout'", ViewGroup.class);
    target.noPreCallFeatureConfiguredLayout = Utils.findRequiredViewAsType(source, R.id.noPreCallFeaturesConfiguredLayout, "field 'noPreCallFeatureConfiguredLayout'", ViewGroup.class);
    target.thirdPartyExtensionListView = Utils.findRequiredViewAsType(source, R.id.thirdPartyExtensionListView, "field 'thirdPartyExtensionListView'", ListView.class);
    target.thirdPartyExtensionsHeader = Utils.findRequiredViewAsType(source, R.id.thirdPartyExtensionHeaderLayout, "field 'thirdPartyExtensionsHeader'", LinearLayout.class);
    target.featureListScrollView = Utils.findRequiredViewAsType(source, R.id.featurelist_scrollview, "field 'featureListScrollView'", ScrollView.class);
  }

  @Override
  public void unbind() {
    PreCallFeaturesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so a repeat call fails at the check
    // above and never touches the fragment again.
    this.target = null;

    target.preCallFeatureListLayout = null;
    target.ec500FeaturesLayout = null;
    target.noPreCallFeatureAvailableLayout = null;
    target.noPreCallFeatureConfiguredLayout = null;
    target.thirdPartyExtensionListView = null;
    target.thirdPartyExtensionsHeader = null;
    target.featureListScrollView = null;
  }
}
