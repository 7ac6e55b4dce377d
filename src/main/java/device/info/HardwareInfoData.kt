package device.info

/**
 * The device's hardware: display size in pixels, the CPU's architecture, name, vendor and their
 * ids as the kernel reports them, the number of CPU cores and of sensors.
 */
data class HardwareInfoData(
    val displayWidth: Int,
    val displayHeight: Int,
    val cpuArch: String,
    val cpuName: String,
    val cpuNameId: String,
    val cpuVendor: String,
    val cpuVendorId: String,
    val cpuCount: Int,
    val sensorCount: Int,
)
