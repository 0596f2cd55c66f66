package com.jaltatia.android.flare.login;

/**
 * EWS specific login manager. All EWS specific login methods can be added to
 * this interface.
 *
 */
public interface EwsLoginManager extends LoginNotifier {


}
