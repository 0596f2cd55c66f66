/*
 * Connects the annotated fields and handlers of JoinMeetingFragment to views found in an inflated
 * layout, and detaches them again. The constructor looks up each required view, fails if an id is
 * missing or has the wrong type, and stores each view in the fragment. It also wires the address
 * field's editor actions and the join button's clicks to the fragment's methods. unbind reverses
 * all of this and may run only once.
 */
package com.jaltatia.android.flare.meeting;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class JoinMeetingFragment_ViewBinding implements Unbinder {
  private JoinMeetingFragment target;

  /**
   * Views that carry listeners are kept here so that unbind can remove those listeners.
   */
  private View view2131297320;

  private View view2131297223;

  public JoinMeetingFragment_ViewBinding(final JoinMeetingFragment target, View source) {
    this.target = target;

    View view;
    target.joinMeetingName = Utils.findRequiredViewAsType(source, R.id.name, "field 'joinMeetingName'", EditText.class);
    target.joinMeetingId = Utils.findRequiredViewAsType(source, R.id.meeting_id, "field 'joinMeetingId'", EditText.class);
    // One lookup serves both the field and the editor-action listener, so the description used in
    // any error message names both.
    view = Utils.findRequiredView(source, R.id.meeting_address, "field 'joinMeetingAddress' and method 'handleEditorAction'");
    target.joinMeetingAddress = Utils.castView(view, R.id.meeting_address, "field 'joinMeetingAddress'", EditText.class);
    view2131297320 = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        return target.handleEditorAction(actionId, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.join_meeting, "field 'joinMeetingButton' and method 'handleJoinMeetingClicked'");
    target.joinMeetingButton = view;
    view2131297223 = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so a double tap does not start two
    // joins; the callOnClick in the fragment's keyboard path also passes through it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.handleJoinMeetingClicked();
      }
    });
    target.joinMeetingOptionsContainer = Utils.findRequiredView(source, R.id.join_meeting_options_container, "field 'joinMeetingOptionsContainer'");
  }

  @Override
  public void unbind() {
    JoinMeetingFragment target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.joinMeetingName = null;
    target.joinMeetingId = null;
    target.joinMeetingAddress = null;
    target.joinMeetingButton = null;
    target.joinMeetingOptionsContainer = null;

    ((TextView) view2131297320).setOnEditorActionListener(null);
    view2131297320 = null;
    view2131297223.setOnClickListener(null);
    view2131297223 = null;
  }
}
