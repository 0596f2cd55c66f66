package com.jaltatia.android.flare.features;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.jaltatia.android.flare.CallBannerActivity;
import com.jaltatia.android.flare.R;

/**
 * The call features screen: the features list, from which the EC500 and third-party extension
 * screens open in the same container, below the call banner.
 */
public class FeaturesActivity extends CallBannerActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.features_activity_layout);
        Toolbar toolbar = findViewById(R.id.features_toolbar);
        setSupportActionBar(toolbar);
        setTitle(R.string.desc_main_activity_features);
        // Back to the list from a screen it opened (a third-party extension's) gives the bar its own title again.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                getSupportActionBar().setTitle(R.string.desc_main_activity_features);
            }
        });

        // After recreation the fragment manager restores the shown fragment itself.
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.container, new PreCallFeaturesFragment());
            fragmentTransaction.commit();
        }
    }

    /**
     * Up goes back one screen, and from the features list closes this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getDestinationLayoutId() {
        return R.id.features_container;
    }
}
