/*
 * Declares a functional interface whose single method returns a primitive int.
 */
package com.jaltatia.android.flare.util;

@FunctionalInterface
public interface IntSupplier {

    int getAsInt();
}
