/*
 * Shows a dialog of developer actions, each button wired by ButterKnife to one method: wiping app
 * data, throwing an error, killing named processes through ProcessUtil, writing a Breakpad
 * minidump, adding fake call logs, or opening the audio report or the media tweaks dialog.
 * Dependencies arrive as dagger Lazy wrappers during onAttach, so each is built only when its
 * action first needs it. Apart from the data-wipe and crash actions, each action closes this
 * dialog with dismissAllowingStateLoss. The fake-history button is shown only when the
 * CES_CALL_HISTORY capability is absent.
 */
package com.jaltatia.android.flare.devtools;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaltatia.android.flare.ApplicationDataDirectories;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.capabilities.Capabilities;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.exit.ApplicationExitProcessor;
import com.jaltatia.android.flare.util.ProcessUtil;
import com.jaltatia.breakpad.Breakpad;

import dagger.Lazy;
import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

public class DeveloperToolsFragment extends DialogFragment {
    
    /**
     * Each Lazy builds its dependency on the first get() only, so merely opening the dialog
     * constructs none of them except Capabilities, which onViewCreated needs.
     */
    @Inject protected Lazy<ApplicationExitProcessor> applicationExitProcessorLazy;
    @Inject protected Lazy<Capabilities> capabilitiesLazy;
    @Inject protected Lazy<FakeHistory> fakeHistoryLazy;
    @Inject protected Lazy<ApplicationDataDirectories> directoriesLazy;

    /**
     * Process names passed to ProcessUtil.killProcess by the two engine crash buttons.
     */
    private static final String MEDIA_ENGINE_THREAD_NAME = "UdpSocketManage";
    private static final String CLIENT_SDK_THREAD_NAME = "JaltatiaClientServ";

    /**
     * Default empty constructor is a part of the Fragment contract.
     */
    public DeveloperToolsFragment() {
        // NOP
    }

    @Override
    public void onAttach(Context context) {
        AndroidSupportInjection.inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.developer_tools, container);
        Dialog dialog = getDialog();
        dialog.setTitle(getResources().getString(R.string.title_developer_tools_menu_item));

        // Binding after inflation attaches click listeners that call the @OnClick methods below.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View addFakeHistoryButton = view.findViewById(R.id.add_fake_history_button);
        // The button's visibility follows the capability check: visible when local call history is
        // in use, gone otherwise.
        addFakeHistoryButton.setVisibility(ViewUtil.visibleOrGone(isUsingLocalCallHistory()));
    }

    @OnClick(R.id.clear_app_data_button)
    protected void clearApplicationData() {
        applicationExitProcessorLazy.get().wipeDataAndExitApplication(getActivity());
    }

    @OnClick(R.id.crash_application_button)
    protected void crashApplication() {
        // Throws on purpose, so the error goes uncaught on the click path.
        throw new AssertionError("User invoked the crash application command!");
    }

    @OnClick(R.id.crash_signaling_engine_button)
    protected void crashSignalingEngine() {
        ProcessUtil.killProcess(getActivity(), CLIENT_SDK_THREAD_NAME);
        // dismissAllowingStateLoss does not throw if the activity has already saved its state.
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.crash_media_engine_button)
    protected void crashMediaEngine() {
        ProcessUtil.killProcess(getActivity(), MEDIA_ENGINE_THREAD_NAME);
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.write_minidump_button)
    protected void writeMiniDump() {
        // The minidump is written into the engine crash report directory taken from
        // ApplicationDataDirectories.
        Breakpad.writeMinidump(getEngineCrashReportDirectoryPath());
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.add_fake_history_button)
    protected void createFakeHistory() {
        fakeHistoryLazy.get().addFakeCallLogs();
        dismissAllowingStateLoss();
    }

    @OnClick(R.id.audio_details_button)
    protected void showAudioDetails() {
        AudioManagerReporter fragment = new AudioManagerReporter();
        displayNewDialogFragment(fragment, "audio_manager_statistics_dialog");
    }

    @OnClick(R.id.media_engine_tweaks_button)
    protected void showMediaEngineTweaks() {
        MediaEngineTweaksFragment mediaEngineTweaksFragment = new MediaEngineTweaksFragment();
        displayNewDialogFragment(mediaEngineTweaksFragment, "media_engine_tweaks_dialog");
    }

    /**
     * The new dialog is added to the same fragment manager as this one, and then this dialog
     * closes, so only the new one stays on screen.
     */
    private void displayNewDialogFragment(DialogFragment dialogFragment, String tag) {
        dialogFragment.show(getFragmentManager(), tag);
        dismissAllowingStateLoss();
    }

    private boolean isUsingLocalCallHistory() {
        // Local history is in use exactly when the capability is missing; a true result makes the
        // fake-history button visible.
        return !capabilitiesLazy.get().can(Capabilities.Capability.CES_CALL_HISTORY);
    }

    private String getEngineCrashReportDirectoryPath() {
        // Resolving the directory here means ApplicationDataDirectories is built only when a
        // minidump is requested.
        return directoriesLazy.get().getEngineCrashReportDirectory().toString();
    }
}
