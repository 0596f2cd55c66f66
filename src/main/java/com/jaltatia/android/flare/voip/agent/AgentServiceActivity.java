/*
 * The activity shows the registered agent id, a list of agent features that can be tapped to
 * change work mode, and the names of the agent's chosen skills. Views are bound in onCreate right
 * after the layout is set. Two listeners are registered there and removed in onDestroy, and they
 * keep the feature list and skills text in step with AgentManager and AgentService.
 * setupListAdapter creates or refreshes the feature adapter and hides the ready-mode block when
 * the list is empty. setupSkillsText runs on create, on resume and on each listener callback; it
 * reads chosen skills from shared preferences and shows only those whose ids the agent currently
 * has.
 */
package com.jaltatia.android.flare.voip.agent;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.jaltatia.android.flare.FlareDaggerAppCompatActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.agent.AgentFeature;
import com.jaltatia.clientservices.agent.AgentInformation;
import com.jaltatia.clientservices.agent.AgentService;
import com.jaltatia.clientservices.agent.AgentServiceListener;
import com.jaltatia.clientservices.agent.AgentSkill;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Agent login view
 */
public class AgentServiceActivity extends FlareDaggerAppCompatActivity {

    @BindView(R.id.tutorial_button) protected View tutorialButton;
    @BindView(R.id.my_skills_button) protected View mySkillsButton;
    @BindView(R.id.ready_mode_layout) protected LinearLayout readyModeLayout;
    @BindView(R.id.skills_text) protected TextView skillsText;
    @BindView(R.id.agent_features) protected ListView agentFeaturesList;

    @BindView(R.id.toolbar) protected Toolbar toolbar;
    @BindView(R.id.tv_agent_id) protected TextView tvAgentId;
    /**
     * Used as a format pattern whose only argument is the stored agent login id.
     */
    @BindString(R.string.registered_agent) protected String registeredAgent;

    @DefaultSharedPreferences
    @Inject
    protected SharedPreferences sharedPreferences;

    @Inject
    protected AgentManager agentManager;

    @Inject
    protected AgentService agentService;

    private Unbinder unbinder;
    private AgentFeatureListAdapter agentFeatureListAdapter;

    /**
     * The listener is registered in onCreate before setupListAdapter creates the adapter, so an
     * update arriving in between finds it null; the check skips the check-mark refresh in that
     * case but still refreshes the skills text.
     */
    private AgentInformationChangedListener agentInformationChangedListener = new BaseAgentInformationChangedListener() {
        @Override
        public void onAgentInformationUpdated(AgentInformation agentInformation) {
            if (agentFeatureListAdapter != null) {
                agentFeatureListAdapter.switchCheckMark();
            }
            setupSkillsText();
        }

        @Override
        public void onAgentFeatureListChanged(List<AgentFeature> agentFeatureList) {
            // setupListAdapter creates the adapter when it is still null, so the
            // notifyDataSetChanged call after it always has an adapter to notify.
            setupListAdapter();
            agentFeatureListAdapter.notifyDataSetChanged();
        }
    };

    private AgentServiceListener agentServiceChangedListener = new BaseAgentServiceListener() {
        @Override
        public void onAgentCapabilitiesChanged(AgentService agentService) {
            setupSkillsText();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_service);
        // This must follow setContentView so the bound ids exist; the returned unbinder is kept
        // for onDestroy.
        unbinder = ButterKnife.bind(this);
        agentManager.addAgentInformationChangedListener(agentInformationChangedListener);
        agentService.addListener(agentServiceChangedListener);

        setupToolbar();
        // When no id has been stored, the empty string is passed to the format, so the label shows
        // without an id.
        String agentLoginId = sharedPreferences.getString("prefs_agent_login_id", "");
        tvAgentId.setText(String.format(registeredAgent, agentLoginId));
        setupListAdapter();
        setupSkillsText();

        tutorialButton.setOnClickListener(view -> startActivity(new Intent(this, AgentTutorialActivity.class)));
        // With CLEAR_TOP, an AgentSkillsActivity already in the task has the activities above it
        // closed, so a second copy does not stack on top.
        mySkillsButton.setOnClickListener(view -> startActivity(new Intent(this, AgentSkillsActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here picks up skill choices saved while another screen, such as the skills
        // screen, was in front.
        setupSkillsText();
    }

    /**
     * Initializes the agent feature list.
     */
    private void setupListAdapter() {
        // The first call creates the adapter and attaches it to the ListView; later calls only
        // reload its values on the same adapter.
        if (agentFeatureListAdapter == null) {
            agentFeatureListAdapter = new AgentFeatureListAdapter(this, agentManager, sharedPreferences);
            agentFeatureListAdapter.setupValues();
            agentFeaturesList.setAdapter(agentFeatureListAdapter);
        } else {
            agentFeatureListAdapter.setupValues();
        }
        // The height is recomputed after every reload so the list fits its current row count.
        ViewUtil.setListViewHeight(agentFeaturesList);
        readyModeLayout.setVisibility(ViewUtil.visibleOrGone(!agentFeatureListAdapter.isEmpty()));
    }

    /**
     * Updates the skills text.
     */
    private void setupSkillsText() {
        Map<Integer, String> chosenSkills = PreferencesUtil.getAgentSkills(sharedPreferences);

        // On an empty map nothing is changed, so the button and text keep whatever state they had
        // before.
        if (!chosenSkills.isEmpty()) {
            mySkillsButton.setVisibility(View.VISIBLE);
            StringBuilder chosenSkillsText = buildSkillsText(chosenSkills);

            // remove last ','
            int lastComma = chosenSkillsText.lastIndexOf(",");
            // For "Sales, Support, " the last comma is at index 14, and replacing from there to
            // the end leaves "Sales, Support"; when nothing matched, the builder is empty,
            // lastIndexOf returns -1 and the empty text is set.
            if (lastComma > 0) {
                chosenSkillsText.replace(lastComma, chosenSkillsText.length(), "");
            }

            skillsText.setText(chosenSkillsText);
        }
    }

    /**
     * Creates chosen skill names separated by comma.
     *
     * @return chosen skill names
     */
    private StringBuilder buildSkillsText(Map<Integer, String> chosenSkills) {
        // Each chosen entry is compared with every skill the agent has, and its name is appended
        // once per id match; entries with no match are dropped, and the order follows the map's
        // iteration order.
        List<AgentSkill> allSkills = agentManager.getAgentInformation().getSkills();
        StringBuilder chosenSkillsText = new StringBuilder(50);

        for (Map.Entry<Integer, String> skill : chosenSkills.entrySet()) {
            for (AgentSkill agentSkill : allSkills) {
                if (agentSkill.getId() == skill.getKey()) {
                    chosenSkillsText.append(skill.getValue() + ", ");
                }
            }
        }
        return chosenSkillsText;
    }

    @OnItemClick(R.id.agent_features)
    public void onListViewItemTapped(View view) {
        // The clicked row's tag is expected to hold its AgentFeatureListItem; the item supplies
        // both the availability check and the work mode to set.
        AgentFeatureListItem agentFeatureListItem = (AgentFeatureListItem) view.getTag();

        if (agentManager.isAgentFeatureAvailable(agentFeatureListItem.getType())) {
            // Taps on unavailable features are ignored.
            agentManager.setAgentWorkMode(agentFeatureListItem.getWorkMode(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        // Listeners are removed before unbinding so that no callback reaches views that are about
        // to be released.
        agentManager.removeAgentInformationChangedListener(agentInformationChangedListener);
        agentService.removeListener(agentServiceChangedListener);

        // Nulling the unbinder makes a repeated call skip it; the binding's unbind throws if it
        // runs twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    /**
     * Sets the toolbar as the action bar, hides the secondary left text, sets the title, and makes
     * the primary left text close the activity.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        // hide left icon
        ((TextView)findViewById(R.id.toolbarSecondaryLeftTextView)).setVisibility(View.INVISIBLE);
        // set title
        ((TextView) findViewById(R.id.toolbarTitle)).setText(R.string.agent_login_label);
        // set close (exit) "button" behaviour
        ((TextView)findViewById(R.id.toolbarPrimaryLeftTextView)).setOnClickListener((v) -> finish());
    }
}
