package device.info

import i7.b_2
import logging.ifBlankUse

/**
 * Every default is read when an instance is built without that argument, so each instance reflects
 * the properties at that moment.
 */
data class SystemPropertiesInfoData(
    @b_2("z1") val classPath: String = System.getProperty("java.class.path").ifBlankUse("unknown"),
    @b_2("z2") val fileSeparator: String = System.getProperty("file.separator").ifBlankUse("unknown"),
    @b_2("z3") val javaHome: String = System.getProperty("java.home").ifBlankUse("unknown"),
    @b_2("z4") val javaIoTmpdir: String = System.getProperty("java.io.tmpdir").ifBlankUse("unknown"),
    @b_2("z5") val javaLibraryPath: String = System.getProperty("java.library.path").ifBlankUse("unknown"),
    @b_2("z6") val javaSpecificationName: String = System.getProperty("java.specification.name").ifBlankUse("unknown"),
    @b_2("z7") val javaSpecificationVendor: String = System.getProperty("java.specification.vendor").ifBlankUse("unknown"),
    @b_2("z8") val javaSpecificationVersion: String = System.getProperty("java.specification.version").ifBlankUse("unknown"),
    @b_2("z9") val javaVendor: String = System.getProperty("java.vendor").ifBlankUse("unknown"),
    @b_2("z10") val javaVendorUrl: String = System.getProperty("java.vendor.url").ifBlankUse("unknown"),
    @b_2("z11") val javaVmName: String = System.getProperty("java.vm.name").ifBlankUse("unknown"),
    @b_2("z12") val javaVmSpecificationName: String = System.getProperty("java.vm.specification.name").ifBlankUse("unknown"),
    @b_2("z13") val javaVmSpecificationVendor: String = System.getProperty("java.vm.specification.vendor").ifBlankUse("unknown"),
    @b_2("z14") val javaVmSpecificationVersion: String = System.getProperty("java.vm.specification.version").ifBlankUse("unknown"),
    @b_2("z15") val javaVmVendor: String = System.getProperty("java.vm.vendor").ifBlankUse("unknown"),
    @b_2("z16") val javaVmVersion: String = System.getProperty("java.vm.version").ifBlankUse("unknown"),
    @b_2("z17") val lineSeparator: String = System.getProperty("line.separator").ifBlankUse("unknown"),
    @b_2("z18") val osArch: String = System.getProperty("os.arch").ifBlankUse("unknown"),
    @b_2("z19") val osName: String = System.getProperty("os.name").ifBlankUse("unknown"),
    @b_2("z20") val osVersion: String = System.getProperty("os.version").ifBlankUse("unknown"),
    @b_2("z21") val pathSeparator: String = System.getProperty("path.separator").ifBlankUse("unknown"),
    @b_2("z22") val userDir: String = System.getProperty("user.dir").ifBlankUse("unknown"),
)
