/*
 * Binds LocalUserActivity's view fields to views in its layout and connects five clickable views
 * to handler methods on the activity. The constructor looks up each required id inside a source
 * view, casts it to the field's type and keeps the five clickable views so that unbind can take
 * their listeners off again. It also reads one string resource into the activity. unbind may run
 * only once: it nulls the view fields and removes the listeners, but leaves the registeredAgent
 * string in place.
 */
package com.jaltatia.android.flare;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LocalUserActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its already-cleared marker.
   */
  private LocalUserActivity target;

  /**
   * Kept only so unbind can detach the listener. The activity's myPresence field points to the
   * same view.
   */
  private View myPresenceBound;

  private View incomingCallFeaturesBound;

  private View incomingCallsBound;

  private View outgoingCallsBound;

  private View preferencesBound;

  public LocalUserActivity_ViewBinding(LocalUserActivity target) {
    // Searches the whole window through the decor view, so setContentView must already have run.
    // Otherwise the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public LocalUserActivity_ViewBinding(final LocalUserActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException, naming the quoted field, if the id is missing from source or
    // its view is of another type.
    target.localUserAvatar = Utils.findRequiredViewAsType(source, R.id.local_user_avatar, "field 'localUserAvatar'", ImageView.class);
    target.localUserAvatarBackground = Utils.findRequiredViewAsType(source, R.id.local_user_avatar_background, "field 'localUserAvatarBackground'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.agentName = Utils.findRequiredViewAsType(source, R.id.agentName, "field 'agentName'", TextView.class);
    target.localUserPhoneNumber = Utils.findRequiredViewAsType(source, R.id.localUserPhoneNumber, "field 'localUserPhoneNumber'", TextView.class);
    target.presenceInput = Utils.findRequiredViewAsType(source, R.id.presence_input, "field 'presenceInput'", TextView.class);
    target.myPresenceLabel = Utils.findRequiredViewAsType(source, R.id.my_presence_label, "field 'myPresenceLabel'", TextView.class);
    // A single lookup serves both the field and the click handler, so castView checks the type
    // afterwards instead of searching again.
    view = Utils.findRequiredView(source, R.id.my_presence, "field 'myPresence' and method 'handlePresenceClick'");
    target.myPresence = Utils.castView(view, R.id.my_presence, "field 'myPresence'", TextView.class);
    myPresenceBound = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap calls
    // handlePresenceClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handlePresenceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.incoming_call_features, "field 'incomingCallFeatures' and method 'handleIncomingCallFeaturesClick'");
    target.incomingCallFeatures = Utils.castView(view, R.id.incoming_call_features, "field 'incomingCallFeatures'", TextView.class);
    incomingCallFeaturesBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleIncomingCallFeaturesClick();
      }
    });
    target.incomingCallFeaturesLabel = Utils.findRequiredViewAsType(source, R.id.incoming_call_features_text, "field 'incomingCallFeaturesLabel'", TextView.class);
    target.callingModeSwitch = Utils.findRequiredViewAsType(source, R.id.calling_mode_switch, "field 'callingModeSwitch'", SwitchCompat.class);
    target.callingModeArea = Utils.findRequiredView(source, R.id.calling_mode_area, "field 'callingModeArea'");
    target.incomingCallsLabel = Utils.findRequiredViewAsType(source, R.id.incoming_calls_label, "field 'incomingCallsLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.incoming_calls, "field 'incomingCalls' and method 'handleIncomingCallsClick'");
    // Cast to CallOriginationView, so the view under this id in the layout must be that custom
    // type.
    target.incomingCalls = Utils.castView(view, R.id.incoming_calls, "field 'incomingCalls'", CallOriginationView.class);
    incomingCallsBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleIncomingCallsClick();
      }
    });
    target.incomingCallsArea = Utils.findRequiredView(source, R.id.incoming_calls_area, "field 'incomingCallsArea'");
    target.outgoingCallsLabel = Utils.findRequiredViewAsType(source, R.id.outgoing_calls_label, "field 'outgoingCallsLabel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.outgoing_calls, "field 'outgoingCalls' and method 'handleCallOriginationClick'");
    target.outgoingCalls = Utils.castView(view, R.id.outgoing_calls, "field 'outgoingCalls'", CallOriginationView.class);
    outgoingCallsBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleCallOriginationClick();
      }
    });
    target.outgoingCallsArea = Utils.findRequiredView(source, R.id.outgoing_calls_area, "field 'outgoingCallsArea'");
    target.customerServiceSwitch = Utils.findRequiredViewAsType(source, R.id.customer_service_switch, "field 'customerServiceSwitch'", SwitchCompat.class);
    target.signOut = Utils.findRequiredView(source, R.id.signout, "field 'signOut'");
    // This view has no field on the activity. It is bound only for its click listener and is kept
    // in preferencesBound.
    view = Utils.findRequiredView(source, R.id.preferences, "method 'launchPreferences'");
    preferencesBound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.launchPreferences();
      }
    });

    // Resources come from the source view's context. With the one-argument constructor, that is
    // the activity's window context.
    Context context = source.getContext();
    target.registeredAgent = context.getResources().getString(R.string.registered_agent);
  }

  @Override
  public void unbind() {
    LocalUserActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind call reports that the bindings are
    // already cleared.
    this.target = null;

    target.localUserAvatar = null;
    target.localUserAvatarBackground = null;
    target.tvName = null;
    target.agentName = null;
    target.localUserPhoneNumber = null;
    target.presenceInput = null;
    target.myPresenceLabel = null;
    target.myPresence = null;
    target.incomingCallFeatures = null;
    target.incomingCallFeaturesLabel = null;
    target.callingModeSwitch = null;
    target.callingModeArea = null;
    target.incomingCallsLabel = null;
    target.incomingCalls = null;
    target.incomingCallsArea = null;
    target.outgoingCallsLabel = null;
    target.outgoingCalls = null;
    target.outgoingCallsArea = null;
    target.customerServiceSwitch = null;
    target.signOut = null;

    // Removing the listeners breaks the link from each view to its anonymous listener, which
    // captures target, so the views no longer hold on to the activity.
    myPresenceBound.setOnClickListener(null);
    myPresenceBound = null;
    incomingCallFeaturesBound.setOnClickListener(null);
    incomingCallFeaturesBound = null;
    incomingCallsBound.setOnClickListener(null);
    incomingCallsBound = null;
    outgoingCallsBound.setOnClickListener(null);
    outgoingCallsBound = null;
    preferencesBound.setOnClickListener(null);
    preferencesBound = null;
  }
}
