/*
 * Reports whether strong biometric authentication is usable on the device or could become usable
 * after enrolment. It returns false for variant kind 2 and when BiometricManager throws.
 */
package biometrics

import android.content.Context
import androidx.biometric.BiometricManager
import nb.common.config.AppVariant

object BiometricSupport {
    @JvmStatic
    fun isBiometricAvailable(context:Context, variant: AppVariant):Boolean {
        // Biometrics are never offered for variant kind 2
        if (variant.kind == 2) return false
        return try {
            // Strong hardware with no enrolled biometric also counts as available. canAuthenticate
            // is queried separately for each case.
            val available = BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS
                    || BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED
            available
        } catch (e: Exception) {
            // Any exception from BiometricManager is treated as not available.
            false
        }
    }
}
