/*
 * Wraps the alerts array of a response, and perform checks each alert in list order. The first
 * alert that fails throws, and the later alerts are not checked.
 */
package notice.model

import app.callbacks4.ActionCallback
import com.google.gson.annotations.SerializedName

class AlertsEnvelope(

    @field:SerializedName("alerts")
    val alerts: List<Alert>
) : ActionCallback {

    override fun perform() {
        alerts.forEach {
            it.perform()
        }
    }

    /**
     * List equality depends on order, so the same alerts in a different order are not equal.
     */
    override fun equals(other: Any?) = this === other
            || (other is AlertsEnvelope && alerts == other.alerts)

    override fun hashCode() = alerts.hashCode()

    override fun toString() = "AlertsEnvelope(alerts=$alerts)"
}
