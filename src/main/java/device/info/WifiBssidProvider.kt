/*
 * Returns the BSSID of the current Wi-Fi connection, or "unknown" when none is available.
 */
package device.info

import android.content.Context
import android.net.wifi.WifiManager
import app.bridge2.ServiceComponents

internal class WifiBssidProvider(
    val extractor: DeviceInfoCheck,
) : () -> String {

    override fun invoke(): String {
        // The cast throws unless the extractor's components are ServiceComponents.
        val wifiManager = (extractor.components as ServiceComponents).deviceContext.context
            .getSystemService(Context.WIFI_SERVICE) as WifiManager
        val bssid = wifiManager.connectionInfo?.bssid
        // A null, blank or placeholder address all give "unknown".
        if (bssid.isNullOrBlank() || bssid == "02:00:00:00:00:00") {
            return "unknown"
        }
        return bssid
    }
}
