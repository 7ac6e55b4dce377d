package app.cydalia.internal

import android.Manifest
import android.content.Intent
import bankapi.BankApiServer
import bankapi.MessageRoutes
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import com.google.gson.JsonObject
import faq.model.common.uitoolkit.R
import nb.features.support.view.deeplink.SupportDeeplinkActivity
import org.junit.After
import org.junit.Assert.assertEquals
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
import testsupport.ComposeNodes
import testsupport.loadPermissions
import testsupport.signIn

/** The support deep link opens the call page; starting the call books it at the bank and dials the number the bank gives. */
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
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        // The bank allows this customer calls; the sign-in loads the session's permissions (app.login.LoginPermissionsProvider).
        BankApiServer.state.records(user.customerId, "permissions")["COMMUNICATIONS_CALLS_WRITE"] = JsonObject()
        startKoin { androidContext(app); modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }) }
        signIn(user.customerId)
        loadPermissions()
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
