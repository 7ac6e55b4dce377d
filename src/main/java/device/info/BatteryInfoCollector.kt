package device.info

/**
 * Battery facts of the device scan. [lastPowerStateChangeMillis] is the epoch-millisecond time at
 * which the charger was last plugged in or pulled out, recorded by the connectivity receiver; 0
 * while no such change has been seen.
 */
object BatteryInfoCollector {
    @Volatile
    @JvmStatic
    var lastPowerStateChangeMillis: Long = 0L
}
