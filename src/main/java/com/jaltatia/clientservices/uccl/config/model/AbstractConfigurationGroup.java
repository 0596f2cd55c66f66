package com.jaltatia.clientservices.uccl.config.model;

import java.util.Arrays;
import java.util.Iterator;

/**
 * Abstract base class for all configuration groups.
 */
public abstract class AbstractConfigurationGroup implements Iterable<ConfigurationItem<?>> {

    /**
     * Each call builds a fresh array and list, so removing items through this iterator would not
     * change the group.
     */
    @Override
    public Iterator<ConfigurationItem<?>> iterator() {
        return Arrays.asList(getConfigurationItems()).iterator();
    }

    /**
     * Returns whether any of the configuration items within this configuration group has been updated.
     *
     * @return true if a configuration item within this group has been updated, false otherwise
     */
    public boolean isUpdated() {
        // The loop stops at the first updated item, so an empty group always reports false.
        ConfigurationItem<?>[] fields = getConfigurationItems();
        for (ConfigurationItem<?> item : fields) {
            if (item.isUpdated()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        StringBuilder sb =  new StringBuilder(1024);
        sb.append('<').append(getSimpleObjectName()).append(' ');

        boolean first = true;
        for (ConfigurationItem<?> configurationItem: getConfigurationItems()) {
            if(first) {
                first = false;
            }
            else {
                sb.append(", ");
            }
            configurationItem.append(sb);
        }
        sb.append('>');

        return sb.toString();
    }

    /**
     * Object.toString gives a class name plus "@" and a hash, so cutting after the last dot keeps
     * something like "AcsConfiguration@1a2b".
     */
    private String getSimpleObjectName() {
        String name = super.toString();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    protected abstract ConfigurationItem<?>[] getConfigurationItems();

    public boolean isClientChangeRequired() {
        return false;
    }

    /**
     * Appends a dump of this group.
     * <p>
     * The dump will include names and values for the complete group.
     *
     * @param sb string builder
     * @return the original string builder
     */
    public StringBuilder dump(StringBuilder sb) {
        sb.append('\n').append('\t').append(this.getClass().getSimpleName()).append(':');

        for (ConfigurationItem<?> configurationItem : getConfigurationItems()) {
            sb.append(' ');
            configurationItem.append(sb);
        }

        return sb;
    }

    /**
     * Items are compared by position with get().equals, so both groups must list their items in
     * the same order. A null value in this group throws NullPointerException. Groups of different
     * classes can still be equal if their values match. There is no matching hashCode override.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o instanceof AbstractConfigurationGroup && (o != null)) {
            AbstractConfigurationGroup comp = (AbstractConfigurationGroup) o;
            ConfigurationItem<?>[] fields1 = comp.getConfigurationItems();
            ConfigurationItem<?>[] fields2 = getConfigurationItems();

            if (fields2.length != fields1.length) {
                return false;
            }
            for (int i = 0; i < fields2.length; i++)
                if (!fields2[i].get().equals(fields1[i].get())) {
                    return false;
                }
            return true;
        }
        return false;
    }

    public boolean isReLoginRequired() {
        return false;
    }
}
