package app.analytics2

import app.common.bus.RxBus
import com.cydalia.nb.NdhmfiVariant
import com.tealium.library.Tealium
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job W1: screens and taps are tracked through Tealium; a tap goes out with the screen it leads to. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {

    private val submitted = mutableListOf<TrackingEvent>()

    @Before
    fun startAnalytics() {
        // As the app's start-up definitions join them: the variant, the Tealium tracker, then Analytics.instance.
        val app = RuntimeEnvironment.getApplication()
        val variant = NdhmfiVariant(app, app.getSharedPreferences("user", 0), app.getSharedPreferences("app", 0))
        val tracker = TealiumTracker(variant, app, RxBus, object : TrackingListener {
            override fun onEventSubmitted(event: TrackingEvent) { submitted += event }
            override fun onEventUpdated(event: TrackingEvent?, updatedEvent: TrackingEvent?, type: String?) {}
        })
        Analytics.instance = Analytics(tracker)
    }

    @After
    fun stopAnalytics() {
        Analytics.instance = null
    }

    private fun sent() = Tealium.getInstance("Android1").tracked

    @Test
    fun tapIsSentWithTheNextScreenView() {
        Analytics.tracker.trackView("/accounts", null, "Accounts")
        Analytics.tracker.trackButton("Pay")
        Analytics.tracker.trackView("/payments", null, "Payments")
        val view = sent().last()
        assertEquals("view" to "/payments", view.type to view.title)
        assertEquals("/accounts", view.data["wa_screen_uri_referring"])
        assertEquals("Pay", view.data["wa_event_element"])
        assertEquals("link", view.data["wa_event_event"])
        assertEquals(listOf("/accounts", "/payments"), submitted.map { it.path })
    }

    @Test
    fun nothingIsTrackedWithoutAnInstance() {
        Analytics.instance = null
        val before = sent().size
        Analytics.tracker.trackView("/accounts", null, "Accounts")
        assertEquals(before, sent().size)
    }
}
