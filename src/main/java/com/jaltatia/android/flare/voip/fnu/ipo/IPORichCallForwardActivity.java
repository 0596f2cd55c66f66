/*
 * Hosts the rich call forwarding screen. It sets the layout and, on first creation, adds an
 * IPORichCallForwardFragment to R.id.container for the owner extension taken from the launching
 * intent.
 */
package com.jaltatia.android.flare.voip.fnu.ipo;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jaltatia.android.flare.FlareDaggerAppCompatActivity;
import com.jaltatia.android.flare.R;

public class IPORichCallForwardActivity extends FlareDaggerAppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ipo_call_forward);
        Bundle extras = getIntent().getExtras();
        // The intent must carry extras; getExtras returns null otherwise, and this call would then
        // throw.
        String ownerExtension = extras.getString("OWNER_EXTENSION");
        if (ownerExtension == null) {
            // A missing extension becomes an empty string, so the fragment always receives a
            // non-null argument.
            ownerExtension = "";
        }
        if (savedInstanceState == null) {
            instantiateIPORichCallForwardFragment(ownerExtension);
        }
    }

    private void instantiateIPORichCallForwardFragment(String ownerExtension) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment ipoRichCallForwardFragment = IPORichCallForwardFragment.newInstance(ownerExtension);
        // Called only on a first start; on recreation the fragment manager restores the fragment.
        fragmentTransaction.add(R.id.container, ipoRichCallForwardFragment);
        fragmentTransaction.commit();
    }
}
