package com.jaltatia.android.flare.login.manager

/**
 * The login controller service for managing an IP Office server.
 */
interface LoginManagerIPOService : LoginManagerService
