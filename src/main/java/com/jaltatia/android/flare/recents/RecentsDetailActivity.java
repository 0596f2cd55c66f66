/*
 * A screen that shows one recents entry in detail. On first creation it reads the item id from the
 * launching intent, looks the item up through the injected RecentsManager and adds a
 * RecentsDetailsFragment for it to R.id.container. The Up button returns to MainActivity with the
 * recents tab selected.
 */
package com.jaltatia.android.flare.recents;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.view.MenuItem;

import com.jaltatia.android.flare.CallBannerActivity;
import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.calls.banner.CallBannerLayoutDetailsProvider;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawer;
import com.jaltatia.android.flare.recents.base.RecentsItem;
import com.jaltatia.android.flare.recents.base.RecentsManager;
import com.jaltatia.android.flare.recents.ui.RecentsDetailsFragment;
import com.google.inject.Inject;

public class RecentsDetailActivity extends CallBannerActivity implements CallBannerLayoutDetailsProvider {

    @Inject
    protected RecentsManager recentsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recents_detail);

        // The fragment is added only on first creation. After a configuration change the fragment
        // manager restores the fragment that was already added, so adding it again would stack a
        // second copy in the container.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            String recentsId = intent.getStringExtra("RecentsItemId");

            // recentsManager must already be injected by the time onCreate reaches this lookup.
            RecentsItem recentsItem = recentsManager.getRecentsItemByID(recentsId);

            RecentsDetailsFragment fragment = RecentsDetailsFragment.newInstance(recentsItem);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;

        final int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // Up is built as an explicit intent to MainActivity that carries TAB_SWITCH set to
            // RECENTS_TAB, so the main screen can open on the recents tab when the user returns.
            Intent upIntent = new Intent(this, MainActivity.class);
            upIntent.putExtra("TAB_SWITCH", NavigationDrawer.TabType.RECENTS_TAB);
            NavUtils.navigateUpTo(this, upIntent);
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public int getDestinationLayoutId() {
        return R.id.recents_detail_activity_container;
    }
}
