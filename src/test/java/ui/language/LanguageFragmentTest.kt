package ui.language

import android.content.SharedPreferences
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.common.bus.RxBus
import app.events.LanguageChangedEvent
import app.ui.util.LanguageNames
import com.cydalia.ncc.NccSingleTextItem
import com.cydalia.nb.NdhmfiVariant
import navigation.navigationModule
import nb.common.config.AppVariant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Locale

/** Job O4: the Finnish app offers English, Finnish and Swedish with the language in use checked, and a tap switches the app to the chosen one. */
@RunWith(RobolectricTestRunner::class)
class LanguageFragmentTest {

    private val deviceLocale = Locale.getDefault()

    @After
    fun stop() {
        stopKoin()
        Locale.setDefault(deviceLocale)
    }

    @Test
    fun choosingSwedishSwitchesTheApp() {
        val app = RuntimeEnvironment.getApplication()
        val variant = NdhmfiVariant(app, app.getSharedPreferences("user", 0), app.getSharedPreferences("app", 0))
        startKoin {
            modules(navigationModule, module {
                single<AppVariant> { variant }
                single<SharedPreferences> { app.getSharedPreferences("user", 0) }
                single { RxBus }
            })
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            .apply { setTheme(faq.model.common.uitoolkit.R.style.AppTheme) }
        val fragment = LanguageFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(nb.features.profiletab.R.id.settings_fragment_submenu_list)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val rows = (0 until list.childCount).map { list.getChildAt(it) as NccSingleTextItem }

        val names = listOf(1, 2, 4).map { LanguageNames.getLanguageName(app, it) }
        assertEquals(names, rows.map { it.primaryText.toString() })
        assertEquals(listOf(true, false, false), rows.map { it.itemChecked })
        val events = RxBus.relay.skip(1).filter { it is LanguageChangedEvent }.test()
        rows[2].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(4, variant.language)
        assertEquals(Locale("sv", "FI"), Locale.getDefault())
        events.assertValueCount(1)
    }
}
