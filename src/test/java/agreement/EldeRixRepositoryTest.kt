package agreement

import android.os.Looper
import bankapi.BankApiServer
import bankapi.TestUser
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.signedInRetrofit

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
        val retrofit = signedInRetrofit(baseUrl, user.customerId)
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
