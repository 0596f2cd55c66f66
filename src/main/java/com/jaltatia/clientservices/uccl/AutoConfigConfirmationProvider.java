package com.jaltatia.clientservices.uccl;

import com.jaltatia.clientservices.uccl.config.ConfigurationRequestType;

/**
 * Implemented by the application to prompt the user before a keyed-in configuration request goes
 * ahead.
 */
public interface AutoConfigConfirmationProvider
{
    /**
     * Called by the framework when confirmation for a keyed in request is desired by the user.
     * <p>If the request is denied by the framework, this application callback
     * is supplied with an error message. The framework may (or may not) notify
     * the user.
     * <p>This callback is invoked on the UI thread and may safely process UI operations.
     * @param type Request type for which confirmation is requested.
     */
    void onConfirmationRequested(ConfigurationRequestType type);
}
