package app.settings

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.auth.token.AuthToken
import app.auth.storage.EncryptedAuthContextStore
import app.auth.storage.PlaybackStore
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import items.SettingsItem
import nb.features.profiletab.settings.SettingsNavigationActivity
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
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

/** Job O3: the app settings list their entries, and an entry opens its settings screen. */
@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() { stopKoin(); BankApiServer.stop() }

    private fun texts(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun settingsListEntriesAndOpenShakeToLogout() {
        BankApiServer.start().also { BankApiServer.reset() }
        val token = BankApiServer.signIn.signInDirectly(TestUser.create().customerId).accessToken
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        startKoin {
            androidContext(app); allowOverride(true)
            // Robolectric has no Android keystore for the encrypted preferences.
            modules(modules + module { single<PlaybackStore> { EncryptedAuthContextStore(app.getSharedPreferences("auth", 0)) } })
        }
        GlobalContext.get().get<session.SessionManager>().storeToken(AuthToken(token, tokenType = "Bearer", hashedUserId = "u"))

        val intent = Intent(app, SettingsNavigationActivity::class.java).putExtra("settings_navigation_extra_view_name", "settings")
        val activity = Robolectric.buildActivity(SettingsNavigationActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        val entries = listOf(SettingsItem.NOTIFICATIONS_SETTINGS, SettingsItem.PERSONAL_CODE, SettingsItem.MY_ENROLMENTS,
            SettingsItem.SHAKE_TO_LOGOUT, SettingsItem.LANGUAGE_SETTINGS).map { app.getString(it.titleRes) }
        val deadline = System.currentTimeMillis() + 10_000
        while (!texts(root).map { it.text.toString() }.containsAll(entries) && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(texts(root).map { it.text.toString() }.toString(), texts(root).map { it.text.toString() }.containsAll(entries))

        var row: View = texts(root).first { it.text.toString() == app.getString(SettingsItem.SHAKE_TO_LOGOUT.titleRes) }
        while (row !is com.cydalia.ncc.NccSingleTextItem) row = row.parent as View
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(activity.findViewById<View>(nb.features.shaketologout.R.id.shake_switch))
    }
}
