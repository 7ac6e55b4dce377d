/*
 * Sends the open-settings-cancel button interaction for every fragment result, whatever the bundle
 * or request key holds. The companion also offers two static helpers.
 */
package app.navigation

import android.os.Bundle
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.owner.EventListener
import com.google.android.gms.measurement.internal.y3_2

class SettingsResultListener2 : EventListener {
    override fun onFragmentResult(settingsResult: Bundle, requestKey: String) {
        Analytics.trackInteraction("open-settings-cancel", InteractionEvent.ComponentType.BUTTON)
    }

    companion object {
        /**
         * Reads the long at index as unsigned before passing it on, so -1 arrives as
         * 18446744073709551615. An index outside the array throws.
         */
        @JvmStatic
        fun invokeOnElement(values: LongArray, index: Int, function: (ULong) -> Any?): Any? =
            function(values[index].toULong())

        @JvmStatic
        fun logError(measurement: y3_2, message: String) {
            measurement.zzaW().zze().zza(message)
        }
    }
}
