package app.loans3

import android.os.Looper
import app.loan.LoanTerms.PeriodFixation
import bankapi.BankApiServer
import bankapi.TestUser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException
import java.math.BigDecimal
import com.cydalia.nb.NbApplicationNdhmfi
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import testsupport.signIn

/** A loan's conversion terms come from the loan-conversion service on the authenticating Gson instance. */
@RunWith(RobolectricTestRunner::class)
class LoanConversionRepositoryTest {

    private lateinit var user: TestUser
    private lateinit var service: LoanConversionService

    @Before
    fun setUp() {
        BankApiServer.start()
        BankApiServer.reset()
        user = TestUser.create()
        val app = RuntimeEnvironment.getApplication()
        startKoin { androidContext(app); modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }) }
        signIn(user.customerId)
        service = GlobalContext.get().get()
    }

    @After
    fun tearDown() { stopKoin(); BankApiServer.stop() }

    @Test
    fun termsOfOwnLoanAreRead() {
        val terms = await(service.observeTerms(user.loan.id))
        assertEquals(0, BigDecimal("2.15").compareTo(terms.currentRate))
        assertEquals(PeriodFixation(5, 0), terms.parsePeriodFixation())
    }

    @Test
    fun unknownLoanIsAnError() {
        val error = runCatching { await(service.observeTerms("no-such-loan")) }.exceptionOrNull()
        assertTrue(error.toString(), error is HttpException && error.code() == 404)
    }

    /** The terms arrive on the main thread, as the banner receives them: run its looper until they do. */
    private fun <T : Any> await(single: io.reactivex.rxjava3.core.Single<T>): T {
        var result: Result<T>? = null
        single.subscribe({ result = Result.success(it) }, { result = Result.failure(it) })
        while (result == null) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return result!!.getOrThrow()
    }
}
