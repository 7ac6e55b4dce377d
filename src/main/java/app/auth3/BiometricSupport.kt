package app.auth3

import app.analytics2.Analytics
import analytics.AnalyticsKey
import app.analytics2.CustomData
import android.app.KeyguardManager
import android.content.Context
import androidx.biometric.BiometricManager

object BiometricSupport {

    /**
     * Checks if the device supports strong biometric authentication and if a device PIN, pattern or password is set.
     * The result is reported to analytics.
     * @param [context] Context used to reach the system services.
     */
    fun isDeviceSecure(context: Context): Boolean {
        // Any exception from the biometric check counts as no strong biometrics.
        val canAuthenticate = try {
            val biometricManager = BiometricManager.from(context)
            biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS
        } catch (e: Exception) {
            false
        }
        // The keyguard is queried only when strong biometrics are available; both must hold for
        // true.
        val biometricSupport = if (canAuthenticate) {
            val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            keyguardManager.isDeviceSecure
        } else {
            false
        }
        // Tracked on every call, whether the result is true or false.
        val customData = CustomData(AnalyticsKey.DEVICE_BIOMETRIC_SUPPORT.name)
        customData.put("device_biometric_support", biometricSupport)
        Analytics.trackData(customData)
        return biometricSupport
    }
}
