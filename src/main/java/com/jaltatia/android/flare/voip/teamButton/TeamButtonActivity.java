/*
 * Hosts the team button screens inside the call banner activity: it sets the team button layout
 * and, on a fresh start only, adds a TeamButtonListFragment to R.id.container.
 */
package com.jaltatia.android.flare.voip.teamButton;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jaltatia.android.flare.CallBannerActivity;
import com.jaltatia.android.flare.R;

public class TeamButtonActivity extends CallBannerActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.team_button_activity_layout);

        // On recreation the fragment manager restores the fragment added earlier, so adding it
        // again would stack a second list on top.
        if (savedInstanceState == null) {
            loadTeamButtonListFragment();
        }
    }

    private void loadTeamButtonListFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.container, TeamButtonListFragment.newInstance());
        fragmentTransaction.commit();
    }

    /**
     * Reports team_button_container to the CallBannerActivity base as its destination layout.
     */
    @Override
    public int getDestinationLayoutId() {
        return R.id.team_button_container;
    }
}
