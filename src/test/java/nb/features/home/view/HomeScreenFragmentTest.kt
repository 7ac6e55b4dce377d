package nb.features.home.view

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import nb.features.overview.OverviewActivity
import org.junit.After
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
import java.time.Duration

/** A signed-in customer's overview opens on the home screen, which lists the customer's accounts. */
@RunWith(RobolectricTestRunner::class)
class HomeScreenFragmentTest {

    @After
    fun stop() = stopKoin()

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { i -> view.getChildAt(i)?.let(::texts).orEmpty() }
        view is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    @Test
    fun overviewOpensOnTheHomeScreenWithTheAccounts() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        val app = RuntimeEnvironment.getApplication()
        startKoin { androidContext(app); modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }) }
        testsupport.signIn(user.customerId)

        val activity = Robolectric.buildActivity(OverviewActivity::class.java).setup().get()
        val deadline = System.currentTimeMillis() + 15_000
        while (user.savings.number !in texts(activity.window.decorView) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5))
        }
        val shown = texts(activity.window.decorView)
        assertTrue(activity.supportFragmentManager.fragments.any { it is HomeScreenFragment })
        assertTrue(shown.toString(), user.current.number in shown && user.savings.number in shown)
    }
}
