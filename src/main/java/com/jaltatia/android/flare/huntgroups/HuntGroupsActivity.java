package com.jaltatia.android.flare.huntgroups;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.jaltatia.android.flare.CallBannerActivity;
import com.jaltatia.android.flare.R;

/**
 * Hosts the list of hunt groups the user belongs to, and the details of the one picked, below the
 * call banner.
 */
public class HuntGroupsActivity extends CallBannerActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hunt_groups_activity_layout);

        // After recreation the fragment manager restores the list itself.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.container, HuntGroupsListFragment.newInstance());
            fragmentTransaction.commit();
        }
    }

    @Override
    public int getDestinationLayoutId() {
        return R.id.hunt_groups_container;
    }
}
