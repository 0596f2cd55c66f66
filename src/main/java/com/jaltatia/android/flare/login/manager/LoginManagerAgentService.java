/*
 * Adds no members to LoginManagerService and gives agent logins a type of their own for injection.
 */
package com.jaltatia.android.flare.login.manager;

public interface LoginManagerAgentService extends LoginManagerService {
}
