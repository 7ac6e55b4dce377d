package ui.language

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.bus.RxBus
import app.events.LanguageChangedEvent
import app.ui.util.LanguageNames
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import com.cydalia.ncc.NccSingleTextItem
import faq.model.common.uitoolkit.R
import nb.common.config.AppVariant
import nb.features.overview.MainFragmentActivity
import nb.features.overview.OverviewActivity
import nb.features.profiletab.settings.language.view.LanguageSettingsActivity
import nb.features.support.view.SupportFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.ProgramHost
import testsupport.loadPermissions
import testsupport.signIn
import java.util.Locale

/**
 * The Finnish app offers English, Finnish and Swedish with the language in use checked, and a tap switches the app
 * to the chosen one; the open screens are recreated, and the support tab open behind them still shows its widgets.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = NbApplicationNdhmfi::class)
class LanguageFragmentTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun prepare() = ProgramHost.prepare()
    }

    private val deviceLocale = Locale.getDefault()
    private val user = BankApiServer.reset().let { TestUser.create() }

    @After
    fun stop() {
        stopKoin()
        Locale.setDefault(deviceLocale)
    }

    private fun shown(view: View): List<View> = if (!view.isShown) emptyList()
    else listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it)) } } ?: emptyList())

    private fun texts(root: View) = shown(root).filterIsInstance<TextView>().map { it.text.toString() }

    private fun waitFor(what: String, root: () -> View, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        ProgramHost.rethrowUncaught()
        assertTrue("$what not shown: ${texts(root())}", done())
    }

    private fun tap(view: View) {
        generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun choosingSwedishSwitchesTheApp() {
        // Activities that earlier tests in this JVM left alive would be recreated by the language change too.
        (RxBus.javaClass.getDeclaredField("subscriptions").apply { isAccessible = true }.get(RxBus) as Map<*, *>).keys
            .filterIsInstance<Activity>().forEach(RxBus::unregister)
        signIn(user.customerId)
        loadPermissions()
        val controller = Robolectric.buildActivity(OverviewActivity::class.java).setup()
        val overview = controller.get()
        val content = { controller.get().supportFragmentManager.findFragmentById(R.id.navigation_content_frame) }
        val widgets = { listOf(R.string.MySupport_CallCustomerService_Widget_Title, R.string.MySupport_BookMeeting_Widget_Title).map { controller.get().getString(it) } }
        // The support tab with its contact widgets; its messages row opens the inbox on a screen of its own, with the tab bar.
        overview.bottomNavView!!.bottomNav.let { it.selectedItemId = it.menu.getItem(3).itemId }
        waitFor("the support widgets", { overview.window.decorView }) { content() is SupportFragment && texts(overview.window.decorView).containsAll(widgets()) }
        tap(shown(overview.window.decorView).filterIsInstance<TextView>().first { it.text == overview.getString(R.string.MySupport_Chat_Widget_Messages_Link) })
        val inbox = Robolectric.buildActivity(MainFragmentActivity::class.java, shadowOf(overview).nextStartedActivity).setup().get()
        // There the profile tab, and its language row.
        inbox.bottomNavView!!.bottomNav.let { it.selectedItemId = it.menu.getItem(4).itemId }
        val label = inbox.getString(R.string.G_Household_Language_Mobile)
        val languageRow = { shown(inbox.window.decorView).filterIsInstance<TextView>().firstOrNull { it.text.startsWith(label) } }
        waitFor("the language row", { inbox.window.decorView }) { languageRow() != null }
        tap(languageRow()!!)
        val started = shadowOf(inbox).nextStartedActivity
        assertEquals(LanguageSettingsActivity::class.java.name, started.component!!.className)
        val settings = Robolectric.buildActivity(LanguageSettingsActivity::class.java, started).setup().get()
        val list = settings.findViewById<RecyclerView>(nb.features.profiletab.R.id.settings_fragment_submenu_list)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val rows = (0 until list.childCount).map { list.getChildAt(it) as NccSingleTextItem }

        val names = listOf(1, 2, 4).map { LanguageNames.getLanguageName(settings, it) }
        assertEquals(names, rows.map { it.primaryText.toString() })
        assertEquals(listOf(true, false, false), rows.map { it.itemChecked })
        val events = RxBus.relay.skip(1).filter { it is LanguageChangedEvent }.test()
        rows[2].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(4, GlobalContext.get().get<AppVariant>().language)
        assertEquals(Locale("sv", "FI"), Locale.getDefault())
        events.assertValueCount(1)

        // The open screens are recreated; the overview's support tab still shows its widgets.
        val recreated = controller.get()
        assertNotSame(overview, recreated)
        waitFor("the support widgets again", { recreated.window.decorView }) { content() is SupportFragment && texts(recreated.window.decorView).containsAll(widgets()) }
    }
}
