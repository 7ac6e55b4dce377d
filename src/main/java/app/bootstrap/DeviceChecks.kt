/*
 * Rejects a device whose build properties or mobile operator name look like an emulator's, by
 * throwing DeviceCheckException. checkNotEmulator joins seven Build fields with "|", lowercases
 * the result and passes it to checkNotContains once per marker. The first marker found throws and
 * ends the check, so the operator name is examined only when no marker matched.
 */
package app.bootstrap

import android.os.Build
import android.telephony.TelephonyManager
import com.cydalia.nb.NbCommonApplication
import java.util.Locale
import app.encoding.ResultMapper

object DeviceChecks {

    class DeviceCheckException(message: String?): java.lang.RuntimeException(message)

    @Throws(DeviceCheckException::class)
    fun checkNotEmulator(application: NbCommonApplication) {
        val fingerprintConstants =
            Build.FINGERPRINT + "|" + Build.DEVICE + "|" + Build.MODEL + "|" + Build.BRAND + "|" + Build.PRODUCT + "|" + Build.MANUFACTURER + "|" + Build.HARDWARE

        /**
         * Locale.ROOT keeps the lowercasing the same whatever the device language is, so under a
         * Turkish default locale an "I" still becomes "i" and the markers still match.
         */
        val deviceFingerprintAttrs = fingerprintConstants.lowercase(Locale.ROOT)

        checkNotContains("generic", deviceFingerprintAttrs)
        checkNotContains("unknown", deviceFingerprintAttrs)
        checkNotContains("emulator", deviceFingerprintAttrs)
        checkNotContains("sdk", deviceFingerprintAttrs)
        checkNotContains("genymotion", deviceFingerprintAttrs)
        checkNotContains("x86", deviceFingerprintAttrs)
        checkNotContains("goldfish", deviceFingerprintAttrs)
        checkNotContains("test-keys", deviceFingerprintAttrs)

        // Operator name check, if a telephony service is available
        val tManager = application.getSystemService(TelephonyManager::class.java)
        val networkOperatorName = tManager?.networkOperatorName
        val operatorName = networkOperatorName?.lowercase(Locale.ROOT)

        /**
         * The literal is on the left, so a missing TelephonyManager or operator name leaves
         * operatorName null and the check passes.
         */
        if ("android" == operatorName) {
            throw DeviceCheckException(
                "operator is $networkOperatorName"
            )
        }
    }

    @Throws(DeviceCheckException::class)
    fun checkNotContains(checked: String, where: String) {
        // This is a plain substring test, so a marker also matches inside a longer token. The
        // message quotes the whole joined string, not just the field that matched.
        if (where.contains(checked)) {
            throw DeviceCheckException(
                ResultMapper.concatFour(
                    checked,
                    " found in \"",
                    where,
                    "\""
                )
            )
        }
    }
}
