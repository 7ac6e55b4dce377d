package accessibility

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.ComponentName
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.Looper
import android.view.accessibility.AccessibilityManager
import app.dradario.DradaRioDialog
import app.remoteconfig.ItemStore
import app.remoteconfig.RemoteConfigKey
import com.cydalia.nb.NbApplicationNdhmfi
import kotlinx.coroutines.flow.flowOf
import nb.features.launcher.OnboardingActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import testsupport.ComposeNodes

/**
 * Job V1: an enabled accessibility service that the bank's remote blacklist names and that came from an untrusted
 * store blocks the app: the program's welcome page shows the malware dialog naming the service.
 */
@RunWith(RobolectricTestRunner::class)
class AccessibilityServiceBlockingNotifierTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = stopKoin()

    @Test
    fun untrustedServiceBlocksTheAppWithItsName() {
        val appInfo = ApplicationInfo().apply { packageName = "com.reader.sideloaded"; nonLocalizedLabel = "Screen Reader" }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = appInfo.packageName; applicationInfo = appInfo })
        shadowOf(app.packageManager).setInstallSourceInfo(appInfo.packageName, "com.unknown.store", "com.unknown.store")
        val service = AccessibilityServiceInfo().also {
            ReflectionHelpers.setField(it, "mResolveInfo", ResolveInfo().apply {
                serviceInfo = ServiceInfo().apply { packageName = appInfo.packageName; name = "Svc"; applicationInfo = appInfo }
            })
            ReflectionHelpers.setField(it, "mComponentName", ComponentName(appInfo.packageName, "Svc"))
        }
        shadowOf(app.getSystemService(AccessibilityManager::class.java)).setEnabledAccessibilityServiceList(listOf(service))
        // The remote config's blacklist of accessibility services (the raw JSON its storage gives).
        val remoteConfig = object : ItemStore() {
            override fun getKey(key: RemoteConfigKey) = ""
            override fun getTimestamp(key: RemoteConfigKey) = 0L
            override fun isEnabled(key: RemoteConfigKey) = false
            override fun clear() {}
            override fun getStorage() = flowOf("""{"blacklist":["com.reader"],"trusted_sources":["com.android.vending"]}""")
            override fun isExpired(key: RemoteConfigKey) = false
        }
        startKoin {
            androidContext(app); allowOverride(true)
            modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) } + module { single<ItemStore> { remoteConfig } })
        }

        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        val deadline = System.currentTimeMillis() + 10_000
        fun dialog() = activity.supportFragmentManager.findFragmentByTag("usage_blocking_dialog_tag") as? DradaRioDialog
        while (dialog()?.view == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val texts = ComposeNodes.texts(dialog()!!.requireView())
        assertTrue(texts.toString(), "Error malwareblock: Screen Reader" in texts)
        dialog()!!.dismissNow()
        ComposeNodes.idle()
    }
}
