/*
 * Lists the services running on the device, using the ActivityManager reached through the service
 * components. Each service becomes one item holding its active-since time, last activity time,
 * package name and process name.
 */
package device.info

import android.app.ActivityManager
import app.base.BaseCollector
import app.bridge2.ServiceComponents

/**
 * returns the detailed information on the running services of the mobile device.
 */
class RunningServicesProvider(serviceComponents: ServiceComponents) : BaseCollector(serviceComponents) {
    override fun collect(): Any {
        // Casts components back to ServiceComponents, the type this constructor receives.
        val activityManager: ActivityManager = (components as ServiceComponents).deviceContext.activityManager
        // Integer.MAX_VALUE asks for every entry rather than a capped count.
        val runningServices = activityManager.getRunningServices(Integer.MAX_VALUE)

        // A null result from the ActivityManager becomes an empty list, so the returned data never
        // holds null.
        return RunningServicesInfoData(
                runningServices?.map {
            runningServiceInfo ->
            RunningServicesInfoDataItem(
                    activeSince = runningServiceInfo.activeSince,
                    lastActivityTime = runningServiceInfo.lastActivityTime,
                    packageName = runningServiceInfo.service.packageName,
                    processName = runningServiceInfo.process
            )
        } ?: emptyList())
    }

}
