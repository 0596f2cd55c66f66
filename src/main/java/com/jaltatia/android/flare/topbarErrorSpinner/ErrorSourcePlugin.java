package com.jaltatia.android.flare.topbarErrorSpinner;

import com.jaltatia.android.flare.util.PostInjectionListener;

/**
 * A source of top bar errors that starts its work once injection is complete.
 */
interface ErrorSourcePlugin extends PostInjectionListener {
}
