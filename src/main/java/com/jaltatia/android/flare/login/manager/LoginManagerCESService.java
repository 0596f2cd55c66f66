/*
 * Adds no members to LoginManagerService and gives the CES login service its own injection type.
 */
package com.jaltatia.android.flare.login.manager;

public interface LoginManagerCESService extends LoginManagerService {
}
