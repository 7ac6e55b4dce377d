/*
 * Runs one of five small actions chosen by kind, casting target to the type that action expects; a
 * target of the wrong type fails with ClassCastException. Kinds 0 to 3 each read or reset one
 * piece of state, and any other kind returns the device hash, computing and caching it when
 * absent.
 */
package app.cookies

import android.net.ConnectivityManager
import app.bridge2.BankDetailsView
import app.bridge2.ChartState
import app.bridge2.InstanceState
import app.bridge2.ServiceComponents
import app.device.DeviceHashProvider
import app.logging3.ListPagingHelper
import device.info.DeviceInfoCheck
import device.info.DeviceInfoCollector
import directdebit.SignedAgreementConsumer

class StateLambda(private val kind: Int, private val target: Any?) : Function0<Any?> {
    override fun invoke(): Any? {
        when (this.kind) {
            0 -> {
                return ((target as SignedAgreementConsumer).target as BankDetailsView).context.getSharedPreferences("XqKZ4MS3pZ7yUUEsEgKc", 0)!!
            }
            1 -> {
                // True only while the chart's state is STOPPING.
                return ((target as ChartState).state === InstanceState.STOPPING)
            }
            2 -> {
                val dhp = target as DeviceHashProvider
                // Marks the provider as loaded and wipes every cached hash input, so the next hash
                // request recomputes it.
                dhp.loaded.set(true)
                dhp.apkRecords.clear()
                dhp.apkHashesDirty = false
                dhp.signatureHashes.clear()
                dhp.cachedHash = null
                return Unit
            }
            3 -> {
                val serviceComponents = (target as DeviceInfoCheck).components as ServiceComponents
                val connectivityService = serviceComponents.deviceContext.context.getSystemService("connectivity") as ConnectivityManager
                val activeRecord = connectivityService!!.activeNetworkInfo
                return ListPagingHelper.ifBlankUse(activeRecord?.getTypeName(), "none")
            }
            else -> {
                val dhp = ((target as DeviceInfoCollector).components as ServiceComponents).preferencesStore.deviceHashProvider()
                var ret: String? = null
                // Holding the lock on unitValue across the check and fill stops two callers that
                // lock it from both computing the wallpaper hash.
                synchronized(dhp.unitValue) {
                    ret = dhp.cachedHash
                    if (ret == null) {
                        ret = dhp.getWallpaperHash()
                        dhp.cachedHash = ret
                    }
                }
                return ret
            }
        }
    }
}
