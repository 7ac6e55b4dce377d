package app.config2

import app.auth2.HttpBasicAuthCredentials
import java.net.HttpCookie
import java.security.PublicKey
import javax.net.ssl.TrustManager

/**
 * cookiesCallback is a var and can be replaced after construction. Each instance gets its own
 * ServerConfig with default values.
 */
class NetworkOptions(
    val url: String,
    val timeoutMs: Int,
    val httpBasicAuthCredentials: HttpBasicAuthCredentials,
    val publicKey: PublicKey,
    val compress: Boolean,
    val disabledCollectors: Set<String>,
    val trustManager: TrustManager,
    var cookiesCallback: (List<HttpCookie>) -> Unit,
) {

    /**
     * Configuration object containing various server-related settings.
     *
     * This variable holds a [ServerConfig] object which includes configurations such as:
     * - Enabled features
     * - GZIP compression settings
     * - Minimal sampling period
     * - Permission filter patterns
     * - Screen with sensors filter patterns
     * - Disabled actions
     *
     * The [serverConfig] is initialized with default values and can be modified.
     */
    val serverConfig: ServerConfig = ServerConfig()
}
