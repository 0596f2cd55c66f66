/*
 * Binds HomeTabFragmentLite's five view fields to an inflated layout and clears them again on
 * unbind. ButterKnife.bind in onCreateView creates it, and the fragment keeps the returned
 * Unbinder until onDestroyView.
 */
package com.jaltatia.android.flare.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class HomeTabFragmentLite_ViewBinding implements Unbinder {
  private HomeTabFragmentLite target;

  public HomeTabFragmentLite_ViewBinding(HomeTabFragmentLite target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout. The two badge lookups also throw if
    // the view is not a TextView.
    target.contactsButton = Utils.findRequiredView(source, R.id.contacts_button, "field 'contactsButton'");
    target.historyButton = Utils.findRequiredView(source, R.id.history_button, "field 'historyButton'");
    target.messagesButton = Utils.findRequiredView(source, R.id.messages_button, "field 'messagesButton'");
    target.historyBadge = Utils.findRequiredViewAsType(source, R.id.history_badge, "field 'historyBadge'", TextView.class);
    target.messagesBadge = Utils.findRequiredViewAsType(source, R.id.messages_badge, "field 'messagesBadge'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeTabFragmentLite target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactsButton = null;
    target.historyButton = null;
    target.messagesButton = null;
    target.historyBadge = null;
    target.messagesBadge = null;
  }
}
