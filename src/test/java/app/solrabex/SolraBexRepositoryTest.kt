package app.solrabex

import app.billing.UpdateLimitRequest
import com.cydalia.nb.NdhmfiVariant
import bankapi.BankApiServer
import bankapi.TestUser
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.coroutines.runBlocking
import model.serial.JsonDecoder
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import retrofit2.Retrofit
import java.math.BigDecimal

/** Job F9: the payment limit screens read the daily limit and set a limit through the transaction-limits service. */
@RunWith(RobolectricTestRunner::class)
class SolraBexRepositoryTest {

    private lateinit var repository: AnalyticsTracker

    @Before
    fun setUp() {
        val baseUrl = BankApiServer.start()
        BankApiServer.reset()
        val token = BankApiServer.signIn.signInDirectly(TestUser.create().customerId).accessToken
        val client = OkHttpClient.Builder()
            .addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer $token").build()) }
            .build()
        val api = Retrofit.Builder().baseUrl(baseUrl).client(client)
            .addConverterFactory(JsonDecoder().asConverterFactory("application/json".toMediaType()))
            .build().create(SolraBexApi::class.java)
        val app = RuntimeEnvironment.getApplication()
        repository = SolraBexRepository(api, NdhmfiVariant(app, app.getSharedPreferences("user", 0), app.getSharedPreferences("app", 0)))
    }

    @After
    fun tearDown() = BankApiServer.stop()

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
