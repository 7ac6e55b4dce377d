/*
 * Holds nullable CPU name, vendor and their identifiers as plain values.
 */
package app.device

data class CpuInfo internal constructor(
    val name: String?,
    val nameId: String?,
    val vendor: String?,
    val vendorId: String?
)
