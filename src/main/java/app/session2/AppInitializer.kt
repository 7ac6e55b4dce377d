package app.session2

import android.content.Context
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller

/** Prepares the process for the bank's connections before the first request. */
object AppInitializer {

    /**
     * Brings the device's security provider (TLS) up to date through Google Play services. Runs
     * off the main thread; without Play services the platform's provider stays in use.
     */
    @JvmStatic
    fun init(context: Context) {
        try {
            ProviderInstaller.installIfNeeded(context)
        } catch (e: GooglePlayServicesRepairableException) {
            // Play services can be updated by the user later; the platform provider is used now.
        } catch (e: GooglePlayServicesNotAvailableException) {
            // No Play services on this device: the platform provider is used.
        }
    }
}
