package app.solrabex

import app.billing.UpdateLimitRequest
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import java.math.BigDecimal
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException

/** The payment limit screens read the daily limit and set a limit through the transaction-limits service. */
@RunWith(RobolectricTestRunner::class)
class SolraBexRepositoryTest {

    private lateinit var repository: AnalyticsTracker

    @Before
    fun setUp() {
        BankApiServer.start()
        BankApiServer.reset()
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) })
        }
        testsupport.signIn(TestUser.create().customerId)
        // As the payment limit screens take it.
        repository = GlobalContext.get().get<SolraBexRepository>()
    }

    @After
    fun tearDown() { stopKoin(); BankApiServer.stop() }

    @Test
    fun setLimitIsReadBackAsTheDailyLimit() = runBlocking {
        assertEquals("daily-limit", repository.fetchLimit().name)
        val set = repository.updateLimit("daily-limit", UpdateLimitRequest(BigDecimal("8000")))
        assertEquals(0, BigDecimal("8000").compareTo(set.limit))
        assertEquals(0, BigDecimal("8000").compareTo(repository.fetchLimit().limit))
    }

    @Test
    fun limitAboveTheMaximumIsRefused() = runBlocking {
        val error = runCatching { repository.updateLimit("daily-limit", UpdateLimitRequest(BigDecimal("25000"))) }.exceptionOrNull()
        assertTrue(error is HttpException && error.code() == 400)
        assertEquals(0, BigDecimal("5000").compareTo(repository.fetchLimit().limit))
    }
}
