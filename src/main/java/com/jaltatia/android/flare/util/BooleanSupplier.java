package com.jaltatia.android.flare.util;

/**
 * Custom version of the java.util.function.BooleanSupplier functional interface (see its official javadoc). The main
 * difference between them is that java 8's one is not accessible on api < 24, while this one can be used on older apis.
 */
public interface BooleanSupplier {
    /**
     * Get the boolean value of this supplier.
     *
     * @return the {@code boolean} value
     */
    boolean getAsBoolean();
}
