package app.analytics2

import com.cydalia.nb.NbApplicationNdhmfi
import com.tealium.library.Tealium
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.ProgramHost

/** Screens and taps are tracked through Tealium; a tap goes out with the screen it leads to. */
@RunWith(RobolectricTestRunner::class)
@Config(application = NbApplicationNdhmfi::class)
class AnalyticsTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun prepare() = ProgramHost.prepare()
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun tapIsSentWithTheNextScreenView() {
        // The program's start builds Analytics on its Tealium tracker; screens and buttons call it so.
        Analytics.tracker.trackView("/accounts", null, "Accounts")
        Analytics.tracker.trackButton("Pay")
        Analytics.tracker.trackView("/payments", null, "Payments")
        val view = Tealium.getInstance("Android1").tracked.last()
        assertEquals("view" to "/payments", view.type to view.title)
        assertEquals("/accounts", view.data["wa_screen_uri_referring"])
        assertEquals("Pay", view.data["wa_event_element"])
        assertEquals("link", view.data["wa_event_event"])
    }
}
