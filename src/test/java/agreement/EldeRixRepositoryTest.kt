package agreement

import android.os.Looper
import app.cache.task.ClientProvider
import app.common.features.BaseUrlProvider
import app.ui6.CrashReporter
import bankapi.BankApiServer
import bankapi.TestUser
import com.google.gson.JsonObject
import model.serial.JsonDecoder
import nb.common.networking.rest.RetrofitFactory
import network.dateTimeGson
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job C6: the agreement-migration status comes from the migration service, as the guidance screen polls it. */
@RunWith(RobolectricTestRunner::class)
class EldeRixRepositoryTest {

    private lateinit var user: TestUser
    private lateinit var source: ItemSource

    @Before
    fun setUp() {
        val baseUrl = BankApiServer.start()
        BankApiServer.reset()
        user = TestUser.create()
        val token = BankApiServer.signIn.signInDirectly(user.customerId).accessToken
        val client = OkHttpClient.Builder()
            .addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer $token").build()) }
            .build()
        val clients = object : ClientProvider { override fun getClient(host: String?) = client }
        val urls = object : BaseUrlProvider { override fun baseUrl() = baseUrl }
        val retrofit = RetrofitFactory(clients, urls, dateTimeGson(), JsonDecoder(), CrashReporter()).build(true)
        source = EldeRixRepository(retrofit.create(AgreementApi::class.java))
    }

    @After
    fun tearDown() = BankApiServer.stop()

    @Test
    fun statusFollowsTheMigration() {
        assertEquals(false, await().migrated)
        val done = JsonObject().apply { addProperty("id", "self"); addProperty("status", "migrated") }
        BankApiServer.state.addRecord(user.customerId, "migrations", done)
        assertEquals(true, await().migrated)
    }

    /** The response may arrive on the main thread: run its looper until it does. */
    private fun await(): auth.agreement.EldeRixResponse {
        var result: Result<auth.agreement.EldeRixResponse>? = null
        source.getItems().subscribe({ result = Result.success(it) }, { result = Result.failure(it) })
        while (result == null) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return result!!.getOrThrow()
    }
}
