/*
 * Auto-configuration credential cache that reuses the username/password logic with the autoconfig_
 * preference keys and, unlike the other caches, passes no credential validity key.
 */
package com.jaltatia.android.flare.credentials.cache;

import com.jaltatia.android.flare.credentials.CredentialsType;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AutoConfigCredentialsCacheImpl extends AbstractPasswordCredentialsCache implements AutoConfigCredentialsCache {

	@Inject
	public AutoConfigCredentialsCacheImpl() {
		super(CredentialsType.AUTO_CONFIG, "autoconfig_username", "autoconfig_password_enc");
	}


}
