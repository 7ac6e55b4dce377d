/*
 * Produces one of three values chosen by kind, with source cast to the type that branch needs.
 * Kind 0 returns Z_2.a(), kind 1 reads one Long entry from a preferences file, and any other kind
 * lists the device's network interfaces with one IPv4 and one IPv6 address for each.
 */
package app.functions

import M0.Z_2
import app.bridge2.DeviceContext
import app.device.KeyedPreferenceStore
import device.info.DeviceInfoCheck
import device.info.NetInterfaceInfo
import app.logging3.ErrorType
import app.logging3.logTag
import app.debug.SystemUtils
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.NetworkInterface
import java.util.Collections

@Suppress("ktlint:standard:function-naming", "ReturnCount")
internal class SwitchedProviderLambda(
    private val kind: Int,
    private val source: Any,
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> (source as Z_2).a()
            1 -> {
                val store = source as KeyedPreferenceStore
                val deviceContext = store.context as DeviceContext
                val fileKey = store.key as String
                val sharedPreferences = deviceContext.appContext.getSharedPreferences(fileKey, 0)
                // Returns the first entry whose value is a Long as Pair(key, value), or null if
                // the file holds none; entries of other types are skipped. When there are several
                // Long entries, the one returned depends on the map's iteration order.
                sharedPreferences.all.entries.mapNotNull { entry ->
                    val key = entry.key
                    val value = entry.value
                    if (value is Long) Pair(key, value) else null
                }.firstOrNull()
            }
            else -> {
                val check = source as DeviceInfoCheck
                try {
                    arrayListOf<NetInterfaceInfo>().apply {
                        // Each interface gets its first IPv4 and first IPv6 address, or "unknown"
                        // if it has none. The IPv6 text is cut at "%", so "fe80::1%wlan0" becomes
                        // "fe80::1".
                        addAll(
                            Collections.list(NetworkInterface.getNetworkInterfaces()).map { ni ->
                                NetInterfaceInfo(
                                    name = ni.name,
                                    i4 =
                                        Collections.list(ni.inetAddresses).firstOrNull { address -> address is Inet4Address }?.hostAddress
                                            ?: "unknown",
                                    i6 =
                                        Collections.list(ni.inetAddresses).firstOrNull { address -> address is Inet6Address }?.hostAddress?.split(
                                            "%",
                                        )?.first() ?: "unknown",
                                )
                            },
                        )
                    }
                } catch (
                    @Suppress("TooGenericExceptionCaught") e: Exception,
                ) {
                    if (SystemUtils.debugEnabled) {
                        logTag(check)
                        for (line in "Error while reading data from \"ip addr show\" command".lines()) {
                            // lines are not written anywhere
                        }
                    }
                    // Any exception while enumerating is reported as NET_CFG_CONTENT_ERROR, and
                    // the caller gets an empty list rather than a partial one, because the mapped
                    // list is added only after every interface has been read.
                    check.reportError(e, ErrorType.NET_CFG_CONTENT_ERROR)
                    emptyList()
                }
            }
        }
    }
}
