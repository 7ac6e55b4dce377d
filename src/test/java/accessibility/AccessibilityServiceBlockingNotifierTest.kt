package accessibility

import accessibility.service.AccessibilityServiceProvider
import accessibility.service.TrustedServiceResolver
import android.accessibilityservice.AccessibilityServiceInfo
import android.content.ComponentName
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.view.accessibility.AccessibilityManager
import app.events.BlockingState
import app.remoteconfig.ItemStore
import app.remoteconfig.RemoteConfigKey
import com.cydalia.nb.NdhmfiVariant
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import logging.NonFatalLogger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/** Job V1: an enabled accessibility service from an untrusted installer blocks the app, named by its label. */
@RunWith(RobolectricTestRunner::class)
class AccessibilityServiceBlockingNotifierTest {

    private val app = RuntimeEnvironment.getApplication()
    private val logged = mutableListOf<Throwable>()
    private val blacklist = MutableStateFlow("""{"blacklist":["com.reader"],"trusted_sources":["com.android.vending"]}""")

    private val remoteConfig = object : ItemStore() {
        override fun getKey(key: RemoteConfigKey) = ""
        override fun getTimestamp(key: RemoteConfigKey) = 0L
        override fun isEnabled(key: RemoteConfigKey) = false
        override fun clear() {}
        override fun getStorage() = blacklist
        override fun isExpired(key: RemoteConfigKey) = false
    }

    private fun installService(packageName: String, label: String, installer: String): AccessibilityServiceInfo {
        val appInfo = ApplicationInfo().apply { this.packageName = packageName; nonLocalizedLabel = label }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { this.packageName = packageName; applicationInfo = appInfo })
        shadowOf(app.packageManager).setInstallSourceInfo(packageName, installer, installer)
        val resolve = ResolveInfo().apply { serviceInfo = ServiceInfo().apply { this.packageName = packageName; name = "$packageName.Svc"; applicationInfo = appInfo } }
        return AccessibilityServiceInfo().also {
            ReflectionHelpers.setField(it, "mResolveInfo", resolve)
            ReflectionHelpers.setField(it, "mComponentName", ComponentName(packageName, "$packageName.Svc"))
        }
    }

    private fun blockingState(vararg enabled: AccessibilityServiceInfo): BlockingState? = runBlocking {
        shadowOf(app.getSystemService(AccessibilityManager::class.java)).setEnabledAccessibilityServiceList(enabled.toList())
        val variant = NdhmfiVariant(app, app.getSharedPreferences("user", 0), app.getSharedPreferences("app", 0))
        val logger = object : NonFatalLogger { override fun log(t: Throwable) { logged += t } }
        val provider = AccessibilityServiceProvider(logger, app, remoteConfig, json2.j_2(), variant)
        withTimeout(5_000) { AccessibilityServiceBlockingNotifier(provider, remoteConfig).state.first() }
    }

    @Test
    fun untrustedServiceBlocksWithItsLabel() {
        val state = blockingState(installService("com.reader.sideloaded", "Screen Reader", "com.unknown.store"))
        assertEquals(BlockingState.AccessibilityBlocking("Screen Reader"), state)
        assertEquals("[com.reader.sideloaded/.Svc, Screen Reader]", (logged.single() as logging.ServiceNameEvent).serviceName)
    }

    @Test
    fun trustedOrNoServiceDoesNotBlock() {
        assertNull(blockingState(installService("com.reader.store", "Store Reader", "com.android.vending")))
        assertNull(blockingState())
    }

    @Test
    fun brokenBlacklistFallsBackToNothingBlocked() {
        blacklist.value = "not json"
        assertNull(blockingState(installService("com.reader.sideloaded", "Screen Reader", "com.unknown.store")))
    }
}
