package nb.features.tink_common.enrol.view

import android.content.Intent
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import com.google.gson.JsonParser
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
import org.robolectric.shadows.ShadowDialog
import testsupport.ComposeNodes
import testsupport.signIn

/** Disconnecting a connected bank removes its Tink credential at the bank. */
@RunWith(RobolectricTestRunner::class)
class TinkRemoveCredentialActivityTest {

    @After
    fun tearDown() {
        stopKoin()
        BankApiServer.stop()
    }

    @Test
    fun disconnectingABankRemovesItsCredential() {
        BankApiServer.start()
        val state = BankApiServer.reset()
        val user = TestUser.create()
        state.addRecord(user.customerId, "tink-credentials", JsonParser.parseString(
            """{"provider_id":"other-bank-fi","provider_name":"other-bank-fi","status":"UPDATED"}""").asJsonObject)
        val app = RuntimeEnvironment.getApplication()
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        startKoin {
            androidContext(app)
            modules(modules)
        }
        signIn(user.customerId)
        // As the consent screen's "disconnect bank" opens it (TinkConsentFragment).
        val activity = Robolectric.buildActivity(TinkRemoveCredentialActivity::class.java, Intent(app, TinkRemoveCredentialActivity::class.java)).setup().get()
        val root = activity.window.decorView
        for (i in 0 until 100) {
            if ("Other Bank" in ComposeNodes.texts(root)) break
            Thread.sleep(20)
        }
        val shown = ComposeNodes.texts(root)
        check("Other Bank" in shown) { "connections not listed, shown: $shown" }
        ComposeNodes.click(root, "Other Bank")
        val dialog = ShadowDialog.getLatestDialog()!!.window!!.decorView
        ComposeNodes.click(dialog, "Household disconnect")
        for (i in 0 until 100) {
            if (state.records(user.customerId, "tink-credentials").isEmpty()) break
            ComposeNodes.idle()
            Thread.sleep(20)
        }

        assertEquals(emptyList<String>(), state.records(user.customerId, "tink-credentials").keys.toList())
        ComposeNodes.close(activity)
    }
}
