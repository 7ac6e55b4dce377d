package app.cards4

import android.os.Looper
import app.common.bus.RxBus
import app.crypto.CardsApi
import app.crypto.CardsRepositoryImpl
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NdhmfiVariant
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.signedInRetrofit

/** Job G5's error path: the bank refuses to activate a card that is already active, and the screen fails. */
@RunWith(RobolectricTestRunner::class)
class CardActivationTest {

    private lateinit var user: TestUser
    private lateinit var viewModel: CardViewModel

    @Before
    fun setUp() {
        val baseUrl = BankApiServer.start()
        BankApiServer.reset()
        user = TestUser.create()
        val retrofit = signedInRetrofit(baseUrl, user.customerId)
        val app = RuntimeEnvironment.getApplication()
        val variant = NdhmfiVariant(app, app.getSharedPreferences("user", 0), app.getSharedPreferences("app", 0))
        viewModel = CardViewModel(CardsRepositoryImpl(retrofit.create(CardsApi::class.java), RxBus, variant))
    }

    @After
    fun tearDown() = BankApiServer.stop()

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
