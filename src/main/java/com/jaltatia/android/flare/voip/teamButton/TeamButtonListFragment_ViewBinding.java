/*
 * Connects a TeamButtonListFragment to its inflated layout: the constructor looks up four views
 * into the fragment's fields and wires the Done button to toolbarDoneClicked. unbind reverses this
 * and can succeed only once per binding.
 */
package com.jaltatia.android.flare.voip.teamButton;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class TeamButtonListFragment_ViewBinding implements Unbinder {
  private TeamButtonListFragment target;

  private View toolbarDoneView;

  public TeamButtonListFragment_ViewBinding(final TeamButtonListFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent or the view has another type; the quoted
    // string names the field in that error.
    target.toolbarUp = Utils.findRequiredViewAsType(source, R.id.toolbar_up, "field 'toolbarUp'", ImageView.class);
    target.toolbarHeader = Utils.findRequiredViewAsType(source, R.id.toolbar_header, "field 'toolbarHeader'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.team_button_list, "field 'recyclerView'", RecyclerView.class);
    target.errorView = Utils.findRequiredView(source, R.id.error_view, "field 'errorView'");
    view = Utils.findRequiredView(source, R.id.toolbar_done, "method 'toolbarDoneClicked'");
    toolbarDoneView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not call
    // toolbarDoneClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toolbarDoneClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TeamButtonListFragment target = this.target;
    // A null target marks a binding that was already released; a second unbind throws instead of
    // silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarUp = null;
    target.toolbarHeader = null;
    target.recyclerView = null;
    target.errorView = null;

    // Clears the click listener so the button no longer holds a reference back to the fragment.
    toolbarDoneView.setOnClickListener(null);
    toolbarDoneView = null;
  }
}
