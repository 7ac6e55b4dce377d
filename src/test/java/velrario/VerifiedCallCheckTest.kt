package velrario

import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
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
import testsupport.signIn

/** A call claiming to be from the bank is genuine only while the bank's service holds a verified call. */
@RunWith(RobolectricTestRunner::class)
class VerifiedCallCheckTest {

    @After
    fun tearDown() { stopKoin(); BankApiServer.stop() }

    @Test
    fun verifiedOnlyWhileTheBankHoldsACall() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        startKoin { androidContext(RuntimeEnvironment.getApplication()); modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }) }
        signIn(user.customerId)
        val checker = GlobalContext.get().get<VerifiedCallChecker>()
        assertFalse(runBlocking { checker.isVerified() })

        BankApiServer.state.records(user.customerId, "verified-calls")["c1"] = JsonObject().apply { addProperty("id", "c1") }
        assertTrue(runBlocking { checker.isVerified() })

        BankApiServer.stop()
        assertFalse(runBlocking { checker.isVerified() })
    }
}
