/*
 * Binds AgentServiceActivity's toolbar, text, button, layout and list fields to views found under
 * a source view, loads its registered-agent string, and routes list item clicks to
 * onListViewItemTapped. Each lookup goes through ButterKnife's required-view helpers, which throw
 * if an id is missing or has the wrong type. unbind clears every view field and the click
 * listener, and it can run only once per binding.
 */
package com.jaltatia.android.flare.voip.agent;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaltatia.android.flare.R;

public class AgentServiceActivity_ViewBinding implements Unbinder {
  private AgentServiceActivity target;

  private View agentFeaturesView;

  public AgentServiceActivity_ViewBinding(AgentServiceActivity target) {
    // The decor view is used as the source so that lookups cover the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  public AgentServiceActivity_ViewBinding(final AgentServiceActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvAgentId = Utils.findRequiredViewAsType(source, R.id.tv_agent_id, "field 'tvAgentId'", TextView.class);
    target.tutorialButton = Utils.findRequiredView(source, R.id.tutorial_button, "field 'tutorialButton'");
    // The description names both the field and the method, so a failed lookup reports every
    // binding that depends on this view.
    view = Utils.findRequiredView(source, R.id.agent_features, "field 'agentFeaturesList' and method 'onListViewItemTapped'");
    target.agentFeaturesList = Utils.castView(view, R.id.agent_features, "field 'agentFeaturesList'", ListView.class);
    // The list view is kept so unbind can detach its click listener.
    agentFeaturesView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Only the row view is passed on; the position and id are dropped.
        target.onListViewItemTapped(itemView);
      }
    });
    target.readyModeLayout = Utils.findRequiredViewAsType(source, R.id.ready_mode_layout, "field 'readyModeLayout'", LinearLayout.class);
    target.mySkillsButton = Utils.findRequiredView(source, R.id.my_skills_button, "field 'mySkillsButton'");
    target.skillsText = Utils.findRequiredViewAsType(source, R.id.skills_text, "field 'skillsText'", TextView.class);

    Context context = source.getContext();
    // The string is resolved once from the source view's context, and unbind leaves it in place.
    target.registeredAgent = context.getResources().getString(R.string.registered_agent);
  }

  @Override
  public void unbind() {
    AgentServiceActivity target = this.target;
    // A second call throws because the target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvAgentId = null;
    target.tutorialButton = null;
    target.agentFeaturesList = null;
    target.readyModeLayout = null;
    target.mySkillsButton = null;
    target.skillsText = null;

    ((AdapterView<?>) agentFeaturesView).setOnItemClickListener(null);
    agentFeaturesView = null;
  }
}
