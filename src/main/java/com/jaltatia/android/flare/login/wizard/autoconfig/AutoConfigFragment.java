/*
 * Wizard fragment that can report the address text it currently holds.
 */
package com.jaltatia.android.flare.login.wizard.autoconfig;

import com.jaltatia.android.flare.login.wizard.WizardFragment;

public interface AutoConfigFragment extends WizardFragment {
    String getAddress();
}
