package com.jaltatia.android.flare.recents.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;

import com.jaltatia.android.flare.CallBannerActivity;
import com.jaltatia.android.flare.MainActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ListDialog;
import com.jaltatia.android.flare.multimediamessaging.dialog.event.ListDialogEvent;
import com.jaltatia.android.flare.navigationDrawer.NavigationDrawer;
import com.jaltatia.android.flare.recents.base.RecentsItem;
import com.jaltatia.android.flare.recents.base.RecentsManager;
import com.jaltatia.android.flare.util.ListDialogIdentifiers;
import com.jaltatia.android.flare.util.ToolbarUtil;
import com.jaltatia.clientservices.uccl.DeskPhonePlatformFacade;

import javax.inject.Inject;

public class RecentsDetailActivity extends CallBannerActivity implements ListDialog.ListDialogCallback {

    @Inject protected RecentsManager recentsManager;
    private RecentsItem recentsItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The K155 theme is only applied outside multi-window mode, but the device check
        // is kept separately so the action bar can still be adjusted on K155.
        boolean k155Theme = DeskPhonePlatformFacade.isVantageK155();

        if (isDeviceVantageK155AndNotInMultiWindowMode()) {
            // The theme has to be set before setContentView, or the views are inflated with the
            // default theme.
            this.setTheme(R.style.Theme_Communicator_Light_Details_K155);
        }
        setContentView(R.layout.activity_recents_detail);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            Resources resources = this.getResources();

            // Set right mins & padding in the case we are on K155 (as the activity theme might have not been updated but the actionbar
            // needs the correct padding).
            if (k155Theme) {
                Toolbar actionBarView = ToolbarUtil.getActionBarView(this.getWindow(), resources, getPackageName());
                actionBarView.setMinimumHeight(resources.getDimensionPixelSize(R.dimen.action_bar_size_k155));
                actionBarView.setTitleMarginStart(resources.getDimensionPixelSize(R.dimen.action_bar_title_details_padding_left));
            }
        }

        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a second copy. The item is looked up on every creation, as the delete
        // voicemail dialog needs it after a restore too.
        String itemId = getIntent().getStringExtra("RecentsItemId");
        recentsItem = recentsManager.getRecentsItemByID(itemId);
        if (savedInstanceState == null) {
            RecentsDetailsFragment recentDetailsFragment = RecentsDetailsFragment.newInstance(recentsItem);
            getSupportFragmentManager().beginTransaction().add(R.id.container, recentDetailsFragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Going up always lands on the main screen with the recents tab selected, not on
            // whatever screen came before.
            Intent upIntent = new Intent(this, MainActivity.class);
            upIntent.putExtra("TAB_SWITCH", NavigationDrawer.TabType.RECENTS_TAB);
            NavUtils.navigateUpTo(this, upIntent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onListDialogEventCreated(ListDialogEvent event) {
        // Only dialog id 33 is handled; every other dialog event is ignored.
        switch (event.getId()) {
            // delete voicemail dialog
            case ListDialogIdentifiers.DELETE_VOICEMAIL_DIALOG_ID:
                // Cancelling or picking any other option leaves the item in place and keeps the
                // activity open.
                if (event.getListOptionsItem().getValue() == RecentsDetailsFragment.DeleteVoicemailActionOptions.DELETE_VOICEMAIL) {
                    recentsManager.delete(recentsItem);
                    // Closes the details once the item they showed has been deleted.
                    finish();
                }
                break;
        }
    }

    @Override
    public int getDestinationLayoutId() {
        return R.id.recents_detail_activity_container;
    }
}
