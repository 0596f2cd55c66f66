/*
 * Shows the service names from the incoming map as a sorted single-choice list and returns the
 * tapped one to the caller. onCreate inflates the layout and binds views, then sets them up and
 * fills the list. services and serviceNames are shared state: a list position indexes
 * serviceNames, and that name looks up its URL. Back returns RESULT_CANCELED with an empty intent,
 * a tap returns RESULT_OK with name and URL, and both finish the activity.
 */
package com.jaltatia.android.flare.login.wizard.autoconfig;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.jaltatia.android.flare.R;
import com.jaltatia.clientservices.uccl.logging.Logger;
import com.jaltatia.clientservices.uccl.logging.LoggerFactory;

import java.net.URL;
import java.util.Arrays;
import java.util.Map;

/**
 * Lists the available services and lets the user choose one of them.
 * The selected service name and {@link URL url} are returned to the caller via intent.
 */
public class ServiceSelectionActivity extends AppCompatActivity {

    private final Logger log = LoggerFactory.getLogger(ServiceSelectionActivity.class);

    private Map<String, URL> services;
    private String[] serviceNames;

    @BindView(R.id.environment_picker_listview) protected ListView list;
    @BindView(R.id.settings_icon) protected View settingsGear;
    @BindView(R.id.back_button) protected Button backButton;
    @BindView(R.id.message_text) protected TextView messageText;
    @BindView(R.id.skip_button) protected Button skipButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_service_selection);
        // Binding must come before initViews and setResult, which use the bound fields.
        ButterKnife.bind(this);

        initViews();
        setResult();
    }

    private void initViews() {
        backButton.setVisibility(View.VISIBLE);
        settingsGear.setVisibility(View.GONE);
        skipButton.setVisibility(View.GONE);
        list.setVisibility(View.VISIBLE);

        messageText.setText(R.string.wizard_prompt_environment);
    }

    /**
     * Despite its name this sets no activity result; it loads the map and fills the list. The
     * intent must carry the map under SERVICES_EXTRA, or keySet throws NullPointerException.
     */
    private void setResult() {
        services = (Map<String, URL>) getIntent().getSerializableExtra(AutoConfigUiConstants.SERVICES_EXTRA);
        serviceNames = services.keySet().toArray(new String[services.keySet().size()]);
        // The adapter gets this same sorted array, so list position n shows serviceNames[n]. For
        // example, keys {"Prod","Dev"} become ["Dev","Prod"], and position 1 maps to "Prod".
        Arrays.sort(serviceNames);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.list_item_single_choice_white, serviceNames);
        list.setAdapter(adapter);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setItemChecked(0, true); // one is always checked
    }

    @OnClick(R.id.back_button)
    protected void onBackButtonTapped() {
        setResult(Activity.RESULT_CANCELED, new Intent());

        finish();
    }

    @OnItemClick(R.id.environment_picker_listview)
    protected void onServiceSelected(int checkedPosition) {
        // checkedPosition is the tapped row, which indexes the same name the row shows; the URL is
        // then fetched from the map by that name.
        String selectedName = serviceNames[checkedPosition];
        URL selectedUrl = services.get(selectedName);

        log.debug("selected {} = {}", selectedName, selectedUrl);
        setResult(Activity.RESULT_OK,
                  new Intent().putExtra(AutoConfigUiConstants.EXTRA_CONFIGURATION_NAME, selectedName)
                        .putExtra(AutoConfigUiConstants.EXTRA_CONFIGURATION_URL, selectedUrl));

        finish();
    }
}
