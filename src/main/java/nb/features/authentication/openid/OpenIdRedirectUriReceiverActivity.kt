/*
 * Receives redirect links, hands them on, and then finishes. A link with a fixed https prefix is
 * forwarded to OpenIdManagementActivity only if it carries a state parameter. A link with an open
 * parameter launches the auth method whose app name matches, ignoring case. Anything else,
 * including null data, is forwarded unchanged.
 */
package nb.features.authentication.openid

import B0.q0_2
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import app.auth3.IntentLauncher
import app.auth.token.AuthMethod
import nb.common.config.AppVariant

class OpenIdRedirectUriReceiverActivity : Activity() {

    private val variant: AppVariant = q0_2.b(this).b(AppVariant::class, null, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val data = intent.data
        when {
            data != null && data.toString().startsWith("https://www.bank.example") ->
                if (data.getQueryParameter("state") != null) {
                    val intent = Intent(this, OpenIdManagementActivity::class.java)
                    intent.data = data
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    startActivity(intent)
                }
            // Reached only when the prefix branch did not match. An unknown name launches nothing.
            data?.getQueryParameter("open") != null -> {
                val m = data.getQueryParameter("open")
                if (m != null) {
                    val method = AuthMethod.values().firstOrNull { m.equals(it.appName, ignoreCase = true) }
                    if (method != null) {
                        IntentLauncher.launchAuthApp(variant, method, this, null, null)
                    }
                }
            }
            else -> {
                val intent = Intent(this, OpenIdManagementActivity::class.java)
                intent.data = data
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(intent)
            }
        }
        // Runs after every branch, so this activity does not stay on the back stack.
        finish()
    }
}
