package authmethod

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG

/** Whether the device can be used for biometric login. */
object BiometricAvailability {
    /**
     * True when the device has strong biometrics set up (at least one fingerprint or face
     * enrolled), which the biometric login prompt requires.
     */
    fun hasEnrolledBiometrics(context: Context): Boolean =
        BiometricManager.from(context).canAuthenticate(BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS
}
