package com.jaltatia.android.flare.unifiedportal;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.commonViews.ListDialog;
import com.jaltatia.android.flare.commonViews.ListOptionsItem;
import com.jaltatia.android.flare.commonViews.ViewUtil;
import com.jaltatia.android.flare.util.ListDialogIdentifiers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Drives the join options of a meeting (the views of layout_join_meeting_options inside the
 * given container): join with audio and video, or for the presentation only, in which case the
 * meeting calls the user back on the number given. The numbers used are remembered, most recent
 * first, and offered again through the call-me-back list dialog, whose choice the hosting
 * fragment hands back through {@link #setCallMeBackNumber(String)}.
 */
public class PresentationModeHandler {

    public static final String CALL_ME_BACK_NUMBERS_DIALOG_TAG = "CALL_ME_BACK_NUMBERS_DIALOG_TAG";

    /**
     * The remembered numbers, most recent first, separated by '|'.
     */
    static final String CALL_ME_BACK_NUMBERS_PREFERENCE = "prefs_pom_call_me_back_numbers";
    private static final String CALL_ME_BACK_NUMBERS_SEPARATOR = "|";
    private static final int MAX_CALL_ME_BACK_NUMBERS = 5;

    private final FragmentManager fragmentManager;
    private final SharedPreferences preferences;
    private final View container;
    private final CompoundButton audioVideoOption;
    private final CompoundButton presentationOnlyOption;
    private final View callMeBackGroup;
    private final EditText callMeBackNumber;
    private final View callMeBackHistory;

    public PresentationModeHandler(FragmentManager fragmentManager, SharedPreferences preferences, View container) {
        this.fragmentManager = fragmentManager;
        this.preferences = preferences;
        this.container = container;
        audioVideoOption = container.findViewById(R.id.audio_video_option);
        presentationOnlyOption = container.findViewById(R.id.presentation_only_option);
        callMeBackGroup = container.findViewById(R.id.call_me_back_group);
        callMeBackNumber = container.findViewById(R.id.call_me_back_number);
        callMeBackHistory = container.findViewById(R.id.call_me_back_history);

        if (audioVideoOption != null) {
            audioVideoOption.setOnCheckedChangeListener((buttonView, isChecked) -> updateCallMeBackGroup());
        }
        if (presentationOnlyOption != null) {
            presentationOnlyOption.setOnCheckedChangeListener((buttonView, isChecked) -> updateCallMeBackGroup());
        }
        if (callMeBackHistory != null) {
            callMeBackHistory.setOnClickListener(v -> showCallMeBackNumbers());
        }
    }

    /**
     * Shows the options. Joining for the presentation only is offered while UCCP is enabled.
     */
    public void updateButtons() {
        container.setVisibility(View.VISIBLE);
        boolean presentationOnlyAllowed = preferences.getBoolean("prefs_uccp_enabled", true);
        if (presentationOnlyOption != null) {
            presentationOnlyOption.setEnabled(presentationOnlyAllowed);
            if (!presentationOnlyAllowed) {
                setAudioVideoOption(true);
            }
        }
        if (callMeBackHistory != null) {
            callMeBackHistory.setEnabled(!getSavedCallMeBackNumbers().isEmpty());
        }
        updateCallMeBackGroup();
    }

    /**
     * Hides the options, for meetings that can only be joined with audio and video.
     */
    public void hide() {
        container.setVisibility(View.GONE);
        setAudioVideoOption(true);
    }

    /**
     * @return true unless the user chose to join for the presentation only
     */
    public boolean isAudioVideoOptionChecked() {
        return presentationOnlyOption == null || !presentationOnlyOption.isChecked();
    }

    /**
     * @param audioVideo true to join with audio and video, false for the presentation only
     */
    public void setAudioVideoOption(boolean audioVideo) {
        if (audioVideoOption != null) {
            audioVideoOption.setChecked(audioVideo);
        }
        if (presentationOnlyOption != null) {
            presentationOnlyOption.setChecked(!audioVideo);
        }
        updateCallMeBackGroup();
    }

    /**
     * @return the number to call back for the presentation-only join, or "" when joining with
     * audio and video
     */
    public String getCallMeBackNumber() {
        if (isAudioVideoOptionChecked() || callMeBackNumber == null) {
            return "";
        }
        return callMeBackNumber.getText().toString().trim();
    }

    public void setCallMeBackNumber(String number) {
        if (callMeBackNumber != null) {
            callMeBackNumber.setText(number);
        }
    }

    /**
     * Remembers the call-me-back number of a presentation-only join.
     */
    public void saveCallBackNumbers() {
        String number = getCallMeBackNumber();
        if (TextUtils.isEmpty(number)) {
            return;
        }
        List<String> numbers = getSavedCallMeBackNumbers();
        numbers.remove(number);
        numbers.add(0, number);
        while (numbers.size() > MAX_CALL_ME_BACK_NUMBERS) {
            numbers.remove(numbers.size() - 1);
        }
        preferences.edit().putString(CALL_ME_BACK_NUMBERS_PREFERENCE, TextUtils.join(CALL_ME_BACK_NUMBERS_SEPARATOR, numbers)).apply();
    }

    private List<String> getSavedCallMeBackNumbers() {
        String saved = preferences.getString(CALL_ME_BACK_NUMBERS_PREFERENCE, "");
        List<String> numbers = new ArrayList<>();
        if (!TextUtils.isEmpty(saved)) {
            numbers.addAll(Arrays.asList(TextUtils.split(saved, "\\" + CALL_ME_BACK_NUMBERS_SEPARATOR)));
        }
        return numbers;
    }

    private void updateCallMeBackGroup() {
        if (callMeBackGroup != null) {
            callMeBackGroup.setVisibility(isAudioVideoOptionChecked() ? View.GONE : View.VISIBLE);
        }
    }

    private void showCallMeBackNumbers() {
        ArrayList<ListOptionsItem> items = new ArrayList<>();
        for (String number : getSavedCallMeBackNumbers()) {
            items.add(new ListOptionsItem(number, number));
        }
        if (items.isEmpty() || fragmentManager == null || fragmentManager.isDestroyed()) {
            return;
        }
        ListDialog dialog = ListDialog.newInstance(ListDialogIdentifiers.POM_CALL_ME_BACK_NUMBERS_DIALOG_ID,
                container.getContext().getString(R.string.call_me_back_numbers), items, "");
        ViewUtil.showDialogFragment(fragmentManager, CALL_ME_BACK_NUMBERS_DIALOG_TAG, dialog);
    }
}
