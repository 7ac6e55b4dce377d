/*
 * Captures 22 Java system properties of the running process, covering VM, specification, OS, path
 * and separator settings, as one record for Gson. Each field's default reads its property when an
 * instance is created. System.getProperty returns null for an absent key, and every value, null
 * included, goes through ifBlankUse with "unknown" as the fallback. Nothing is cached, so each
 * construction reads the properties again.
 */
package device.info

import com.google.gson.annotations.SerializedName
import logging.ifBlankUse

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor on the JVM.
 * SystemPropertiesInfoData() takes all values from the current process, while named arguments
 * override single fields. SerializedName gives each field a short JSON key in place of the
 * property name; the keys run z1 to z22 in parameter order. Two instances differ only if a
 * property such as user.dir was changed between their constructions.
 */
data class SystemPropertiesInfoData(
    @SerializedName("z1") val classPath: String = System.getProperty("java.class.path").ifBlankUse("unknown"),
    @SerializedName("z2") val fileSeparator: String = System.getProperty("file.separator").ifBlankUse("unknown"),
    @SerializedName("z3") val javaHome: String = System.getProperty("java.home").ifBlankUse("unknown"),
    @SerializedName("z4") val javaIoTmpdir: String = System.getProperty("java.io.tmpdir").ifBlankUse("unknown"),
    @SerializedName("z5") val javaLibraryPath: String = System.getProperty("java.library.path").ifBlankUse("unknown"),
    @SerializedName("z6") val javaSpecificationName: String = System.getProperty("java.specification.name").ifBlankUse("unknown"),
    @SerializedName("z7") val javaSpecificationVendor: String = System.getProperty("java.specification.vendor").ifBlankUse("unknown"),
    @SerializedName("z8") val javaSpecificationVersion: String = System.getProperty("java.specification.version").ifBlankUse("unknown"),
    @SerializedName("z9") val javaVendor: String = System.getProperty("java.vendor").ifBlankUse("unknown"),
    @SerializedName("z10") val javaVendorUrl: String = System.getProperty("java.vendor.url").ifBlankUse("unknown"),
    @SerializedName("z11") val javaVmName: String = System.getProperty("java.vm.name").ifBlankUse("unknown"),
    @SerializedName("z12") val javaVmSpecificationName: String = System.getProperty("java.vm.specification.name").ifBlankUse("unknown"),
    @SerializedName("z13") val javaVmSpecificationVendor: String = System.getProperty("java.vm.specification.vendor").ifBlankUse("unknown"),
    @SerializedName("z14") val javaVmSpecificationVersion: String = System.getProperty("java.vm.specification.version").ifBlankUse("unknown"),
    @SerializedName("z15") val javaVmVendor: String = System.getProperty("java.vm.vendor").ifBlankUse("unknown"),
    @SerializedName("z16") val javaVmVersion: String = System.getProperty("java.vm.version").ifBlankUse("unknown"),
    @SerializedName("z17") val lineSeparator: String = System.getProperty("line.separator").ifBlankUse("unknown"),
    @SerializedName("z18") val osArch: String = System.getProperty("os.arch").ifBlankUse("unknown"),
    @SerializedName("z19") val osName: String = System.getProperty("os.name").ifBlankUse("unknown"),
    @SerializedName("z20") val osVersion: String = System.getProperty("os.version").ifBlankUse("unknown"),
    @SerializedName("z21") val pathSeparator: String = System.getProperty("path.separator").ifBlankUse("unknown"),
    @SerializedName("z22") val userDir: String = System.getProperty("user.dir").ifBlankUse("unknown"),
)
