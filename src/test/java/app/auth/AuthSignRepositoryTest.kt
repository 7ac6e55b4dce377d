package app.auth

import app.authentication.AuthStatus
import app.authentication.Authentication
import app.auth.token.AuthMethod
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** Job B5: a signing session goes to the code app's or BankID's service; other methods are refused before any request. */
class AuthSignRepositoryTest {

    private val calls = mutableListOf<String>()

    private val api = object : AuthSignApi {
        override suspend fun startAuthentication(prefix: String, authentication: Authentication) = status("start $prefix", "new")
        override suspend fun getAuthentication(prefix: String, sessionId: String) = status("get $prefix", sessionId)
        override suspend fun deleteAuthentication(prefix: String, sessionId: String) = status("delete $prefix", sessionId)

        private fun status(call: String, sessionId: String): AuthStatus {
            calls += call
            return AuthStatus(sessionId, AuthStatus.StatusCode.PROCESSING, AuthStatus.AuthStatusCode.ASSIGNMENT_PENDING)
        }
    }

    private val repository = AuthSignRepository(api)

    @Test
    fun methodsGoToTheirService() = runBlocking {
        assertEquals("s1", repository.getAuthentication(AuthMethod.CODE_APP_DK_NASA_NATIVE, "s1").sessionId)
        repository.deleteAuthentication(AuthMethod.BANKID_SE_NASA_NATIVE, "s2")
        assertEquals(listOf("get login/mta/v1/mta", "delete login/bankid-se/v1"), calls)
    }

    @Test
    fun otherMethodsAreRefusedWithoutRequest() = runBlocking {
        assertTrue(repository.supportsMethod(AuthMethod.CODE_APP_FI_NASA_NATIVE))
        assertFalse(repository.supportsMethod(AuthMethod.BANKID_SE_NASA_NATIVE))
        assertFalse(repository.supportsMethod(AuthMethod.OTP_DEVICE_FI))
        val error = runCatching { repository.getAuthentication(AuthMethod.OTP_DEVICE_FI, "s3") }.exceptionOrNull()
        assertTrue(error is IllegalStateException)
        assertTrue(calls.isEmpty())
    }
}
