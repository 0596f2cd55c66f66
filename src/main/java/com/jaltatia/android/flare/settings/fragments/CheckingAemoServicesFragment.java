/*
 * Shows a rotating spinner while the user's AEMO services are looked up, and lets the user skip
 * the lookup. onAttach takes the host as the cancel listener, the skip button forwards to it, and
 * onDetach drops it.
 */
package com.jaltatia.android.flare.settings.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaltatia.android.flare.R;

/**
 * Fragment to display message and animation while waiting for user's AEMO services to be looked up
 */
public class CheckingAemoServicesFragment extends Fragment
    implements CloudDiscoveryBackButtonMarker {
    /**
     * A fixed tag string, usable for finding this fragment in a fragment manager.
     */
    public static final String TAG = "CheckingAemoServicesFragment";

     /** Listener notified when the user cancels cloud discovery */
    private UserCloudDiscoveryCancelListener activityListener;

    @BindView(R.id.loading_spinner)
    protected ImageView loadingSpinner;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.checking_aemo_services, container, false);
        // Binding has to happen before loadingSpinner is used on the next lines, because the field
        // is null until Butter Knife assigns it.
        ButterKnife.bind(this, rootView);
        Animation rotationAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate);
        loadingSpinner.startAnimation(rotationAnimation);
        return rootView;
    }

    @OnClick(R.id.skip_button)
    protected void onSkipButtonSelected() {
        // The null check covers a skip click that arrives after onDetach has cleared the listener.
        if (activityListener != null) {
            activityListener.onCloudDiscoveryCancelled();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException at attach time if the hosting context does not
        // implement UserCloudDiscoveryCancelListener.
        this.activityListener = (UserCloudDiscoveryCancelListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener drops the reference to the host context once the fragment is
        // detached.
        this.activityListener = null;
    }
}
