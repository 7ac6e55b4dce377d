package app.auth3

import android.app.Activity
import android.content.Intent
import android.net.Uri
import nb.common.config.AppVariant
import app.auth.token.AuthMethod

/**
 * Launcher of 3rd-party authorization app.
 */
object IntentLauncher {

    /**
     * Switches to the token app or to BankID.
     * @param [variant] App variant used to pick the token app package.
     * @param [activity] Activity used to start the other app.
     * @param [autoStartToken] Code used for auto-start purposes.
     * @param [loginSessionId] Code used for web login session purposes.
     */
    fun launchAuthApp(
        variant: AppVariant,
        authMethod: AuthMethod,
        activity: Activity,
        autoStartToken: String?,
        loginSessionId: String?
    ) {
        when (authMethod) {
            AuthMethod.P3, AuthMethod.P7, AuthMethod.Microblink -> {
                // Throws IllegalStateException when the method has no package for the variant.
                // This is outside runCatching, so it reaches the caller.
                val packageName = checkNotNull(authMethod.packageFor(variant))
                // Failures while starting the app, such as ActivityNotFoundException, are caught
                // and dropped.
                runCatching {
                    val intent = Intent()
                    val uriBuilder = Uri.Builder()
                    // Uses qrlogin only when both the session ID and the token are set; otherwise
                    // it uses confirm.
                    if (loginSessionId != null && autoStartToken != null) {
                        uriBuilder.scheme("exampletoken").authority("qrlogin")
                            .appendQueryParameter("sessionid", loginSessionId)
                            .appendQueryParameter("autostarttoken", autoStartToken)
                            .appendQueryParameter("returnUrl", null)
                    } else {
                        uriBuilder.scheme("exampletoken").authority("confirm")
                            .appendQueryParameter("returnUrl", null)
                    }
                    // setPackage limits resolution to that one app. NEW_TASK lets it start in its
                    // own task.
                    intent.setPackage(packageName)
                        .setAction(Intent.ACTION_VIEW)
                        .setData(uriBuilder.build())
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    activity.startActivity(intent)
                    intent
                }.onFailure { throwable ->
                    throwable.message
                }
            }
            // Sets no package, so any app handling the bankid scheme can answer.
            AuthMethod.MbId -> {
                runCatching {
                    activity.startActivity(buildBankIdIntent(autoStartToken))
                }.onFailure { throwable ->
                    throwable.message
                }
            }
            else -> {}
        }
    }

    /**
     * Builds an intent to switch to BankID.
     * @param [autoStartToken] Code used for BankID auto-start purposes.
     */
    private fun buildBankIdIntent(autoStartToken: String?) = Intent().apply {
        action = Intent.ACTION_VIEW
        addCategory(Intent.CATEGORY_BROWSABLE)
        addCategory(Intent.CATEGORY_DEFAULT)
        // With a null token, the URI carries the text autostarttoken=null.
        data = Uri.parse("bankid:///?autostarttoken=$autoStartToken&redirect=null")
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    /**
     * Builds a URI to switch to the token app or to BankID.
     * @param [autoStartToken] Code used for auto-start purposes.
     * @param [loginSessionId] Code used for web login session purposes.
     */
    fun buildAuthUri(
        method: AuthMethod,
        autoStartToken: String?,
        loginSessionId: String?
    ): String? = when (method) {
        AuthMethod.P3, AuthMethod.P7, AuthMethod.Microblink -> when {
            autoStartToken != null && loginSessionId == null -> "exampletoken:///qrlogin?autostarttoken=$autoStartToken"
            autoStartToken == null && loginSessionId != null -> "exampletoken:///qrlogin?sessionid=$loginSessionId"
            else -> null
        }
        // Null when there is no auto-start token.
        AuthMethod.MbId -> autoStartToken?.let { "bankid:///?autostarttoken=${autoStartToken}&redirect=null" }
        else -> null
    }
}
