package com.jaltatia.clientservices.uccl.config.model;

/**
 * Defines a single configuration item.
 * Notice, that this interface has no "setValue" or "setUpdated".
 * These methods are available via ConfigurationItemImpl but not in
 * this interface.
 * <p>Each configuration item has:
 * <ul>
 * <li> {@link #get()}. Gets the current value of the item. </li>
 * <li> {@link #set(T)}. Sets the value of the item and marks the item as being updated. </li>
 * <li> {@link #getAttribute()}. Gets the {@link ConfigurationAttribute} of the item. </li>
 * <li> {@link #isLocked()}. Returns if the item is locked. </li>
 * <li> {@link #isObscured()}. Returns if the item is hidden. </li>
 * <li> {@link #isUpdated()}. Returns if the item was set. An item is marked as updated if {@link #set(T)} is called. </li>
 * <li> {@link #dump(StringBuilder)}. Appends a string representation of the item to the given {@link StringBuilder}. </li>
 * </ul>
 */
public interface ConfigurationItem<T> {
    /**
     * Returns the value of the configuration item.
     *
     * @return ConfigurationItem Value.
     */
    T get();

    /**
     * Sets the value of the configuration item.
     * Updates the configuration's item value and marks flag "updated".
     * <p>Throws UnsupportedOperationException if the item is locked.
     *
     * @param value ConfigurationItem Value to set.
     */
    void set(T value);

    /**
     * Returns the attribute of the configuration item.
     *
     * @return ConfigurationItem Attribute.
     */
    ConfigurationAttribute getAttribute();

    /**
     * Returns boolean if the configuration item is locked.
     * Returns true if the change operation is not allowed for this
     * configuration item (called locked).
     *
     * @return boolean Locked attribute.
     */
    boolean isLocked();

    /**
     * Returns boolean if the configuration item is obscured.
     *
     * @return boolean Obscured attribute.
     */
    boolean isObscured();

    /**
     * Returns boolean if the configuration item has been updated.
     * Returns true if the configuration item has been updated.
     *
     * @return boolean Updated attribute.
     */
    boolean isUpdated();

    /**
     * Add the string representation of the <code>ConfigurationItem</code> to the supplied builder.
     *
     * @param stringBuilder Non<code>null</code> reference to a string builder to append to.
     * @return A reference to the <code>StringBuilder</code> parameter so calls can be chained.
     */
    StringBuilder append(StringBuilder stringBuilder);

    /**
     * Add the string representation of the <code>ConfigurationItem</code> to the supplied builder.
     *
     * @param stringBuilder Non<code>null</code> reference to a string builder to append to.
     * @return A reference to the <code>StringBuilder</code> parameter so calls can be chained.
     */
    StringBuilder dump(StringBuilder stringBuilder);
}
