package accessibility

import android.Manifest
import android.accessibilityservice.AccessibilityServiceInfo
import android.content.ComponentName
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.accessibility.AccessibilityManager
import androidx.fragment.app.DialogFragment
import app.dradario.DradaRioDialog
import app.dradario.GeoblockScreen
import app.dradario.OngoingCallBlockDialog
import app.dradario.RootedDeviceScreen
import app.remoteconfig.RemoteConfigKey
import app.session2.AvailabilityGate
import bankapi.BankApiServer
import com.cydalia.nb.NbApplicationNdhmfi
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import nb.features.launcher.OnboardingActivity
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.util.ReflectionHelpers
import testsupport.ComposeNodes

/**
 * An enabled accessibility service that the bank's remote blacklist names and that came from an untrusted
 * store blocks the app: the program's welcome page shows the malware dialog naming the service. So do the other
 * detected conditions: an IP geo-block answer of the bank, a rooted device, an ongoing phone call.
 */
@RunWith(RobolectricTestRunner::class)
class AccessibilityServiceBlockingNotifierTest {

    private val app = RuntimeEnvironment.getApplication()
    private var shown: DialogFragment? = null

    // The root check runs once per process; each test starts without an answer and forgets its own.
    @Before
    fun forgetRootCheck() = ReflectionHelpers.setStaticField(AvailabilityGate::class.java, "subject", null)

    @After
    fun stop() {
        shown?.dismissNow()
        ComposeNodes.idle()
        stopKoin()
        BankApiServer.stop()
        remoteConfig(emptyMap()) // the stand-in lives as long as the process
        forgetRootCheck()
    }

    /** The program on the Remote Config stand-in, which first activates [values] as a fetch from the config server would. */
    private fun startProgram(values: Map<String, String> = emptyMap()) {
        remoteConfig(values)
        startKoin { androidContext(app); modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }) }
    }

    private fun remoteConfig(values: Map<String, String>) {
        FirebaseRemoteConfig.f(ConfigFetchHandler.FetchResponse.forBackendUpdatesFetched(ConfigContainer(values)))
        FirebaseRemoteConfig.getInstance().activate()
    }

    /** Opens the program's welcome page and waits (doing [meanwhile]) until it shows a blocking dialog. */
    private fun awaitBlockingDialog(meanwhile: () -> Unit = {}): DialogFragment {
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        val deadline = System.currentTimeMillis() + 10_000
        fun dialog() = activity.supportFragmentManager.findFragmentByTag("usage_blocking_dialog_tag") as? DialogFragment
        while (dialog()?.view == null && System.currentTimeMillis() < deadline) {
            meanwhile()
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return dialog()!!.also { shown = it }
    }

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
        // The remote config's blacklist of accessibility services.
        startProgram(mapOf("blacklisted_accessibility_service" to """{"blacklist":["com.reader"],"trusted_sources":["com.android.vending"]}"""))

        val dialog = awaitBlockingDialog()
        assertTrue(dialog is DradaRioDialog)
        val texts = ComposeNodes.texts(dialog.requireView())
        assertTrue(texts.toString(), "Error malwareblock: Screen Reader" in texts)
    }

    @Test
    fun geoBlockAnswerOfTheBankShowsTheGeoblockScreen() {
        // The bank's edge refuses the device's country; the welcome page's first requests get its answer.
        BankApiServer.start()
        BankApiServer.reset().geoBlocked = true
        startProgram()
        assertTrue(awaitBlockingDialog() is GeoblockScreen)
    }

    @Test
    fun rootedDeviceShowsTheRootedDeviceWarning() {
        ShadowBuild.setTags("test-keys")
        startProgram()
        val dialog = awaitBlockingDialog()
        assertTrue(dialog is RootedDeviceScreen)
        assertEquals(1, dialog.requireArguments().getInt("priority-key"))
    }

    @Test
    fun ongoingCallShowsTheCallBlockDialog() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        startProgram(mapOf(RemoteConfigKey.ONGOING_CALL_NOTIFICATION.key to "true"))
        val telephony = shadowOf(app.getSystemService(TelephonyManager::class.java))
        assertTrue(awaitBlockingDialog { telephony.setCallState(TelephonyManager.CALL_STATE_OFFHOOK) } is OngoingCallBlockDialog)
    }
}
