/*
 * Runs an OpenID authorization-code flow with PKCE in a custom tab, web view or browser, driven by
 * the step number held in openIdState. Lifecycle and parent callbacks set flags or the step and
 * then call advanceFlow. advanceFlow does nothing while paused, and otherwise moves the flow
 * forward: it initializes the session, builds and opens the authorization URI, checks the
 * redirect, and finishes on a terminal step. The step and the inputs are saved in
 * onSaveInstanceState and read back in restoreState, so a recreated activity continues where it
 * stopped. Outcomes go back through setResult: the code and verifier on success, an error_code on
 * failure.
 */
package nb.features.authentication.openid

import B0.q0_2
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import app.auth3.AuthMethodManager
import app.auth.token.AuthMethod
import app.session2.AvailabilityGate
import auth.DataSource
import androidx.activity.result.ActivityResult
import accounts.listeners.ReflectionHelper
import login.SessionManager
import nb.common.customtab.CustomTabActivity
import auth.session.AuthSession
import session.AuthSessionBundles
import app.ui.util.ActivityUtils
import java.io.Serializable
import androidx.core.os.BundleCompat

class OpenIdManagementActivity : CustomTabActivity() {

    // 0 idle, 1 session prepared, 2 authorization page opened, 3 redirect received, 4 succeeded, 5 failed, 6 cancelled
    private var openIdState = INITIAL_STATE
    /**
     * When non-null, the session is initialized with type 2 instead of 1, and the value is echoed
     * back in the success result.
     */
    private var signable: String? = null
    private var userId: String? = null
    private var authMethod: AuthMethod? = null
    private var authSession: AuthSession? = null
    /**
     * Cleared by onFallbackSelected, and passed with canProceed as openUri's last argument, so
     * after a fallback the page is opened without a custom tab.
     */
    private var allowCustomTab = true
    /**
     * advanceFlow returns early unless this is true, so a step change made while paused takes
     * effect at the next onResume.
     */
    private var isResumed = false
    /**
     * Gates the move from step 1 to 2: the authorization URI is opened only after onReady,
     * onCancelled or onFallbackSelected has set this.
     */
    private var canProceed = false
    private val authMethodManager: AuthMethodManager = q0_2.b(this).b(AuthMethodManager::class, null, null)
    private val dataSource: DataSource = q0_2.b(this).b(DataSource::class, null, null )

    /**
     * Step 6 makes advanceFlow return RESULT_CANCELED, clear the session and finish.
     */
    override fun onCancelled() {
        canProceed = true
        openIdState = 6
        advanceFlow()
    }

    override fun onReady() {
        canProceed = true
        advanceFlow()
    }

    override fun onFallbackSelected() {
        preselectBrowser = false
        canProceed = true
        allowCustomTab = false
        advanceFlow()
    }

    override fun showsTitle() = false
    override fun showsCloseButton() = false

    /**
     * The single-top flags send the redirect here. Only an intent carrying data moves the flow to
     * step 3; intents without data leave the step unchanged.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent.data != null) {
            openIdState = 3
            advanceFlow()
        }
    }

    override fun onPause() {
        isResumed = false
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
        advanceFlow()
    }

    /**
     * restoreState reads these keys back, and also reads uri, preselect_browser and loaded, which
     * this method does not write.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable("openid_utils", authSession)
        outState.putInt("openid_state", openIdState)
        outState.putSerializable("method", authMethod)
        outState.putString("userid", userId)
        outState.putString("signable", signable)
        super.onSaveInstanceState(outState)
    }

    /**
     * With a null bundle the activity finishes with result code 1. A session from the bundle is
     * used only if none is held already, and the step defaults to 0.
     */
    override fun restoreState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            if (authSession == null) {
                authSession = BundleCompat.getParcelable(savedInstanceState, "openid_utils", AuthSession::class.java)
            }
            openIdState = savedInstanceState.getInt("openid_state", 0)
            // API 33 and later read the method through AuthSessionBundles; older versions use the
            // untyped getSerializable with a safe cast.
            val serializable: Serializable? = if (Build.VERSION.SDK_INT >= 33) {
                AuthSessionBundles.getMethod(savedInstanceState)
            } else {
                savedInstanceState.getSerializable("method") as? AuthMethod
            }
            authMethod = serializable as AuthMethod?
            userId = savedInstanceState.getString("userid", null)
            signable = savedInstanceState.getString("signable", null)
            currentUri = BundleCompat.getParcelable(savedInstanceState, "uri", Uri::class.java)
            preselectBrowser = savedInstanceState.getBoolean("preselect_browser", true)
            isLoaded = savedInstanceState.getBoolean("loaded", false)
        } else {
            setResult(1)
            finish()
        }
    }

    /**
     * Any return from the launched page that does not follow a redirect (step 3) is treated as a
     * cancel. The result is always reported as handled.
     */
    override fun handleResult(activityResult: ActivityResult) = activityResult.resultCode.let {
        if (openIdState != 3) {
            openIdState = 6
            advanceFlow()
        }
        true
    }

    /**
     * The session is fetched on every launch, but the parent launch runs only at step 0 or 1, so a
     * recreated activity at step 2 or later does not reopen the page.
     */
    override fun prepareLaunch() {
        authSession = q0_2.b(this).b(AuthSession::class, null, null)
        if (openIdState < 2) {
            super.prepareLaunch()
        }
    }

    /**
     * Sets the current method's launch channel by enum ordinal: 0 custom tab, 1 web view, 2
     * browser. Other ordinals, or no current method, leave it unchanged.
     */
    override fun onLaunchTypeChosen(launchType: CustomTabActivity.LaunchType) {
        val sessionManager: SessionManager = q0_2.b(this).b(SessionManager::class, null, null)
        val method = sessionManager.currentMethod()
        if (method != null) {
            val launch = method.launch
            when (launchType.ordinal) {
                0 -> {
                    launch.channel = "nasa-customtab"
                }
                1 -> {
                    launch.channel = "nasa-webview"
                }
                2 -> {
                    launch.channel = "nasa-browser"
                }
            }
        }
    }

    /**
     * One call can run several branches; for example, 0→1 and then 1→2 when canProceed is already
     * true. Throws IllegalStateException if prepareLaunch has not set authSession.
     */
    fun advanceFlow() {
        val flow = checkNotNull(authSession)
        if (!isResumed) return

        if (openIdState == 0) {
            openIdState = 1
            // Type 2 is used when signing (signable present) and 1 otherwise. authMethod must be
            // non-null.
            val type = if (signable != null) 2 else 1
            val method = checkNotNull(authMethod)
            flow.initialize(variant, environment, dataSource, type, method, userId, signable, ActivityUtils.packageNameOf(baseContext), AvailabilityGate.isEnabled(baseContext))
        }

        if (openIdState == 1 && canProceed) {
            openIdState = 2
            val state = flow.state
            // Only local login methods get a hint here. The current enrolment id is kept unless it
            // lacks the method's enrolment tag, in which case buildScheme of the user id replaces
            // it. A null result falls back to buildScheme below.
            val loginHint = (authMethod as? AuthMethod.LocalLoginMethod)?.let {
                var loginHint = authMethodManager.getCurrentEnrolmentId()
                val enrolmentTag = it.enrolmentTag
                if (loginHint != null && enrolmentTag != null && !loginHint.contains(enrolmentTag)) {
                    loginHint = flow.buildScheme(state.userId)
                }
                loginHint
            }
            val authUri =
                Uri.parse("https://identify.bank.example").buildUpon()
                    .appendQueryParameter("client_id", state.clientId)
                    .appendQueryParameter("code_challenge", state.codeChallenge)
                    .appendQueryParameter("code_challenge_method", flow.codeChallengeMethod)
                    .appendQueryParameter("state", state.state)
                    .appendQueryParameter("response_type", "code")
                    .appendQueryParameter("ui_locales", variant.uiLocales())
                    .appendQueryParameter("login_hint", loginHint ?: flow.buildScheme(state.userId))
                    .appendQueryParameter("nonce", state.nonce)
                    .appendQueryParameter("av", "4.25.1.4003251")
                    .appendQueryParameter("dm", Build.MANUFACTURER + " " + Build.MODEL)
            // ec=1 is added only for native sessions.
            if (state.isNative) authUri.appendQueryParameter("ec", "1")
            // When a signingOrderId is present, the agreement scope is left out.
            authUri.appendQueryParameter(
                "scope", if (state.signingOrderId != null) {
                    "openid ndf"
                } else "openid ndf agreement")
            // If the method's app is installed, its name is sent. Otherwise a local login method
            // gets a redirect back into this app, built from appId. checkNotNull throws only on
            // this else path if the state has no method.
            val installedApp = if (ActivityUtils.isAppInstalled(this, state.authMethod?.packageName(variant))) state.authMethod?.appName else null
            if (installedApp != null) {
                authUri.appendQueryParameter("installed_apps", installedApp)
            } else if (checkNotNull(state.authMethod) is AuthMethod.LocalLoginMethod) {
                state.redirectUri = ReflectionHelper.format("app://", flow.appId, "/nasa-auth")
            }
            // state.redirectUri is changed rather than a local copy, because the same value is
            // returned later as code_redirect_uri.
            authUri.appendQueryParameter("redirect_uri", state.redirectUri)
            state.signingOrderId?.let { authUri.appendQueryParameter("signing_order_id", it) }
            val uri = authUri.build()
            uri.toString()
            currentUri = uri
            // A custom tab is allowed only when allowCustomTab and canProceed are both true.
            openUri(uri, preselectBrowser, allowCustomTab && canProceed)
        }

        val intent = intent
        val uri = intent.data
        // The redirect is rejected on an error parameter, a missing code or verifier, or a state
        // that is missing or differs from the one sent. On rejection the PKCE values are wiped and
        // the error defaults to redirect_uri_validation_failed. An error of cancelled maps to step
        // 6; any other error maps to step 5 with error_code set.
        if (openIdState == 3 && uri != null) {
            uri.toString()
            val result = Intent()
            flow.state.error = uri.getQueryParameter("error")
            flow.state.authCode = uri.getQueryParameter("code")
            val state = uri.getQueryParameter("state")
            flow.state.loginHint = uri.getQueryParameter("login_hint")
            if (flow.state.error != null || flow.state.authCode == null || flow.state.codeVerifier == null || state == null || state != flow.state.state) {
                flow.state.authCode = null
                flow.state.codeVerifier = null
                flow.state.codeChallenge = null
                flow.state.state = null
                flow.state.error = flow.state.error ?: "redirect_uri_validation_failed"
                if ("cancelled" == flow.state.error) {
                    openIdState = 6
                } else {
                    openIdState = 5
                    result.putExtra("error_code", flow.state.error)
                    setResult(1, result)
                }
            } else {
                // Success returns RESULT_OK with the method, code, verifier and redirect URI.
                // checkNotNull throws if no redirect URI was set.
                openIdState = 4
                val signable1 = signable
                if (signable1 != null) {
                    result.putExtra("signable", signable1)
                }
                result.putExtra("method", authMethod)
                result.putExtra("code", flow.state.authCode)
                result.putExtra("code_verifier", flow.state.codeVerifier)
                result.putExtra("code_redirect_uri", checkNotNull(flow.state.redirectUri))
                setResult(-1, result)
            }
        }
        // Terminal steps: 6 clears the session and returns RESULT_CANCELED; 5 clears the session
        // and keeps any result set above; 4 finishes and keeps the session.
        if (openIdState == 6) {
            val result = Intent()
            result.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            setResult(0, result)
            flow.clearSession()
            finish()
        }
        if (openIdState == 5) {
            flow.clearSession()
            finish()
        }
        if (openIdState == 4) {
            finish()
        }
    }

    /**
     * The flags make a running instance receive this intent in onNewIntent instead of starting a
     * second one.
     */
    object IntentBuilder {
        @JvmStatic
        fun buildIntent(context: Context, method: AuthMethod, userId: String?, signable: String?): Intent {
            return Intent(context, OpenIdManagementActivity::class.java)
                .also { it.putExtra("method", method) }
                .also { it.putExtra("userid", userId) }
                .also { it.putExtra("signable", signable) }
                .also { it.putExtra("preselect_browser", true) }
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        }
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
