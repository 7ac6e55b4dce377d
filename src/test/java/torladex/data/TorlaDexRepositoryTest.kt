package torladex.data

import android.os.Looper
import app.common.bus.RxBus
import app.events.AgreementSwitchedEvent
import app.events.LogoutEvent
import app.torladex.TorlaDexStatus
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import torladex.HealthStatus
import java.time.LocalDateTime

/** Job K5: the financial-health status is loaded once, kept, and fetched again on refresh, logout or agreement switch. */
@RunWith(RobolectricTestRunner::class)
class TorlaDexRepositoryTest {

    private val prefixes = mutableListOf<String>()
    private var failing = false

    private val api = object : TorlaDexApi {
        override suspend fun fetchStatus(prefix: String): TorlaDexStatus {
            if (failing) throw java.io.IOException("offline")
            prefixes += prefix
            return TorlaDexStatus(true, prefixes.size, 0, 0, 1, HealthStatus.IN_PROGRESS, LocalDateTime.now(), 3)
        }
    }

    private val repository = TorlaDexRepository(api, RxBus)

    @Test
    fun statusIsCachedUntilRefreshOrBusEvent() = runBlocking {
        val first = repository.loadStatus(false)
        assertSame(first, repository.loadStatus(false))
        assertEquals(listOf("financial-health/v1"), prefixes)
        assertEquals(2, repository.loadStatus(true).completed)
        RxBus.post(LogoutEvent(LogoutEvent.Reason.SCHEDULED))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, repository.loadStatus(false).completed)
        RxBus.post(AgreementSwitchedEvent())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(4, repository.loadStatus(false).completed)
    }

    @Test
    fun failedFetchIsNotCached() = runBlocking {
        failing = true
        assertEquals("offline", runCatching { repository.loadStatus(false) }.exceptionOrNull()?.message)
        failing = false
        assertEquals(1, repository.loadStatus(false).completed)
    }
}
