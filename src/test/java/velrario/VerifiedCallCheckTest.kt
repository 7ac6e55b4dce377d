package velrario

import bankapi.BankApiServer
import bankapi.TestUser
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import retrofit2.Retrofit

/** Job V2: a call claiming to be from the bank is genuine only while the bank's service holds a verified call. */
class VerifiedCallCheckTest {

    private lateinit var user: TestUser
    private lateinit var token: String

    @Before
    fun setUp() {
        BankApiServer.start()
        BankApiServer.reset()
        user = TestUser.create()
        token = BankApiServer.signIn.signInDirectly(user.customerId).accessToken
    }

    @After
    fun tearDown() = BankApiServer.stop()

    private fun check(baseUrl: String): VerifiedCallChecker {
        val client = OkHttpClient.Builder()
            .addInterceptor { it.proceed(it.request().newBuilder().header("Authorization", "Bearer $token").build()) }
            .build()
        val api = Retrofit.Builder().baseUrl(baseUrl).client(client).build().create(VerifiedCallApi::class.java)
        return VerifiedCallCheck(api)
    }

    @Test
    fun verifiedOnlyWhileTheBankHoldsACall() = runBlocking {
        val checker = check(BankApiServer.baseUrl()!!)
        assertFalse(checker.isVerified())

        BankApiServer.state.records(user.customerId, "verified-calls")["c1"] = JsonObject().apply { addProperty("id", "c1") }
        assertTrue(checker.isVerified())
    }

    @Test
    fun unreachableServiceIsNotVerified() = runBlocking {
        val baseUrl = BankApiServer.baseUrl()!!
        BankApiServer.stop()
        assertFalse(check(baseUrl).isVerified())
    }
}
