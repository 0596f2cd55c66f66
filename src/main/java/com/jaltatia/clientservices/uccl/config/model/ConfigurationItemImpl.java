package com.jaltatia.clientservices.uccl.config.model;

import android.text.TextUtils;

/**
 * Implementation of the ConfigurationItem interface.
 * <p>
 * It has everything described in the ConfigurationItem interface and also:
 * <ul>
 * <li> {@link #setUpdated(boolean)}. Sets the value of the item as being updated. </li>
 * <li> {@link #setObscured(boolean)}. Sets the value of the item as being obscured. </li>
 * <li> {@link #setLocked(boolean)}. Sets the value of the item as being locked. </li>
 * <li> {@link #setValue(T) }. Sets the value of the item. </li>
 * </ul>
 */
public class ConfigurationItemImpl<T> implements ConfigurationItem<T> {
    private final ConfigurationAttribute attribute;
    private T value;
    private boolean locked;
    private boolean obscured;
    /**
     * Set only by set() on a real change or directly through setUpdated(); setValue() never
     * touches it.
     */
    private boolean updated;

    // Sensitive information will not be logged
    private final boolean sensitive;

    /**
     * Non-sensitive, unlocked item.
     * @param attribute attribute
     * @param value value
     */
    public ConfigurationItemImpl(ConfigurationAttribute attribute, T value) {
        // Delegates with locked, obscured and sensitive all false.
        this(attribute, value, false, false, false);
    }

    /**
     * Non-sensitive constructor.
     * @param attribute attribute
     * @param value value
     * @param locked locked
     * @param obscured obscured
     */
    public ConfigurationItemImpl(ConfigurationAttribute attribute, T value, boolean locked, boolean obscured) {
        this(attribute, value, locked, obscured, false);
    }

    /**
     * Main constructor
     */
    public ConfigurationItemImpl(ConfigurationAttribute attribute, T value, boolean locked, boolean obscured, boolean sensitive) {
        this.attribute = attribute;
        this.sensitive = sensitive;
        this.value = value;
        // An obscured item is always locked as well, even when locked is passed as false.
        this.locked = locked || obscured;
        this.obscured = obscured;
    }

    /**
     * Returns the value of the configuration item.
     *
     * @return ConfigurationItem Value.
     */
    @Override
    public T get() {
        return value;
    }

    /**
     * Sets the value of the configuration item.
     * Updates the configuration's item value and marks flag "updated".
     * <p>Throws UnsupportedOperationException if the item is locked.
     *
     * @param value ConfigurationItem Value to set.
     */
    @Override
    public void set(T value) {
        // The locked check comes first, so a locked item throws even when the new value equals the
        // current one.
        if (locked) {
            throw new UnsupportedOperationException("Configuration item " + attribute + " is locked.");
        }

        // We only set "updated" if the value has changed.
        if(isDifferentValue(value)) {
            this.value = value;
            updated = true;
        }
    }

    public void setValue(T value) {
        // Bypasses the lock and the updated flag; used to load values without marking them as
        // changes.
        this.value = value;
    }

    @Override
    public ConfigurationAttribute getAttribute() {
        return attribute;
    }

    @Override
    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        // Cannot unlock obscured items, locked if locked || obscured
        this.locked = locked || obscured;
    }

    @Override
    public boolean isObscured() {
        return obscured;
    }

    public void setObscured(boolean obscured) {
        // Clearing obscured later does not clear locked, because locked is only ever OR-ed here.
        this.obscured = obscured;

        // Since obscured items are locked, make sure locked is true if obscured is true
        this.locked = locked || obscured;
    }

    @Override
    public boolean isUpdated() {
        return updated;
    }

    public void setUpdated(boolean updated) {
        this.updated = updated;
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder(128);
        result.append("<ConfigurationItem ");
        result.append(attribute);
        // Sensitive values are never written out; only whether they are null is shown.
        if (sensitive) {
            if (value == null) {
                result.append(" value not set");
            } else {
                result.append(" value set but not shown");

            }
        }
        else {
            result.append(" value=");
            if (value instanceof String) {
                result.append('"').append(value).append('"');
            }
            else {
                result.append(value);
            }
        }

        if (updated) {
            result.append(" Updated");
        }
        if (locked) {
            result.append(" Locked");
        }
        if (obscured) {
            result.append(" Obscured");
        }
        result.append('>');

        return result.toString();
    }


    @Override
    public StringBuilder append(final StringBuilder stringBuilder) {
        // This form masks the value of sensitive items and omits the locked and
        // obscured flags.
        stringBuilder.append(attribute).append('=');
        if (sensitive) {
            stringBuilder.append(getSensitiveLogValue());
        }
        else if (value instanceof String) {
            stringBuilder.append('"').append(value).append('"');
        }
        else {
            stringBuilder.append(value);
        }

        if (updated) {
            stringBuilder.append(" (Updated)");
        }

        return stringBuilder;
    }


    @Override
    public StringBuilder dump(final StringBuilder stringBuilder) {
        // Uses the config file key when one exists, so dumps match the file names of the settings.
        stringBuilder.append(getAttributeLogValue());
        stringBuilder.append(" = ");

        if (sensitive) {
            stringBuilder.append(getSensitiveLogValue());
        }
        else {
            // Non-sensitive values are printed without quotes, so an empty string shows as nothing
            // after " = ".
            stringBuilder.append(value);
        }

        if (updated) {
            stringBuilder.append(" (Updated)");
        }
        if (locked) {
            stringBuilder.append(" (Locked)");
        }
        if (obscured) {
            stringBuilder.append(" (Obscured)");
        }

        return stringBuilder;
    }

    /**
     * Returns a string that represents configuration attribute for dump
     *
     * @return String that represents configuration attribute
     */
    private String getAttributeLogValue() {
        final String configFileKey = attribute.getConfigFileKey();
        return !TextUtils.isEmpty(configFileKey) ? configFileKey : attribute.toString();
    }

    // Masks a sensitive value for logging, telling only whether it is null, empty or set
    private String getSensitiveLogValue() {
        if (value == null) {
            return "NULL";
        }
        // An empty string is shown as empty rather than masked, so a log reveals that no value was
        // given.
        if (value instanceof String && ((String) value).isEmpty()) {
            return "";
        }
        return "******";
    }

    /**
     * Checks if new value is different from existing one
     *
     * @param newValue new configuration value to check
     * @return true if new value is different from existing one, false otherwise
     */
    private boolean isDifferentValue(final T newValue) {
        // Null-safe comparison: null to null is no change, null to a value is a change.
        if (value == null) {
            return newValue != null;
        }
        // Uses equals, so lists compare by content; for example [3, 4] against a new [3, 4] is no
        // change.
        return !value.equals(newValue);
    }
}
