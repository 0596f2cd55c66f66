/*
 * Builds the intent that opens the credentials prompt for one credentials type, and reads that
 * prompt's intent extras back. It also picks the string resources for the prompt's message and
 * username label. The extra keys below link the writer and the readers: the intent holds each type
 * as its enum name, and credentialsTypesByNames turns those names back into types. Every reader
 * returns a plain default (false or an empty list) when the intent is null or the extra is
 * missing.
 */
@file:JvmName("WizardCredentialsPromptActivityKt")

package com.jaltatia.android.flare.login.wizard.credentials

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences

import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.credentials.AuthenticationType
import com.jaltatia.android.flare.credentials.Credentials
import com.jaltatia.android.flare.credentials.CredentialsType
import com.jaltatia.android.flare.util.PreferencesUtil

/**
 * Of these keys, the intent built below sets only the first; the other three are only read here,
 * each with a false or empty default.
 */
private const val KEY_EXTRA_CREDENTIALS_TO_PROMPT_FOR = "KEY_EXTRA_CREDENTIALS_TO_PROMPT_FOR"
private const val KEY_EXTRA_PROVIDED_CREDENTIALS = "KEY_EXTRA_PROVIDED_CREDENTIALS"
private const val KEY_EXTRA_START_MAIN_ACTIVITY_ON_FINISH = "KEY_EXTRA_START_MAIN_ACTIVITY_ON_FINISH"
private const val KEY_EXTRA_SIGN_IN_WITH_PREFERENCES = "KEY_EXTRA_SIGN_IN_WITH_PREFERENCES"

/**
 * Intent that prompts the user for the credentials of a single type, e.g. to sign in again to one
 * service; the prompt returns to its caller when done.
 */
fun createCredentialsPromptIntent(context: Context, credentialsType: CredentialsType): Intent =
        Intent(context, WizardCredentialsPromptActivity::class.java)
                .putStringArrayListExtra(KEY_EXTRA_CREDENTIALS_TO_PROMPT_FOR, arrayListOf(credentialsType.name))

/**
 * Compiled for Java, this extension would get the same static signature (Context, CredentialsType)
 * as the top-level function above; the separate JVM name keeps the two from clashing.
 */
@JvmName("createCredentialsPromptIntentFrom")
fun Context.createCredentialsPromptIntent(credentialsType: CredentialsType): Intent =
        createCredentialsPromptIntent(this, credentialsType)

/**
 * Credentials already provided in an earlier run of the wizard; empty when none were.
 */
internal fun getProvidedCredentials(intent: Intent?): ArrayList<Credentials> =
        intent?.getParcelableArrayListExtra<Credentials>(KEY_EXTRA_PROVIDED_CREDENTIALS) ?: ArrayList()

/**
 * Checks only that the key is present, so an empty list still counts as set; a null intent gives
 * false.
 */
internal fun isExtraCredentialsToPromptForSet(intent: Intent?): Boolean =
        intent?.hasExtra(KEY_EXTRA_CREDENTIALS_TO_PROMPT_FOR) == true

/**
 * Keeps the order of the names; valueOf throws IllegalArgumentException for any name that is not a
 * constant of CredentialsType.
 */
internal fun credentialsTypesByNames(names: List<String>): List<CredentialsType> =
        names.map { CredentialsType.valueOf(it) }

/**
 * True only when the stored EWS authentication type is exactly OFFICE_365_OAUTH2; any other type
 * gives false.
 */
internal fun isEwsUsingOAuth2(preferences: SharedPreferences): Boolean =
        PreferencesUtil.getEWSAuthenticationType(preferences) == AuthenticationType.OFFICE_365_OAUTH2

/**
 * A null intent or a missing extra both give false, through the default and the == true
 * comparison.
 */
internal fun shouldStartMainActivityOnFinish(intent: Intent?): Boolean =
        intent?.getBooleanExtra(KEY_EXTRA_START_MAIN_ACTIVITY_ON_FINISH, false) == true

/**
 * Same rule as above for a different key: a null intent or an absent flag gives false.
 */
internal fun isSignInWithPreferencesFlagSet(data: Intent?): Boolean =
        data?.getBooleanExtra(KEY_EXTRA_SIGN_IN_WITH_PREFERENCES, false) == true

/**
 * Placeholder shown while the user signs in to the named service in a web browser.
 */
internal fun createPlaceholderCredentialsPromptFragment(@StringRes serviceNameResId: Int): Fragment =
        PlaceholderCredentialsPromptFragment.newInstance(serviceNameResId)

/**
 * Same placeholder, for a service name given as text rather than as a string resource.
 */
internal fun createPlaceholderCredentialsPromptFragment(serviceName: String): Fragment =
        PlaceholderCredentialsPromptFragment.newInstance(serviceName)

/**
 * The message of the password prompt for the given credentials type.
 */
@StringRes
internal fun getMessageTextResId(credentialsType: CredentialsType, preferences: SharedPreferences): Int =
        when (credentialsType) {
            CredentialsType.SSO -> R.string.wizard_prompt_credentials_unified_login
            CredentialsType.AUTO_CONFIG -> R.string.wizard_prompt_credentials_auto_config
            // VOIP and IPO share one branch, and the preference decides the text, not the
            // requested type: asking for IPO while IPO is disabled in preferences gives the VOIP
            // message.
            CredentialsType.VOIP, CredentialsType.IPO ->
                if (PreferencesUtil.isIPOEnabled(preferences)) R.string.wizard_prompt_credentials_ipo
                else R.string.wizard_prompt_credentials_voip
            CredentialsType.AGENT -> R.string.wizard_prompt_credentials_agent
            CredentialsType.CES -> R.string.wizard_prompt_credentials_ces
            CredentialsType.AMM -> R.string.wizard_prompt_credentials_amm
            CredentialsType.ACS -> R.string.wizard_prompt_credentials_acs
            CredentialsType.EWS -> R.string.wizard_prompt_credentials_ews
            CredentialsType.UNIFIED_PORTAL -> R.string.wizard_prompt_credentials_unified_portal
            else -> R.string.wizard_prompt_credentials_generic
        }

/**
 * The label of the username field for the given credentials type.
 */
@StringRes
internal fun getUsernameLabelResId(credentialsType: CredentialsType): Int =
        when (credentialsType) {
            // Only AGENT and VOIP/IPO get their own labels; every other type falls back to the
            // general username label.
            CredentialsType.AGENT -> R.string.agent_login_id_label
            CredentialsType.VOIP, CredentialsType.IPO -> R.string.voip_extension_label
            else -> R.string.usernameLabel
        }
