package app.location

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import app.bridge2.ServiceComponents
import app.debug.SystemUtils
import app.logging3.Error
import app.logging3.checkOrRun
import app.logging3.checkOrRunWithDefault
import app.logging3.logTag
import app.sensors.SensorDataCollector
import app.serialization.msgpack.PermissionLambda

/**
 * Collects location updates as samples; buildResult turns them into LocationData.
 */
internal class LocationTracker(bridge: ServiceComponents) :
    SensorDataCollector(bridge), LocationListener {

    private val locationManager: LocationManager =
        bridge.deviceContext.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    var lastGpsLocation: Location? = null
    var lastNetworkLocation: Location? = null

    override fun stopListening() {
        // Both branches remove updates, so the listener is unregistered whichever way the check
        // goes.
        checkOrRun(
            components.networkBridge,
            { locationManager.removeUpdates(this) },
            { locationManager.removeUpdates(this) }
        )

        endTime = System.currentTimeMillis()

        if (SystemUtils.initialized) {
            logTag(this)
            for (line in "Location updates have been stopped.".lines()) {
            }
        }
    }

    override fun buildResult(): LocationData {
        // Same lock as onLocationChanged, so the result is not built while a sample is being
        // added.
        synchronized(this) {
            return LocationData(
                startTime,
                endTime,
                toLocationDataItem(lastGpsLocation),
                toLocationDataItem(lastNetworkLocation),
                samples.map { it as LocationDataItem }
            )
        }
    }

    /**
     * Records the missing fine-location permission [error] with the collected data; GPS updates
     * are then not requested.
     */
    fun checkFineLocationPermission(error: Error) {
        if (SystemUtils.initialized) {
            logTag(this)
            for (line in "Fine location permission is missing: ${error.message}".lines()) {
            }
        }
        errors.add(error)
    }

    override fun onLocationChanged(location: Location) {
        val locationDataItem = toLocationDataItem(location)
        // Updates arrive on the main looper while buildResult may run elsewhere; the lock guards
        // samples.
        synchronized(this) {
            samples.add(locationDataItem)
        }
    }

    override fun onProviderDisabled(provider: String) {
        if (SystemUtils.initialized) {
            logTag(this)
            for (line in "Provider $provider has been disabled.".lines()) {
            }
        }
    }

    override fun onProviderEnabled(provider: String) {
        if (SystemUtils.initialized) {
            logTag(this)
            for (line in "Provider $provider has been enabled.".lines()) {
            }
        }
    }

    override fun onStatusChanged(provider: String, status: Int, extras: Bundle?) {
        if (SystemUtils.initialized) {
            logTag(this)
            for (line in "Status of provider $provider has been changed to $status.".lines()) {
            }
        }
    }

    /**
     * Expects [interval in ms as Long, distance as Float]; fewer than two args throws
     * ArrayIndexOutOfBoundsException.
     */
    override fun validateArgs(vararg args: Any): Boolean =
        args[0] is Long && args[1] is Float

    override fun processData(vararg args: Any): Any {
        val minTimeMilliseconds = args[0] as Long
        // startLocationUpdates takes distance first, the reverse of the args order.
        startLocationUpdates(args[1] as Float, minTimeMilliseconds)
        return Unit
    }

    override fun startCollecting(): Any {
        // Defaults: at least 60000 ms and 100 m between updates.
        startLocationUpdates(100f, 60000L)
        return Unit
    }

    override val expectedArgCount: Int = 2

    private fun startLocationUpdates(minDistance: Float, minTimeMilliseconds: Long) {
        if (SystemUtils.initialized) {
            logTag(this)
            for (line in "Starting location updates with min interval $minTimeMilliseconds and min distance $minDistance.".lines()) {
            }
        }

        // Reset on every start, so the result covers only the latest collection run.
        startTime = System.currentTimeMillis()
        val looper = components.deviceContext.context.mainLooper
        // A missing setting is treated as location being switched off
        val locationMode = try {
            Settings.Secure.getInt(components.deviceContext.context.contentResolver, Settings.Secure.LOCATION_MODE)
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
            Settings.Secure.LOCATION_MODE_OFF
        }
        // Location being off records error a141 but updates are still requested.
        when (locationMode) {
            Settings.Secure.LOCATION_MODE_OFF -> {
                if (SystemUtils.initialized) {
                    logTag(this)
                    for (line in "Location is not enabled (in settings)".lines()) {
                    }
                }

                errors.add(Error("a141", ""))
            }
            else -> {}
        }

        checkOrRunWithDefault(
            components.networkBridge,
            Unit,
            {
                // Providers absent from the device are skipped rather than requested.
                if (locationManager.allProviders.contains(LocationManager.GPS_PROVIDER)) {
                    locationManager.requestLocationUpdates(
                        LocationManager.GPS_PROVIDER,
                        minTimeMilliseconds,
                        minDistance,
                        this,
                        looper
                    )
                }
            },
            PermissionLambda(1, this)
        )

        checkOrRun(
            components.networkBridge,
            {
                if (locationManager.allProviders.contains(LocationManager.NETWORK_PROVIDER)) {
                    locationManager.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER,
                        minTimeMilliseconds,
                        minDistance,
                        this,
                        looper
                    )
                }
            },
            { error: Error -> errors.add(error) }
        )
    }

    companion object {

        /**
         * Within two minutes of each other, accuracy decides: e.g. location1 at accuracy 50 and
         * location2 at 20 gives delta 30, so location1 wins only if newer and from the same
         * provider. A null on either side returns location1, so a null first argument gives null.
         */
        fun pickBetterLocation(tracker: LocationTracker, location1: Location?, location2: Location?): Location? {
            if (location2 != null && location1 != null) {
                val timeDelta = location1.time - location2.time
                val twoMinutes = 120000L
                val isSignificantlyNewer = timeDelta > twoMinutes
                val isSignificantlyOlder = timeDelta < -twoMinutes
                val isNewer = timeDelta > 0

                if (isSignificantlyNewer) {
                    return location1
                } else if (isSignificantlyOlder) {
                    return location2
                }

                // toInt truncates, so a delta of 0.9 counts as equal accuracy.
                val accuracyDelta = (location1.accuracy - location2.accuracy).toInt()
                val isLessAccurate = accuracyDelta > 0
                val isMoreAccurate = accuracyDelta < 0
                val isSignificantlyLessAccurate = accuracyDelta > 200
                val isFromSameProvider = location1.provider == location2.provider

                if (isMoreAccurate) return location1
                else if (!isLessAccurate && isNewer) return location1
                else if (!isSignificantlyLessAccurate && isFromSameProvider && isNewer) return location1
                return location2
            }
            return location1
        }

        fun toLocationDataItem(location: Location?): LocationDataItem {
            if (location != null) {
                var latitude = location.getLatitude()
                var longitude = location.getLongitude()
                val time = location.getTime()

                // Non-finite coordinates are stored as -1.0, the same value used when the location
                // is null.
                if (latitude.isInfinite() || latitude.isNaN()) {
                    latitude = -1.0
                }
                if (longitude.isInfinite() || longitude.isNaN()) {
                    longitude = -1.0
                }

                // Named arguments keep the values right despite the different order.
                return LocationDataItem(
                    longitude = longitude,
                    latitude = latitude,
                    time = time
                )
            } else {
                return LocationDataItem(
                    latitude = -1.0,
                    longitude = -1.0,
                    time = -1L
                )
            }
        }
    }
}
