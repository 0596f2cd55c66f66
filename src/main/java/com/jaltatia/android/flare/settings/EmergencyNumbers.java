/*
 * Shows one sorted list of emergency numbers, built once in onCreate. It merges the numbers stored
 * in the default preferences with those the injected call service reports. A text view is shown in
 * place of the list when the merge yields nothing.
 */
package com.jaltatia.android.flare.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltatia.android.flare.FlareDaggerAppCompatActivity;
import com.jaltatia.android.flare.R;
import com.jaltatia.android.flare.injection.DefaultSharedPreferences;
import com.jaltatia.android.flare.util.PreferencesUtil;
import com.jaltatia.clientservices.call.CallService;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.inject.Inject;

/**
 * Lists the emergency numbers: those the phone service gives and those configured to be dialed
 * directly over the cellular network.
 */
public class EmergencyNumbers extends FlareDaggerAppCompatActivity {

    @Inject protected CallService callService;

    @DefaultSharedPreferences
    @Inject protected SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.emergency_numbers);
        setTitle(R.string.emergency_numbers_title);

        List<String> numbers = getEmergencyNumbers();
        ListView list = findViewById(R.id.emergency_numbers_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, numbers));
        TextView empty = findViewById(R.id.emergency_numbers_empty);
        // Shows the empty-state text only when the merged list has zero entries; otherwise it
        // stays GONE.
        empty.setVisibility(numbers.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private List<String> getEmergencyNumbers() {
        // The TreeSet drops duplicates and sorts by plain string order, so configured
        // ["911","112"] plus service ["112","999"] gives ["112","911","999"]; "1000" would sort
        // before "911".
        Set<String> numbers = new TreeSet<>(PreferencesUtil.getEmergencyNumbersList(preferences));
        List<String> serviceNumbers = callService.getEmergencyNumbers();
        // A null service list adds nothing, so only the configured numbers are shown.
        if (serviceNumbers != null) {
            numbers.addAll(serviceNumbers);
        }
        return new ArrayList<>(numbers);
    }
}
