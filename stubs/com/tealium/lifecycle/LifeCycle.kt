// Stand-in for the Tealium SDK's lifecycle module (not served here): only the members this app calls. It
// records which instances asked for lifecycle tracking.
package com.tealium.lifecycle

import com.tealium.library.Tealium

object LifeCycle {
    private val instances = HashMap<String, Boolean>()

    @JvmStatic
    fun setupInstance(instanceName: String, config: Tealium.Config, isAutoTracking: Boolean) {
        synchronized(instances) { instances[instanceName] = isAutoTracking }
    }

    @JvmStatic
    fun isAutoTracking(instanceName: String): Boolean? = synchronized(instances) { instances[instanceName] }
}
