/*
 * Implemented by the activity hosting AutoConfigFragmentImpl. The fragment casts its context to
 * this type and sends it clicks, its own registration and lookups of popover text.
 */
package com.jaltatia.android.flare.login.wizard.autoconfig;

public interface AutoConfigFragmentCallback {
    void addAutoConfigFragment(AutoConfigFragment autoConfigFragment);
    void removeAutoConfigFragment(AutoConfigFragment autoConfigFragment);

    void onNextClicked();
    void onCancelClicked();
    void onFirstPopoverButtonClicked();
    void onSecondPopoverButtonClicked();

    int getPopoverInfoMsgResId();
    int getConfigOptionsPopoverMessageResId();
    int getConfigOptionsPopoverFirstEntryResId();
}
