package app.esalary

import android.os.Looper
import androidx.lifecycle.LiveData
import app.state.ErrorState
import app.state.Resource
import app.state.ResultHolder
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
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
import org.robolectric.Shadows.shadowOf

/** The e-salary model lists the payslip providers from the e-salary service, then fetches the link of the one chosen. */
@RunWith(RobolectricTestRunner::class)
class EsalaryViewModelTest {

    private lateinit var model: EsalaryViewModel

    @Before
    fun setUp() {
        BankApiServer.start()
        BankApiServer.reset()
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) })
        }
        testsupport.signIn(TestUser.create().customerId)
        // As EsalaryFragment's viewModel() takes it.
        model = GlobalContext.get().get<EsalaryViewModel>()
    }

    @After
    fun tearDown() { stopKoin(); BankApiServer.stop() }

    @Test
    fun providersLoadAndTheChosenOneIsLinked() {
        val providers = (await(model.loadProvidersJob) as ResultHolder).value()
        assertEquals(listOf("payroll"), providers.map { it.id })

        model.mutableProviders.value = ResultHolder(providers[0].id)
        val link = (await(model.providers) as ResultHolder).value()
        assertTrue(link, link.endsWith("esalary/landing?provider=payroll"))
    }

    @Test
    fun unknownProviderIsAnError() {
        model.mutableProviders.value = ResultHolder("no-such-provider")
        assertTrue(await(model.providers) is ErrorState)
    }

    /** Observes [data] until it holds a loaded or failed state, running the main looper as the screen would. */
    private fun <T> await(data: LiveData<Resource<T>>): Resource<T> {
        var last: Resource<T>? = null
        data.observeForever { last = it }
        while (last !is ResultHolder && last !is ErrorState) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return last!!
    }
}
