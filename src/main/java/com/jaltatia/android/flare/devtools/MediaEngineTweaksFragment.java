/*
 * Shows the media_engine_tweaks layout as a dialog of audio processing controls. onAttach injects
 * the fragment through the dagger.android map entry for this class, onCreateView inflates the
 * layout and configures the dialog, and onViewCreated then runs the per-group setup steps.
 * processAlgorithmSelection turns the software-only controls of the ns, agc or ec group on or off
 * depending on which algorithm button was clicked. The nested controller classes each pair a view
 * id with code that sets up that widget.
 */
package com.jaltatia.android.flare.devtools;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.util.audio.AudioAlgorithmType;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import dagger.android.support.AndroidSupportInjection;

/**
 * MediaEngineTweaksFragment is a DialogFragment that is associated with the
 * media_engine_tweaks layout and is used to modify how audio is handled
 * within the Media Engine.
 */

public class MediaEngineTweaksFragment extends DialogFragment {

    protected static final int MAX_TARGET_LEVEL = 31;
    protected static final int MIN_TARGET_LEVEL = 0;
    protected static final int MAX_COMPRESSION_GAIN = 90;
    protected static final int MIN_COMPRESSION_GAIN = 0;

    /**
     * Base for the per-widget controllers. Each holds its widget's view id and implements
     * setUpWidget to configure that widget inside the inflated fragment view.
     */
    public static abstract class MediaEngineTweakWidgetController {

        /**
         * Static and keyed to the base class, so log output from every subclass appears under this
         * one class name.
         */
        protected static final Logger LOGGER =
                LoggerFactory.getLogger(MediaEngineTweakWidgetController.class);

        protected final int viewID;

        protected MediaEngineTweakWidgetController(int viewID) {
            this.viewID = viewID;
        }

        public abstract void setUpWidget(View fragmentView, Context context);
    }

    public static abstract class MediaEngineTweakSwitchController extends MediaEngineTweakWidgetController {

        protected MediaEngineTweakSwitchController(int viewID) {
            super(viewID);
        }

        /**
         * Casts whatever view carries viewID. A view of another type throws ClassCastException,
         * and a missing id yields null.
         */
        private Switch getSwitch(View fragmentView) {
            return (Switch) fragmentView.findViewById(viewID);
        }

        /**
         * true gives "Enabled" and false gives "Disabled".
         */
        protected String enabledString(boolean enabled) {
            return enabled ? "Enabled" : "Disabled";
        }
    }

    public static abstract class MediaEngineTweakSpinnerController extends MediaEngineTweakWidgetController {

        /**
         * Resource id of the string array whose entries become the spinner's choices.
         */
        private final int arrayID;

        protected MediaEngineTweakSpinnerController(int viewID, int arrayID) {
            super(viewID);

            this.arrayID = arrayID;
        }

        private Spinner getSpinner(View fragmentView) {
            return (Spinner) fragmentView.findViewById(viewID);
        }

        @Override
        public void setUpWidget(View fragmentView, Context context) {
            populateSpinner(getSpinner(fragmentView), context);
        }

        /**
         * Loads the array resource into an adapter that uses the platform's simple spinner layouts
         * for the closed and drop-down views. It replaces any adapter already set on the spinner.
         */
        private void populateSpinner(Spinner spinner, Context context) {
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                    context,
                    arrayID,
                    android.R.layout.simple_spinner_item);

            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spinner.setAdapter(adapter);
        }
    }

    /**
     * All three handlers call processAlgorithmSelection and differ only in the preference key
     * string they pass.
     */
    private final View.OnClickListener nsSelectionHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            processAlgorithmSelection(v, "pref_android_ns_alg_selection");
        }
    };

    private final View.OnClickListener agcSelectionHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            processAlgorithmSelection(v, "pref_android_agc_alg_selection");
        }
    };

    private final View.OnClickListener ecSelectionHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            processAlgorithmSelection(v, "pref_android_aec_alg_selection");
        }
    };

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so injected fields are set before the superclass's
        // attach work. The injector is found through the entry bound in
        // DeveloperToolsModule_ContributeMediaEngineTweaksFragment.
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated against the container for layout params only, so the returned view is the
        // layout itself.
        View fragmentView = inflater.inflate(R.layout.media_engine_tweaks, container, false);
        // getDialog() is null when the fragment is embedded in a layout rather than shown as a
        // dialog. In that case the title and cancel-on-outside-touch are skipped.
        Dialog d = getDialog();
        if (d != null) {
            d.setCanceledOnTouchOutside(true);
            d.setTitle(R.string.media_engine_tweaks);
        }

        return fragmentView;
    }

    /**
     * Maps the clicked button's id to an algorithm type and updates one group. Off and Android
     * buttons disable that group's software controls, and Software buttons enable them. Controls
     * are found from getRootView(), so they may sit anywhere in the window's view tree. An
     * unlisted id changes nothing; for example, agc_software_alg enables six agc views.
     */
    public static void processAlgorithmSelection(View buttonView, String audioAlgorithmTypePreferenceKey) {
        AudioAlgorithmType selectedType = AudioAlgorithmType.OFF;

        // Named true and false values, so each enable call reads as its intent.
        final boolean enableSoftwareControls = true;
        final boolean DISABLE_SOFTWARE_CONTROLS = false;

        switch (buttonView.getId()) {
            case R.id.ns_off_alg:
                selectedType = AudioAlgorithmType.OFF;
                enableSoftwareNsControls(buttonView.getRootView(), DISABLE_SOFTWARE_CONTROLS);
                break;
            case R.id.ns_android_alg:
                selectedType = AudioAlgorithmType.ANDROID;
                enableSoftwareNsControls(buttonView.getRootView(), DISABLE_SOFTWARE_CONTROLS);
                break;
            case R.id.ns_software_alg:
                selectedType = AudioAlgorithmType.SOFTWARE;
                enableSoftwareNsControls(buttonView.getRootView(), enableSoftwareControls);
                break;
            case R.id.agc_off_alg:
                selectedType = AudioAlgorithmType.OFF;
                enableSoftwareAgcControls(buttonView.getRootView(), DISABLE_SOFTWARE_CONTROLS);
                break;
            case R.id.agc_android_alg:
                selectedType = AudioAlgorithmType.ANDROID;
                enableSoftwareAgcControls(buttonView.getRootView(), DISABLE_SOFTWARE_CONTROLS);
                break;
            case R.id.agc_software_alg:
                selectedType = AudioAlgorithmType.SOFTWARE;
                enableSoftwareAgcControls(buttonView.getRootView(), enableSoftwareControls);
                break;
            case R.id.ec_off_alg:
                selectedType = AudioAlgorithmType.OFF;
                enableSoftwareECControls(buttonView.getRootView(), DISABLE_SOFTWARE_CONTROLS);
                break;
            case R.id.ec_android_alg:
                selectedType = AudioAlgorithmType.ANDROID;
                enableSoftwareECControls(buttonView.getRootView(), DISABLE_SOFTWARE_CONTROLS);
                break;
            case R.id.ec_software_alg:
                selectedType = AudioAlgorithmType.SOFTWARE;
                enableSoftwareECControls(buttonView.getRootView(), enableSoftwareControls);
                break;
        }
    }

    /**
     * Toggles the two ec spinners and the aecm CNG switch together. If the root view lacks any of
     * these ids, findViewById returns null and setEnabled throws NullPointerException.
     */
    private static void enableSoftwareECControls(View view, boolean enable) {
        final Spinner aecModeSpinner  = (Spinner) view.findViewById(R.id.tweak_ec_mode);
        final Spinner aecmModeSpinner = (Spinner) view.findViewById(R.id.tweak_aecm_mode);
        final Switch aecmCngSwitch    = (Switch)view.findViewById(R.id.tweak_aecm_cng_enabled);


        aecModeSpinner.setEnabled(enable);
        aecmModeSpinner.setEnabled(enable);
        aecmCngSwitch.setEnabled(enable);
    }

    /**
     * The ns group has a single spinner.
     */
    private static void enableSoftwareNsControls(View view, boolean enable) {
        final Spinner nsModeSpinner  = (Spinner) view.findViewById(R.id.tweak_noise_suppression_mode);
        nsModeSpinner.setEnabled(enable);
    }


    /**
     * Labels are toggled together with their fields, so the text beside a disabled field looks
     * disabled too; six views change in all.
     */
    private static void enableSoftwareAgcControls(View view, boolean enable) {
        final Spinner agcModeSpinner       = (Spinner) view.findViewById(R.id.tweak_agc_mode);
        final Switch agcLimiterSwitch      = (Switch)view.findViewById(R.id.tweak_agc_limiter_enabled);
        final EditText agcTargetLevel      = (EditText)view.findViewById(R.id.tweak_agc_target_level);
        final EditText agcCompressionGain  = (EditText)view.findViewById(R.id.tweak_agc_digital_compression_gain);
        final TextView agcTargetLevelLabel = (TextView)view.findViewById(R.id.tweak_agc_target_level_label);
        final TextView compressionGainLabel = (TextView)view.findViewById(R.id.tweak_agc_digital_compression_gain_label);

        agcTargetLevelLabel.setEnabled(enable);

        compressionGainLabel.setEnabled(enable);

        agcTargetLevel.setEnabled(enable);
        agcCompressionGain.setEnabled(enable);
        agcModeSpinner.setEnabled(enable);
        agcLimiterSwitch.setEnabled(enable);

    }

    /**
     * Runs the three setup steps in ns, agc, ec order.
     */
    private void setUpAlgSelection(View fragmentView) {

        setupNs(fragmentView);
        setupAgc(fragmentView);
        setupEc(fragmentView);
    }

    /**
     * Runs after onCreateView has returned the layout, so the views that setUpAlgSelection works
     * on already exist.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setUpAlgSelection(view);
    }

    private void setupEc(View fragmentView) {
    }

    private void setupAgc(View fragmentView) {

    }

    private void setupNs(View fragmentView) {

    }
}
