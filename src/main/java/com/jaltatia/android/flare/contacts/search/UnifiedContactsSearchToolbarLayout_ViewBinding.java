/*
 * Attaches the toolbar layout's view fields to views looked up by id inside a source view, and
 * detaches them again in unbind. The constructor resolves each id with Utils.findRequiredView or
 * findRequiredViewAsType, which fail when a view is absent or of the wrong class; the quoted field
 * name is the text used in that failure. After construction, unbind may run once: it clears the
 * stored target, so a second call finds it null and throws.
 */
package com.jaltatia.android.flare.contacts.search;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class UnifiedContactsSearchToolbarLayout_ViewBinding implements Unbinder {
   /**
    * Kept only so unbind can reach the same layout instance; a null value marks the bindings as
    * already cleared.
    */
   private UnifiedContactsSearchToolbarLayout target;

   /**
    * Uses the layout itself as the view to search, so every bound id must exist inside the
    * layout's own hierarchy.
    */
   public UnifiedContactsSearchToolbarLayout_ViewBinding(UnifiedContactsSearchToolbarLayout target) {
      this(target, target);
   }

   public UnifiedContactsSearchToolbarLayout_ViewBinding(UnifiedContactsSearchToolbarLayout target, View source) {
      this.target = target;

      target.audioButton = Utils.findRequiredViewAsType(source, R.id.homeSearchAudioButton, "field 'audioButton'", ImageView.class);
      // Bound as a plain View with no class check, unlike most fields; the enhanced search drawer
      // below is handled the same way.
      target.videoButton = Utils.findRequiredView(source, R.id.homeSearchVideoButton, "field 'videoButton'");
      target.clearButton = Utils.findRequiredViewAsType(source, R.id.homeSearchClearButton, "field 'clearButton'", ImageView.class);
      target.cancelButton = Utils.findRequiredViewAsType(source, R.id.unifiedContactsSearchCancel, "field 'cancelButton'", Button.class);
      target.doneButton = Utils.findRequiredViewAsType(source, R.id.button_done, "field 'doneButton'", Button.class);
      target.contactsSearchView = Utils.findRequiredViewAsType(source, R.id.unifiedContactsSearchEditText, "field 'contactsSearchView'", EditText.class);
      target.contactsSearchButton = Utils.findRequiredViewAsType(source, R.id.unifiedContactsSearch, "field 'contactsSearchButton'", Button.class);
      target.buttonMoreDetails = Utils.findRequiredViewAsType(source, R.id.button_more_details, "field 'buttonMoreDetails'", ImageView.class);
      target.buttonLessDetails = Utils.findRequiredViewAsType(source, R.id.button_less_details, "field 'buttonLessDetails'", ImageView.class);
      target.enhancedSearchContactDrawer = Utils.findRequiredView(source, R.id.enhanced_search_drawer, "field 'enhancedSearchContactDrawer'");
      target.locationClearButton = Utils.findRequiredViewAsType(source, R.id.location_clear_button, "field 'locationClearButton'", ImageView.class);
      target.locationSearchView = Utils.findRequiredViewAsType(source, R.id.location_search_edit_text, "field 'locationSearchView'", EditText.class);
      target.departmentClearButton = Utils.findRequiredViewAsType(source, R.id.department_clear_button, "field 'departmentClearButton'", ImageView.class);
      target.departmentSearchView = Utils.findRequiredViewAsType(source, R.id.department_search_edit_text, "field 'departmentSearchView'", EditText.class);
   }

   @Override
   public void unbind() {
      UnifiedContactsSearchToolbarLayout target = this.target;
      // Checking and then nulling the target turns a repeated unbind into an IllegalStateException
      // instead of a silent second pass.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;

      // Every field assigned in the constructor is reset here, so the layout keeps no view
      // references once unbound.
      target.audioButton = null;
      target.videoButton = null;
      target.clearButton = null;
      target.cancelButton = null;
      target.doneButton = null;
      target.contactsSearchView = null;
      target.contactsSearchButton = null;
      target.buttonMoreDetails = null;
      target.buttonLessDetails = null;
      target.enhancedSearchContactDrawer = null;
      target.locationClearButton = null;
      target.locationSearchView = null;
      target.departmentClearButton = null;
      target.departmentSearchView = null;
   }
}
