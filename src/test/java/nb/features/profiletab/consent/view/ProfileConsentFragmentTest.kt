package nb.features.profiletab.consent.view

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import app.auth.token.AuthToken
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import com.cydalia.ncc.NccSingleTextItem
import nb.common.networking.rest.AuthenticatingRetrofit
import nb.features.profiletab.R
import nb.features.profiletab.settings.SettingsNavigationActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import testsupport.signedInRetrofit

/** Job C5: the profile's consent list opens a consent, and switching it on gives the consent at the bank. */
@RunWith(RobolectricTestRunner::class)
class ProfileConsentFragmentTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() { stopKoin(); BankApiServer.stop() }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun texts(view: View): List<String> = when (view) {
        is android.widget.TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun compoundButton(view: View): CompoundButton? = when (view) {
        is CompoundButton -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { compoundButton(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun switchingOnGivesTheConsent() {
        val baseUrl = BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        startKoin {
            androidContext(app); allowOverride(true)
            modules(modules + module { single<Retrofit>(AuthenticatingRetrofit.create(true)) { signedInRetrofit(baseUrl, user.customerId) } })
        }
        GlobalContext.get().get<session.SessionManager>()
            .storeToken(AuthToken(BankApiServer.signIn.signInDirectly(user.customerId).accessToken, tokenType = "Bearer", hashedUserId = "u"))

        val intent = Intent(app, SettingsNavigationActivity::class.java)
            .putExtra("settings_navigation_extra_view_name", "settings_consent_selection")
        val activity = Robolectric.buildActivity(SettingsNavigationActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.settings_rv)
        val row = {
            list.measure(0, 0); list.layout(0, 0, 1080, 5000)
            list.findViewWithTag<View>("marketing")
        }
        idleUntil { row() != null }
        assertNotNull(texts(activity.window.decorView).toString(), row())
        row()!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val switch = activity.findViewById<NccSingleTextItem>(R.id.customer_consent_status_switch)
        assertNotNull(switch)
        val control = compoundButton(switch)!!
        assertEquals(false, control.isChecked)
        // A user's tap: the screen sends only pressed changes.
        control.isPressed = true
        control.performClick()
        idleUntil { BankApiServer.state.consents[user.customerId]?.get("marketing") != null }

        assertEquals(true, BankApiServer.state.consents[user.customerId]?.get("marketing"))
    }
}
