package com.jaltatia.android.flare.csdk;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * The qualifier used so that an appropriate instance of an SslLayeredSocketFactory can be injected.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface SslLayeredSocketFactory {}
