/*
 * Empty Dagger module; it declares no bindings or subcomponents.
 */
package com.jaltatia.android.flare.calls;

@dagger.Module
public abstract class IncomingCallModule {
}
