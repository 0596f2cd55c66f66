/*
 * Runs the sign-in wizard, which asks for one credentials type per screen in the order given by
 * the launching intent or by ServiceConfigChecker. ZANG, AAS and OAuth2-based EWS get a
 * placeholder fragment and an OAuth2 prompt that opens a browser. Every other type gets a password
 * fragment prefilled from shared preferences. Each Next, Skip, back or error stores the current
 * type's result in providedCredentials and then either advances to the next type or, on the last
 * type, saves the unskipped credentials and logs in. The wizard position, the collected
 * credentials and the OAuth2-in-progress flag are saved and restored across recreation.
 */
package com.jaltatia.android.flare.login.wizard.credentials

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.MotionEvent
import android.view.View

import androidx.fragment.app.Fragment

import com.jaltatia.android.flare.FlareDaggerAppCompatActivity
import com.jaltatia.android.flare.MainActivity
import com.jaltatia.android.flare.R
import com.jaltatia.android.flare.commonViews.ViewUtil
import com.jaltatia.android.flare.constants.IntentConstants
import com.jaltatia.android.flare.credentials.Credentials
import com.jaltatia.android.flare.credentials.CredentialsManager
import com.jaltatia.android.flare.credentials.CredentialsType
import com.jaltatia.android.flare.credentials.CredentialsUtil
import com.jaltatia.android.flare.credentials.SkippedCredentials
import com.jaltatia.android.flare.credentials.findCredentialsByType
import com.jaltatia.android.flare.credentials.oauth2.OAuth2CredentialsPrompt
import com.jaltatia.android.flare.credentials.oauth2.OAuth2CredentialsPromptFactory
import com.jaltatia.android.flare.credentials.oauth2.OAuth2ServerInfo
import com.jaltatia.android.flare.error.mgr.AASSignInErrorProvider
import com.jaltatia.android.flare.injection.DefaultSharedPreferences
import com.jaltatia.android.flare.login.AccountsActivity
import com.jaltatia.android.flare.login.ServiceConfigChecker
import com.jaltatia.android.flare.login.ServiceType
import com.jaltatia.android.flare.login.manager.LoginManager
import com.jaltatia.android.flare.login.wizard.AbstractWizardFragment
import com.jaltatia.android.flare.servicediscovery.ServiceDiscoveryUtil
import com.jaltatia.android.flare.settings.SettingsActivity
import com.jaltatia.android.flare.unifiedportal.UnifiedPortalUtil
import com.jaltatia.android.flare.util.DataLocker
import com.jaltatia.android.flare.util.DataLockerException
import com.jaltatia.android.flare.util.FragmentUtil
import com.jaltatia.android.flare.util.LogUtil
import com.jaltatia.android.flare.util.getString
import com.jaltatia.android.flare.util.toArrayList
import com.jaltatia.clientservices.uccl.logging.Logger
import com.jaltatia.clientservices.uccl.logging.LoggerFactory

import dagger.android.AndroidInjection

import javax.inject.Inject
import javax.inject.Named

/**
 * Activity launching consecutive authentication screens used at application sign in.
 */
class WizardCredentialsPromptActivity : FlareDaggerAppCompatActivity(), CredentialsPromptFragmentCallback {

    private val log: Logger = LoggerFactory.getLogger(WizardCredentialsPromptActivity::class.java)

    /**
     * Supplies the default ordered list of types when the intent gives none.
     */
    @Inject internal lateinit var serviceConfigChecker: ServiceConfigChecker

    @Inject internal lateinit var credentialsManager: CredentialsManager

    @Inject internal lateinit var loginManager: LoginManager

    @Inject internal lateinit var credentialsPromptFactory: OAuth2CredentialsPromptFactory

    @Inject internal lateinit var aasSignInErrorProvider: AASSignInErrorProvider

    @Inject @DefaultSharedPreferences internal lateinit var sharedPreferences: SharedPreferences

    @Inject internal lateinit var dataLocker: DataLocker

    @Inject @Named("Office365") internal lateinit var office365ServerInfo: OAuth2ServerInfo

    /**
     * Credentials collected so far, at most one entry per type, because rememberCredentials
     * replaces any earlier entry of the same type; skipped steps are held as SkippedCredentials.
     */
    private lateinit var providedCredentials: ArrayList<Credentials>

    /**
     * Type of the screen now shown. It stays null when there is nothing to prompt for, and
     * onCreate then finishes the activity.
     */
    private var currentCredentialsType: CredentialsType? = null

    /**
     * Ordered wizard steps. Its last element decides isLast, so it must be set before
     * setCurrentCredentialsType is called.
     */
    private lateinit var credentialsToPromptFor: List<CredentialsType>

    /**
     * Kept in step with currentCredentialsType by setCurrentCredentialsType. It selects the
     * sign-in button text and whether Next finishes the wizard.
     */
    private var isLast: Boolean = false

    private var isAutoConfigWizard = false

    /**
     * Set before any of the three OAuth2 browser flows starts and cleared only when a result
     * arrives. It is saved in the instance state, so a recreated activity does not launch the same
     * browser flow a second time.
     */
    private var zangAuthInProgress = false

    /**
     * Prompt that receives touch events and supplies credentials. It is either an OAuth2 prompt
     * made here or one registered through the addCredentialsPrompt callback.
     */
    private var credentialsPrompt: CredentialsPrompt? = null

    /**
     * True while the current step is handled by an OAuth2 prompt. An OAuth2 result is only
     * forwarded when this holds.
     */
    private val gettingOAuth2Credentials: Boolean
         get() = currentCredentialsType == CredentialsType.ZANG ||
                 currentCredentialsType == CredentialsType.AAS ||
                 (currentCredentialsType == CredentialsType.EWS && isEwsUsingOAuth2(sharedPreferences))

    /**
     * True only on the last step when at least one earlier step was not skipped. For example, with
     * SSO skipped and VOIP entered, the last step's Next button stays enabled so the user can
     * finish with what they have.
     */
    private val isNextButtonAlwaysEnabled: Boolean
        get() = isLast && providedCredentials.any { !it.isSkipped }

    private val skippedCredentials: Collection<Credentials>
        get() = providedCredentials.filter { it.isSkipped }

    private val unskippedCredentials: Collection<Credentials>
        get() = providedCredentials.filter { !it.isSkipped }

    /**
     * Unchecked cast. Callers rely on the current step being one of the OAuth2 types.
     */
    private val oAuth2CredentialsPrompt: OAuth2CredentialsPrompt
        get() = credentialsPrompt as OAuth2CredentialsPrompt

    /**
     * Type names as strings, so the step list can be stored in a Bundle and rebuilt by
     * readCredentialsToPromptFor.
     */
    private val namesOfCredentialsToPromptFor: ArrayList<String>
        get() = credentialsToPromptFor.map { type: CredentialsType -> type.name }.toArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the injected fields are ready if the superclass
        // restores fragments that call back into this activity.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.simple_container_layout)

        val intent = intent
        LogUtil.logActivityCreation(log, this, savedInstanceState, intent)

        // A fresh start reads the intent. A recreation restores everything from the saved state
        // instead, so the intent's step list is not applied a second time.
        if (savedInstanceState == null) {
            if (intent != null) {
                isAutoConfigWizard = intent.getBooleanExtra(KEY_STATE_AUTO_CONFIG, false)
            }

            initCredentialsFromIntent(intent)
        } else {
            readState(savedInstanceState)
        }

        // Covers an empty step list from the intent or configuration, which leaves
        // currentCredentialsType unset.
        if (currentCredentialsType == null) {
            log.error("onCreate, can't read the credentials to prompt for!")
            finish()
            return
        }

        if (goToAccountsActivityIfNeeded()) {
            log.lifecycle("onCreate, credentials already entered")
            finish()
            return
        }

        // An intent carrying OAUTH2_RESULT is handled after the prompt is added, so the OAuth2
        // prompt it relies on is already set. The browser flow is not started again for it.
        val hasOAuth2Result = intent != null && intent.hasExtra("OAUTH2_RESULT")
        // Marking the flow as in progress before addCredentialsPrompt makes the start method only
        // build the prompt, without starting the browser again.
        if (hasOAuth2Result) {
            zangAuthInProgress = true
        }

        addCredentialsPrompt()

        if (hasOAuth2Result) {
            handleOAuth2ActivityIntent(intent!!)
        }
    }

    /**
     * Only for the AAS step: when an AAS sign-in error is recorded and AAS credentials already
     * exist, the user is sent to AccountsActivity instead of being prompted again. The return
     * value tells onCreate to finish.
     */
    private fun goToAccountsActivityIfNeeded(): Boolean {
        if (currentCredentialsType == CredentialsType.AAS &&
            aasSignInErrorProvider.doesAasSignInErrorExists &&
            credentialsManager.areCredentialsSet(CredentialsType.AAS)) {

            startActivity(Intent(this, AccountsActivity::class.java));
            return true
        }
        return false
    }

    /**
     * The step list must be read before the current type, because setCurrentCredentialsType
     * derives isLast from it. A missing current-type key fails on the !! assertion.
     */
    private fun readState(savedInstanceState: Bundle) {
        readCredentialsToPromptFor(savedInstanceState)

        val currentCredentialsTypeName = savedInstanceState.getString(
                KEY_STATE_CURRENT_CREDENTIALS)!!
        setCurrentCredentialsType(CredentialsType.valueOf(currentCredentialsTypeName))

        providedCredentials = savedInstanceState.getParcelableArrayList(KEY_STATE_PROVIDED_CREDENTIALS)!!

        isAutoConfigWizard = savedInstanceState.getBoolean(KEY_STATE_AUTO_CONFIG, false)

        zangAuthInProgress = savedInstanceState.getBoolean(KEY_STATE_ZANG_AUTH_IN_PROGRESS, false)
    }

    /**
     * Everything readState needs is written here. currentCredentialsType is non-null at this point
     * because onCreate finishes when it is null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putString(KEY_STATE_CURRENT_CREDENTIALS, currentCredentialsType!!.name)
        outState.putParcelableArrayList(KEY_STATE_PROVIDED_CREDENTIALS, providedCredentials)
        outState.putBoolean(KEY_STATE_IS_LAST, isLast)
        outState.putStringArrayList(KEY_STATE_CREDENTIALS_TO_PROMPT_FOR, namesOfCredentialsToPromptFor)
        outState.putBoolean(KEY_STATE_AUTO_CONFIG, isAutoConfigWizard)
        outState.putBoolean(KEY_STATE_ZANG_AUTH_IN_PROGRESS, zangAuthInProgress)
    }

    /**
     * When the intent already carries credentials, the wizard resumes after the type of the last
     * one. For example, with steps [SSO, VOIP, ZANG] and provided [SSO], the current type becomes
     * VOIP and isLast is false.
     */
    private fun initCredentialsFromIntent(intent: Intent?) {
        providedCredentials = getProvidedCredentials(intent)

        credentialsToPromptFor = getCredentialsToPromptFor(intent)
        val size = credentialsToPromptFor.size
        if (size == 0) {
            return
        }

        log.debug("Prompting user for credentials for {}", credentialsToPromptFor)

        if (providedCredentials.isEmpty()) {
            //Create new list!
            providedCredentials = ArrayList(size)

            val firstCredentialsType = credentialsToPromptFor[0]
            setCurrentCredentialsType(firstCredentialsType)
        } else {
            val lastCredentials = providedCredentials[providedCredentials.size - 1]
            advanceToNextCredentialsType(lastCredentials.credentialsType)
        }
    }

    /**
     * Moves to the type that follows the given one in the step list. isLast is recomputed along
     * the way.
     */
    private fun advanceToNextCredentialsType(lastCredentialsType: CredentialsType) {
        val lastCredentialsTypeIndex = credentialsToPromptFor.indexOf(lastCredentialsType)
        val nextCredentialsTypeIndex = lastCredentialsTypeIndex + 1
        val nextCredentialsType = credentialsToPromptFor[nextCredentialsTypeIndex]
        setCurrentCredentialsType(nextCredentialsType)
    }

    /**
     * Names from the intent extra take precedence over the configured list.
     */
    private fun getCredentialsToPromptFor(intent: Intent?): List<CredentialsType> {
        return if (isExtraCredentialsToPromptForSet(intent)) {
            val valuesFromIntent = intent!!.getStringArrayListExtra("KEY_EXTRA_CREDENTIALS_TO_PROMPT_FOR")!!
            credentialsTypesByNames(valuesFromIntent)
        } else {
            serviceConfigChecker.credentialsToPromptFor
        }
    }

    /**
     * The three OAuth2 cases start an external sign-in flow. All other types, and EWS without
     * OAuth2, get a password fragment.
     */
    private fun addCredentialsPrompt() {
        when (currentCredentialsType) {
            CredentialsType.ZANG -> startZangCredentialsPrompt()

            CredentialsType.AAS -> startAasCredentialsPrompt()

            CredentialsType.EWS -> if (isEwsUsingOAuth2(sharedPreferences)) {
                startOffice365CredentialsPrompt()
            } else {
                replaceFragment(createPasswordPromptFragment())
            }
            else -> replaceFragment(createPasswordPromptFragment())
        }
    }

    /**
     * The placeholder fragment fills the container while the browser handles sign-in. The prompt
     * object is always rebuilt, but it is only started when no flow is already running.
     */
    private fun startZangCredentialsPrompt() {
        replaceFragment(createPlaceholderCredentialsPromptFragment(R.string.oauth2_service_name_zang))
        val oAuth2CredentialsPrompt = credentialsPromptFactory.createZangCredentialsPrompt(this)
        credentialsPrompt = oAuth2CredentialsPrompt

        if (zangAuthInProgress) {
            log.warn("Ignoring attempt to start Zang auth again")
        } else {
            zangAuthInProgress = true
            oAuth2CredentialsPrompt.startCredentialsPrompt()
        }
    }

    /**
     * When AAS is not configured, this returns before replacing the fragment or changing
     * credentialsPrompt.
     */
    private fun startAasCredentialsPrompt() {
        if (!credentialsPromptFactory.isAasConfigured()) {
            log.warn("Unable to launch credentials prompt for AAS due to missing configuration");
            return
        }
        replaceFragment(createPlaceholderCredentialsPromptFragment(R.string.oauth2_service_name_aas))
        val credentialsPrompt = credentialsPromptFactory.createAASOAuth2CredentialsPrompt(this)
        this.credentialsPrompt = credentialsPrompt

        if (zangAuthInProgress) {
            log.warn("Ignoring attempt to start AAS auth again");
        } else {
            zangAuthInProgress = true
            credentialsPrompt.startCredentialsPrompt()
        }
    }

    /**
     * The placeholder is labelled with the host of the authorize endpoint. The !! assertion throws
     * if that URI has no host.
     */
    private fun startOffice365CredentialsPrompt() {
        val office365Host = office365ServerInfo.authorizeEndpointUri.host
        replaceFragment(createPlaceholderCredentialsPromptFragment(office365Host!!))
        val oAuth2CredentialsPrompt = credentialsPromptFactory.createOffice365OAuth2CredentialsPrompt(this)
        credentialsPrompt = oAuth2CredentialsPrompt
        if (zangAuthInProgress) {
            log.warn("Ignoring attempt to start EWS Office 365 auth again")
        } else {
            zangAuthInProgress = true
            oAuth2CredentialsPrompt.startCredentialsPrompt()
        }
    }

    /**
     * Each fragment is added under AbstractWizardFragment.TAG and replaces the previous one. The
     * commit is asynchronous.
     */
    private fun replaceFragment(fragment: Fragment) {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(R.id.container, fragment, AbstractWizardFragment.TAG)
        transaction.commit()
    }

    /**
     * The Next button reads "sign in" on the last step. The step message is formatted with a
     * one-based position: with steps [SSO, VOIP, EWS] and VOIP current, the arguments are 2 and 3.
     */
    private fun createPasswordPromptFragment(): Fragment {
        val credentialsPromptMessageId = getMessageTextResId(currentCredentialsType!!, sharedPreferences)
        val userNameHintId = getUsernameLabelResId(currentCredentialsType!!)
        val nextButtonTextId =
                if (isLast)
                    R.string.signin_button
                else
                    R.string.next
        val usernameKey = CredentialsUtil.getUsernameKey(currentCredentialsType!!)
        val username = sharedPreferences.getString(usernameKey)
        val passwordKey = CredentialsUtil.getPasswordKey(currentCredentialsType!!)
        val password = getPasswordFromPreferences(passwordKey)
        val stepsNum = credentialsToPromptFor.size
        val stepNum = credentialsToPromptFor.indexOf(currentCredentialsType!!)
        val stepsMessage = String.format(getString(R.string.x_of_y), stepNum + 1, stepsNum)
        val shouldStartMainActivityOnFinish = shouldStartMainActivityOnFinish(intent)
        return PasswordCredentialsPromptFragment.newInstance(
                currentCredentialsType!!,
                nextButtonTextId,
                credentialsPromptMessageId,
                username,
                password, !shouldStartMainActivityOnFinish, true,
                userNameHintId,
                stepsMessage,
                isNextButtonAlwaysEnabled,
                shouldStartMainActivityOnFinish,
                shouldStartMainActivityOnFinish)
    }

    /**
     * Passwords are stored encrypted as Base64. A decryption failure is logged and produces an
     * empty string, so the fragment opens with a blank password field.
     */
    private fun getPasswordFromPreferences(passwordKey: String): String {
        val encryptedPassword = sharedPreferences.getString(passwordKey)
        return try {
            dataLocker.decryptFromBase64String(encryptedPassword)
        } catch (e: DataLockerException) {
            log.error("getPasswordFromPreferences", e.message)
            ""
        }
    }

    /**
     * A prompt registers itself here, and the registered prompt is the one used for touch events
     * and for reading credentials.
     */
    override fun addCredentialsPrompt(credentialsPrompt: CredentialsPrompt) {
        this.credentialsPrompt = credentialsPrompt
    }

    /**
     * Clears the reference only when it still points at the caller, so a prompt being torn down
     * cannot remove one that has already replaced it.
     */
    override fun removeCredentialsPrompt(credentialsPrompt: CredentialsPrompt) {
        if (this.credentialsPrompt == credentialsPrompt) {
            this.credentialsPrompt = null
        }
    }

    /**
     * Supports only SSO and VOIP, the two types for which getHintIconVisibility reports the hint
     * icon as visible. Any other type throws.
     */
    override fun getPopoverInfoMsgResId(): Int {
        return if (CredentialsType.SSO == currentCredentialsType) {
            R.string.wizard_tip_sso
        } else if (CredentialsType.VOIP == currentCredentialsType) {
            R.string.wizard_prompt_voip
        } else {
            throw AssertionError("getPopoverInfoMsgResId: unsupported credentials type " + currentCredentialsType!!)
        }
    }

    override fun getHintIconVisibility(): Int {
        return ViewUtil.visibleOrGone(CredentialsType.SSO == currentCredentialsType || CredentialsType.VOIP == currentCredentialsType)
    }

    override fun onSettingsIconClicked() {
        val intent = Intent(this, SettingsActivity::class.java)
        // The sign-out-screen flag is added only outside the auto-config wizard.
        if (!isAutoConfigWizard) {
            intent.putExtra("KEY_EXTRA_FROM_SIGN_OUT_SCREEN", true)
        }
        startActivityForResult(intent, IntentConstants.SETTINGS_REQUEST)
    }

    /**
     * Skipping records a SkippedCredentials entry for the current type. The flow then continues
     * exactly as Next does.
     */
    override fun onSkipClicked() {
        makeSessionTimeoutMessageVanish()

        rememberCredentials(/* skipped: */ true)

        finishOrGoToNextScreen()
    }

    private fun makeSessionTimeoutMessageVanish() {
        val view = findViewById<View>(R.id.session_timeout_msg)
        if (view != null) {
            view.visibility = View.GONE
        }
    }

    override fun onCancelClicked() {
        // Not used.
    }

    override fun getAsActivity(): Activity = this


    /**
     * For OAuth2 prompts, back counts as skipping that step, so the wizard moves on instead of
     * closing. Other prompts keep the default back behaviour.
     */
    override fun onBackPressed() {
        if (credentialsPrompt is OAuth2CredentialsPrompt) {
            log.info("User pressed back button from Zang credentials prompt")
            onSkipClicked()
        } else {
            super.onBackPressed()
        }
    }

    override fun onBackClicked() {
        finish()
    }

    /**
     * Any prompt error is handled as a skip of the current step, and the message arguments are
     * ignored.
     */
    override fun onError(messageID: Int, vararg formatArgs: Any) {
        onSkipClicked()
    }

    override fun onNextButtonClicked() {
        rememberCredentials(/* skipped: */ false)

        // When ZANG is submitted while the phone service is not connected and more steps remain,
        // the type is advanced here. finishOrGoToNextScreen then either finishes, if this made the
        // step last, or advances once more. With steps [ZANG, VOIP, SSO], the next screen shown is
        // SSO.
        if (currentCredentialsType == CredentialsType.ZANG &&
                !loginManager.isServiceConnected(ServiceType.PHONE_SERVICE) &&
                !isLast) {
            advanceToNextCredentialsType(currentCredentialsType!!)
        }
        finishOrGoToNextScreen()
    }

    /**
     * On the last step, only the unskipped credentials are saved. Login runs only when no AEMO
     * cloud discovery is needed for the last discovery email address, and the skipped types are
     * then passed to handleSkippedServices.
     */
    private fun finishOrGoToNextScreen() {
        if (isLast) {
            if (providedCredentials.isNotEmpty()) {
                credentialsManager.saveCredentials(unskippedCredentials)

                val userID = ServiceDiscoveryUtil.getLastServiceDiscoveryEmailAddress(sharedPreferences)
                if (!UnifiedPortalUtil.isAemoCloudDisoveryNeeded(userID, sharedPreferences)) {
                    loginManager.loginAllConfiguredServices()
                    loginManager.handleSkippedServices(skippedCredentials, true)
                }
            }
            startMainActivityOrFinish()
        } else {
            advanceToNextScreen()
        }
    }

    private fun advanceToNextScreen() {
        advanceToNextCredentialsType(currentCredentialsType!!)
        addCredentialsPrompt()
    }

    /**
     * A prompt that reports nothing entered is stored as skipped, even after Next. The non-skipped
     * path asserts that credentialsPrompt is set.
     */
    private fun rememberCredentials(skipped: Boolean) {
        val credentialsToAdd: Credentials

        val existingCredentials = findCredentialsByType(providedCredentials, currentCredentialsType!!)
        if (existingCredentials != null) {
            providedCredentials.remove(existingCredentials)
        }

        if (skipped || !credentialsPrompt!!.wereCredentialsEntered()) {
            credentialsToAdd = SkippedCredentials(currentCredentialsType!!)
        } else {
            credentialsToAdd = credentialsPrompt!!.credentials
        }
        providedCredentials.add(credentialsToAdd)
    }

    /**
     * Exposes [onActivityResult] to callers within the module.
     */
    internal fun myActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        onActivityResult(requestCode, resultCode, data)
    }

    /**
     * The request code passes through FragmentUtil.getActualRequestCode before it is compared with
     * the constants. Any code that matches none of them is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val actualRequestCode = FragmentUtil.getActualRequestCode(requestCode)
        when (actualRequestCode) {
            IntentConstants.SETTINGS_REQUEST -> handleSettingsActivityResult(resultCode, data)
            IntentConstants.WIZARD_PROMPT_ACTIVITY_REQUEST_CODE -> handleWizardPromptActivityResult(resultCode)
            IntentConstants.OAUTH2_REQUEST_CODE -> handleOAuth2ActivityResult(data)
            else -> {
            }
        }
    }

    /**
     * An OAuth2 result can also arrive as a new intent to this running instance, not only as an
     * activity result.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.hasExtra("OAUTH2_RESULT")) {
            handleOAuth2ActivityIntent(intent)
        }
    }

    private fun handleWizardPromptActivityResult(resultCode: Int) {
        if (resultCode == RESULT_OK) {
            startMainActivityOrFinish()
        }
    }

    private fun handleSettingsActivityResult(resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK &&
                isSignInWithPreferencesFlagSet(data)) {
            connectUsingPreferences()
        }
    }

    /**
     * A false OAUTH2_RESULT means the browser sign-in was aborted. The prompt is cancelled, and
     * zangAuthInProgress is left as it was.
     */
    private fun handleOAuth2ActivityIntent(intent: Intent) {
        if (intent.getBooleanExtra("OAUTH2_RESULT", false)) {
            handleOAuth2ActivityResult(intent)
        } else {
            log.debug("Zang authentication in web browser was aborted")
            oAuth2CredentialsPrompt.cancel()
        }
    }

    /**
     * The in-progress flag is cleared first, so a later OAuth2 step can start its own flow.
     */
    private fun handleOAuth2ActivityResult(data: Intent?) {
        zangAuthInProgress = false
        if (gettingOAuth2Credentials) {
            oAuth2CredentialsPrompt.handleOAuth2ActivityResult(data)
        } else {
            log.error("Received OAuth2 activity result in unexpected state")
        }
    }

    /**
     * Used when Settings returns with the sign-in-with-preferences flag. The wizard is bypassed:
     * all configured services log in and the main screen opens.
     */
    private fun connectUsingPreferences() {
        loginManager.loginAllConfiguredServices()
        startMainActivity()
        finish()
    }

    /**
     * Depending on the launching intent, the wizard either opens the main screen or returns
     * RESULT_OK to its caller.
     */
    private fun startMainActivityOrFinish() {
        if (shouldStartMainActivityOnFinish(intent)) {
            startMainActivity()
        } else {
            setResult(RESULT_OK)
            finish()
        }
    }

    private fun startMainActivity() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The current prompt gets the first chance at each touch event. The default dispatch runs
        // only when the prompt is absent or does not consume the event.
        return credentialsPrompt?.dispatchTouchEvent(ev) ?: false || super.dispatchTouchEvent(ev)
    }

    /**
     * This is the only setter of currentCredentialsType, so isLast always matches it. It needs a
     * non-empty credentialsToPromptFor, because last() throws on an empty list.
     */
    private fun setCurrentCredentialsType(currentCredentialsType: CredentialsType) {
        this.currentCredentialsType = currentCredentialsType
        isLast = credentialsToPromptFor.last() == currentCredentialsType
    }

    private fun readCredentialsToPromptFor(savedInstanceState: Bundle) {
        val savedCredentialsToPromptFor = savedInstanceState.getStringArrayList(
                KEY_STATE_CREDENTIALS_TO_PROMPT_FOR)!!
        credentialsToPromptFor = credentialsTypesByNames(savedCredentialsToPromptFor)
    }

    /**
     * Keys under which the wizard state is stored in the instance-state Bundle.
     */
    companion object {
        private const val KEY_STATE_CREDENTIALS_TO_PROMPT_FOR = "KEY_STATE_CREDENTIALS_TO_PROMPT_FOR"
        private const val KEY_STATE_CURRENT_CREDENTIALS = "KEY_STATE_CURRENT_CREDENTIALS"
        private const val KEY_STATE_PROVIDED_CREDENTIALS = "KEY_STATE_PROVIDED_CREDENTIALS"
        private const val KEY_STATE_IS_LAST = "KEY_STATE_IS_LAST"
        private const val KEY_STATE_AUTO_CONFIG= "KEY_STATE_AUTO_CONFIG"
        private const val KEY_STATE_ZANG_AUTH_IN_PROGRESS= "KEY_STATE_ZANG_AUTH_IN_PROGRESS"
    }
}
