/*
 * Adds no members to LoginManagerService and gives the EWS login service a separate injection
 * type.
 */
package com.jaltatia.android.flare.login.manager;

public interface LoginManagerEWSService extends LoginManagerService {
}
