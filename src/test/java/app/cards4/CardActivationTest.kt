package app.cards4

import android.os.Looper
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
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

/** The  error path: the bank refuses to activate a card that is already active, and the screen fails. */
@RunWith(RobolectricTestRunner::class)
class CardActivationTest {

    private lateinit var user: TestUser
    private lateinit var viewModel: CardViewModel

    @Before
    fun setUp() {
        BankApiServer.start()
        BankApiServer.reset()
        user = TestUser.create()
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) })
        }
        testsupport.signIn(user.customerId)
        // The cards an earlier test's session cached (the bank's ids start again) are dropped, as on a new session.
        GlobalContext.get().get<app.crypto.ServiceLocator>().shutdown()
        // As the activation screen's viewModel() takes it.
        viewModel = GlobalContext.get().get<CardViewModel>()
    }

    @After
    fun tearDown() { stopKoin(); BankApiServer.stop() }

    @Test
    fun activatingAnActiveCardFails() {
        runScreen { viewModel.activateCard(user.debitCard.id) }
        assertEquals(CardViewModel.CardState.Failure, viewModel.state.value)
    }

    /** Runs [block] on the view model's IO dispatcher, running the main looper the cards arrive on until it ends. */
    @OptIn(DelicateCoroutinesApi::class)
    private fun runScreen(block: suspend () -> Unit) {
        val job = GlobalScope.launch(viewModel.ioDispatcher) { block() }
        while (!job.isCompleted) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
