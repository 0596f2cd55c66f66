package com.jaltatia.android.flare.calls;

/**
 * A {@link com.jaltatia.clientservices.call.CallServiceListener} that does nothing on any call
 * service event, so a subclass overrides only the events it needs. The empty callbacks are those of
 * the telecom service's listener base, which this class shares.
 */
public class BaseCallServiceListener extends com.jaltatia.android.telecomservice.BaseCallServiceListener {
}
