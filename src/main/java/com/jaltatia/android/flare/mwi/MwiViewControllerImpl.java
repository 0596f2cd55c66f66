package com.jaltatia.android.flare.mwi;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ViewUtil;

import javax.inject.Inject;

/**
 * Keeps the voicemail indicator of the drawer header in step with the {@link MwiModel}: hidden
 * when it cannot be shown, lit while messages are waiting.
 */
public class MwiViewControllerImpl implements MwiViewController, MwiModelListener {

    private final MwiModel mwiModel;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageView mwiView;

    @Inject
    public MwiViewControllerImpl(MwiModel mwiModel) {
        this.mwiModel = mwiModel;
    }

    @Override
    public void initialize(View navigationDrawerView, Runnable onMwiTapped) {
        mwiView = navigationDrawerView.findViewById(R.id.nav_header_mwi);
        mwiView.setOnClickListener(view -> onMwiTapped.run());
        mwiModel.addListener(this);
        updateView();
    }

    @Override
    public void onMwiCountChange(boolean newState) {
        // The model may call from any thread.
        mainHandler.post(this::updateView);
    }

    private void updateView() {
        boolean mwiOn = mwiModel.isMwiOn();
        mwiView.setVisibility(ViewUtil.visibleOrGone(mwiModel.canShowMwi()));
        mwiView.setImageResource(mwiOn ? R.drawable.ic_mwi_active : R.drawable.ic_mwi_normal);
        mwiView.setActivated(mwiOn);
        mwiView.setContentDescription(mwiView.getResources().getString(
                mwiOn ? R.string.hist_voicemail_new : R.string.recents_filter_voicemail));
    }
}
