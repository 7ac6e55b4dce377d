/*
 * Holds start-up settings, with fixed defaults for bandwidth, basic-auth credentials and disabled
 * collectors. Equality, hashing and the text form are written out by hand, so these body
 * properties count alongside the constructor values.
 */
package app.auth2

import android.content.Context
import app.listener.ListenerCallback
import javax.net.ssl.TrustManager

data class StartParameters(
    val context: Context,
    val url: String,
    val keyFilename: String?,
    val loggingEnabled: Boolean,
    val trustManager: TrustManager,
    val callback: ListenerCallback
) {
    /**
     * This is -1 for every instance and takes part in equals, hashCode and toString, so its step
     * in the hash adds -1.
     */
    val maxKbps = -1

    val httpBasicAuthCredentials: HttpBasicAuthCredentials =
        HttpBasicAuthCredentials()

    val disabledCollectors: List<String> = emptyList()

    /**
     * A data class compares only its constructor properties. This one compares the body properties
     * too, but they never differ between instances.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StartParameters) return false
        return this.context == other.context &&
                this.url == other.url &&
                this.maxKbps == other.maxKbps &&
                this.httpBasicAuthCredentials == other.httpBasicAuthCredentials &&
                this.keyFilename == other.keyFilename &&
                this.loggingEnabled == other.loggingEnabled &&
                this.disabledCollectors == other.disabledCollectors &&
                this.trustManager == other.trustManager &&
                this.callback == other.callback
    }

    override fun hashCode(): Int {
        var result = context.hashCode()
        result = result * 31 + url.hashCode()
        result = result * 31 + maxKbps.hashCode()
        result = result * 31 + httpBasicAuthCredentials.hashCode()
        // A null keyFilename adds 0 before the next multiply, so null and a name whose hash is 0
        // give the same hash.
        result = result * 31 + (keyFilename?.hashCode() ?: 0)
        // keyValue is always null and contributes 0
        result = result * 31
        result = result * 31 + loggingEnabled.hashCode()
        result = result * 31 + disabledCollectors.hashCode()
        result = result * 31 + trustManager.hashCode()
        result = result * 31 + callback.hashCode()
        return result
    }

    override fun toString(): String =
        "StartParameters(context=" + context + ", url=" + url + ", maxKbps=" + maxKbps +
                ", httpBasicAuthCredentials=" + httpBasicAuthCredentials +
                ", keyFilename=" + keyFilename + ", keyValue=null, loggingEnabled=" + loggingEnabled +
                ", disabledCollectors=" + disabledCollectors +
                ", trustManager=" + trustManager + ", callback=" + callback + ")"
}
