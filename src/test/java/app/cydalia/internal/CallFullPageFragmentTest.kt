package app.cydalia.internal

import android.Manifest
import android.content.Intent
import bankapi.BankApiServer
import bankapi.MessageRoutes
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import faq.model.common.uitoolkit.R
import nb.common.networking.rest.AuthenticatingRetrofit
import nb.features.support.view.deeplink.SupportDeeplinkActivity
import org.junit.After
import org.junit.Assert.assertEquals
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
import retrofit2.Retrofit
import app.ui6.ScreenTracker
import session.SessionManager
import app.common.features.FeatureFlags
import permissions.UserAuthorisationPermissions
import permissions2.PermissionRules
import java.lang.reflect.Proxy
import testsupport.ComposeNodes
import testsupport.signedInRetrofit

/** Job M4: the support deep link opens the call page; starting the call books it at the bank and dials the number the bank gives. */
@RunWith(RobolectricTestRunner::class)
class CallFullPageFragmentTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() {
        stopKoin()
        BankApiServer.stop()
    }

    @Test
    fun startCallDialsTheBookedLine() {
        val baseUrl = BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        val retrofit = signedInRetrofit(baseUrl, user.customerId)
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        startKoin {
            androidContext(app)
            modules(modules + module {
                single<Retrofit>(AuthenticatingRetrofit.create(true)) { retrofit }
                // The rules the bank gave this user at sign-in: calls allowed.
                single { UserAuthorisationPermissions(get<FeatureFlags>()) { PermissionRules(listOf("COMMUNICATIONS_CALLS_WRITE")) } }
                // The signed-in session: the app's session manager needs the Android key store, which Robolectric lacks.
                single<SessionManager> {
                    Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SessionManager::class.java)) { _, m, _ ->
                        if (m.name == "isActive") true else throw UnsupportedOperationException(m.name)
                    } as SessionManager
                }
                // The base activity's screen tracker is that session manager (app.features.CallbackDefinitions, in an arm
                // of app.modules.AppModuleDefinition that no loaded module holds); the inactivity clock plays no part here.
                single<ScreenTracker> {
                    object : ScreenTracker {
                        override fun onActivityPaused() = Unit
                        override fun onActivityResumed() = Unit
                        override fun onUserInteraction() = Unit
                        override fun onTimeoutWarningDismissed() = Unit
                        override fun onMeetingConnected() = Unit
                    }
                }
            })
        }
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)

        val link = Intent(app, SupportDeeplinkActivity::class.java).putExtra("is_deep_link_flag", true)
            .putExtra("service_type", "goto_true_calling").putExtra("navigationId", "entrance-7")
        val activity = Robolectric.buildActivity(SupportDeeplinkActivity::class.java, link).setup().get()
        val root = activity.window.decorView
        val start = activity.getString(R.string.MySupport_CallFullPage_StartCall)
        for (i in 0 until 100) {
            if (start in ComposeNodes.texts(root)) break
            Thread.sleep(20)
        }
        ComposeNodes.click(root, start)
        var dialled: Intent? = null
        for (i in 0 until 200) {
            dialled = shadowOf(app).nextStartedActivity
            if (dialled != null) break
            ComposeNodes.idle()
            Thread.sleep(10)
        }
        val booked = BankApiServer.state.records(user.customerId, "pre-authenticated-calls").values.single()
        assertEquals("entrance-7", booked.get("entrance_id").asString)
        assertEquals(Intent.ACTION_CALL, dialled!!.action)
        assertEquals("tel:${MessageRoutes.SERVICE_NUMBER},${booked.get("access_code").asString}", dialled.dataString)
        ComposeNodes.close(activity)
    }
}
