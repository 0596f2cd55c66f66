/*
 * Connects a SearchHeaderBinder.GroupViewHolder to its inflated header layout through
 * ButterKnife's Unbinder contract. The constructor looks up the title text and info button by id,
 * failing if either is missing or of the wrong type, and loads both placeholder strings from the
 * view's resources. unbind later releases the views and may succeed only once.
 */
package com.jaltatia.android.flare.contacts.search.binder;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class SearchHeaderBinder$GroupViewHolder_ViewBinding implements Unbinder {
  private SearchHeaderBinder.GroupViewHolder target;

  @UiThread
  public SearchHeaderBinder$GroupViewHolder_ViewBinding(SearchHeaderBinder.GroupViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.searchHeaderTitle, "field 'tvTitle'", TextView.class);
    target.btnInfo = Utils.findRequiredViewAsType(source, R.id.searchHeaderInfoButton, "field 'btnInfo'", ImageButton.class);
    Resources res = source.getContext().getResources();
    target.headerPlaceholder = res.getString(R.string.contacts_search_header_placeholder);
    target.moreResultsPlaceholder = res.getString(R.string.contacts_search_more_results_placeholder);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchHeaderBinder.GroupViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the two view references are cleared; the placeholder strings stay on the holder.
    target.tvTitle = null;
    target.btnInfo = null;
  }
}
