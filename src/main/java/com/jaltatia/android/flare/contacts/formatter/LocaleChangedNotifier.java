package com.jaltatia.android.flare.contacts.formatter;

/**
 * {@link LocaleChangedNotifier} is responsible for notifying interested components in system about device locale changed.
 */
public interface LocaleChangedNotifier {
    /**
     * Method sends notification to all interested listeners related to the locale of the system.
     */
    void broadcastLocaleChanged();

    /**
     * Adds listener to locales changes notification.
     *
     * @param localeChangedListener {@link LocaleChangedListener}
     */
    void addLocaleChangedListener(final LocaleChangedListener localeChangedListener);
}
