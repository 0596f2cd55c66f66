/*
 * Shows the confirmation layout and waits for its button. On a tap it logs in all configured
 * services, then closes the hosting activity with RESULT_OK and a KEY_AEMO_CONFIG_SUCCESSFUL extra
 * of true. LoginManager is injected in onAttach and the click handler is wired by ButterKnife in
 * onCreateView.
 */
package com.jaltatia.android.flare.settings.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.login.manager.LoginManager;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

/**
 * Confirmation screen displayed after the AEMO credentials have been validated.
 */
public class AemoConfigConfirmationFragment extends Fragment {

    /**
     * This fragment's tag
     */
    public static final String TAG = "AemoConfigConfirmationFragment";

    @Inject
    protected LoginManager loginManager;

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so loginManager is set before any later lifecycle
        // step or click can use it.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.aemo_config_confirmation, container, false);
        // Wires the btnLetsGo click to onLetsGoButtonSelected.
        ButterKnife.bind(this, layoutView);
        return layoutView;
    }

    @OnClick(R.id.btnLetsGo)
    protected void onLetsGoButtonSelected() {
        loginManager.loginAllConfiguredServices();

        // Requires the fragment to still be attached when the button is tapped, since the activity
        // is used without a check.
        Activity activity = getActivity();
        Intent returnIntent = new Intent();
        returnIntent.putExtra("KEY_AEMO_CONFIG_SUCCESSFUL", true);
        activity.setResult(Activity.RESULT_OK, returnIntent);
        activity.finish();
    }


}
