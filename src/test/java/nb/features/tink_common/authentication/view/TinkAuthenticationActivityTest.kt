package nb.features.tink_common.authentication.view

import android.content.Intent
import android.os.Looper
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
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
import testsupport.signIn

/** Connecting a chosen bank opens Tink Link at the address the bank gives for a new connection to it. */
@RunWith(RobolectricTestRunner::class)
class TinkAuthenticationActivityTest {

    @After
    fun tearDown() {
        stopKoin()
        BankApiServer.stop()
    }

    @Test
    fun chosenBankOpensTinkLink() {
        val baseUrl = BankApiServer.start()
        val state = BankApiServer.reset()
        val user = TestUser.create()
        val app = RuntimeEnvironment.getApplication()
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        startKoin {
            androidContext(app)
            modules(modules)
        }
        signIn(user.customerId)
        // As the bank list opens it for a bank without a connection (TinkProvidersFragment.showProviderDetails).
        val intent = Intent(app, TinkAuthenticationActivity::class.java)
            .putExtra("extra_tink_display_name", "Other Bank")
            .putExtra("extra_tink_provider_name", "other-bank-fi")
            .putExtra("extra_tink_onboarding", true)
        val activity = Robolectric.buildActivity(TinkAuthenticationActivity::class.java, intent).setup().get()
        var started: Intent? = null
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            started = shadowOf(activity).nextStartedActivityForResult?.intent
            if (started != null) break
            Thread.sleep(10)
        }

        val credential = state.records(user.customerId, "tink-credentials").values.single()
        assertEquals("other-bank-fi", credential.get("provider_name").asString)
        assertEquals(baseUrl + "tink/link?credential=" + credential.get("id").asString, started!!.data.toString())
    }
}
