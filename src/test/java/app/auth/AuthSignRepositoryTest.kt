package app.auth

import app.auth.token.AuthMethod
import app.authentication.AuthStatus
import app.authentication.Authentication
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A signing session of the code app goes to the bank's code-app service (the program's AuthSignService), which
 * signs the order once the customer approves; a method the service doesn't handle is refused before any request.
 */
@RunWith(RobolectricTestRunner::class)
class AuthSignRepositoryTest {

    @After
    fun stop() { stopKoin(); BankApiServer.stop() }

    @Test
    fun codeAppSignsTheOrder() = runBlocking {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) })
        }
        val service = GlobalContext.get().get<AuthSignService>()
        val request = Authentication("app", "challenge", "S256", "nonce", "app://nb/nasa-auth", "openid ndf", "ORDER-1", user.personId, "national_id", state = "s")
        val started = service.startAuthentication(AuthMethod.CODE_APP_FI_NASA_NATIVE, request)
        assertEquals(AuthStatus.StatusCode.PROCESSING, started.statusCode)
        // The customer approves in the code app; the next poll brings the code the order is signed with.
        val done = service.getAuthentication(AuthMethod.CODE_APP_FI_NASA_NATIVE, started.sessionId)
        assertEquals(AuthStatus.AuthStatusCode.COMPLETED, done.code)
        assertEquals(done.authCode, BankApiServer.state.signedOrders["ORDER-1"])

        val refused = runCatching { service.getAuthentication(AuthMethod.OTP_DEVICE_FI, started.sessionId) }.exceptionOrNull()
        assertTrue(refused is IllegalStateException)
    }
}
