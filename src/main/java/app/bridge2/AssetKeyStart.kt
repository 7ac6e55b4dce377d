/*
 * Starts the SDK from a bundled public key. It loads the key from the named asset, or from a fixed
 * default asset when no name is given, then marks the shared instance as started. It then runs a
 * StartBlock with the remaining arguments plus the key. Any Throwable from StartBlock is caught
 * and passed to reportError instead of leaving invoke.
 */
package app.bridge2

import android.content.Context
import app.auth2.HttpBasicAuthCredentials
import app.auth2.SdkFailureException
import app.auth2.SdkStateException
import app.debug.SystemUtils
import app.security.ThreatErrorReporter
import java.io.FileNotFoundException
import java.security.PublicKey
import javax.net.ssl.TrustManager
import kotlin.jvm.internal.Lambda

internal class AssetKeyStart(@JvmField val sdk: SdkInstance, @JvmField val context: Context, @JvmField val assetName: String?, @JvmField val url: String, @JvmField val retryCount: Int, @JvmField val credentials: HttpBasicAuthCredentials?, @JvmField val verbose: Boolean, @JvmField val disabledCollectors: List<String>, @JvmField val trustManager: TrustManager?, @JvmField val callback: StartCallback?) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        val sdkInstance = this.sdk
        val context = this.context
        val assetName = this.assetName
        val publicKey: PublicKey = if (assetName != null) {
            try {
                SystemUtils.loadPublicKey(context.getAssets(), assetName)
            } catch (e: FileNotFoundException) {
                // A missing named asset becomes an SdkFailureException naming the file; other
                // exceptions from key loading pass through unchanged.
                throw SdkFailureException("Asset file '" + assetName + "' not found")
            }
        } else {
            SystemUtils.loadPublicKey(context.assets, "tmSdkKey.pem")
        }
        // Key loading happens before this flag is set, so a failed load leaves the started flag
        // untouched.
        val andSet = sdkInstance.started.getAndSet(java.lang.Boolean.TRUE)
        val threatErrorReporter = ThreatErrorReporter.instance
        if (andSet) {
            threatErrorReporter.logAndRethrow(
                SdkStateException(
                    "SDK is already active. You must call stop() before calling start() again."
                )
            )
        }
        // retryCount is passed into StartBlock's timeoutMs parameter.
        val startBlock = StartBlock(sdkInstance, this.url, this.context, this.retryCount, this.credentials, publicKey, this.verbose, this.disabledCollectors, this.trustManager, this.callback)
        try {
            startBlock.invoke()
        } catch (error: Throwable) {
            threatErrorReporter.reportError("ConsumingError", error)
        }
        if (sdkInstance.isReady) {
            SystemUtils.recordElapsed()
            this.credentials.toString()
            this.disabledCollectors.toString()
        }
    }
}
