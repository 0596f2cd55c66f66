/*
 * Callback that the notifier invokes with no arguments on each locale change.
 */
package com.jaltatia.android.flare.contacts.formatter;

public interface LocaleChangedListener {

    void onLocaleChanged();
}
