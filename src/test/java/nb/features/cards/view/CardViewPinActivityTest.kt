package nb.features.cards.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import app.card2.CardPinPublicKey
import app.cards3.CardViewPinFragment
import app.cards3.PinAuthenticateFragment
import app.cards4.CardPinViewModel
import app.cards4.SessionKeySetup
import app.crypto.CryptoProvider
import app.crypto.ServiceLocator
import app.rx.operators2.MaybeMap
import app.rx.operators2.MaybeObserveOn
import bankapi.BankApiServer
import bankapi.CustomerRoutes
import bankapi.TestUser
import cards.DeviceInfo
import com.cydalia.nb.NbApplicationNdhmfi
import com.cydalia.nb.NdhmfiVariant
import faq.model.common.uitoolkit.R
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import nb.features.authentication.signing.SigningActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.ComposeNodes

/** The card's PIN is shown once the customer authenticates and signs the PIN request. */
@RunWith(RobolectricTestRunner::class)
class CardViewPinActivityTest {

    @After
    fun tearDown() {
        stopKoin()
        BankApiServer.stop()
    }

    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) break
            Thread.sleep(10)
        }
    }

    @Test
    fun signedPinRequestShowsThePin() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        user.debitCard.pin = "4071"
        val app = RuntimeEnvironment.getApplication()
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        startKoin {
            androidContext(app)
            modules(modules)
        }
        testsupport.signIn(user.customerId)
        // The cards an earlier test's session cached (the bank's ids start again) are dropped, as on a new session.
        GlobalContext.get().get<ServiceLocator>().shutdown()
        // As the card's "show PIN" link opens it.
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        GlobalContext.get().get<DeviceInfo>().openCardPin(from, user.debitCard.id)
        val intent = shadowOf(from).nextStartedActivity
        val activity = Robolectric.buildActivity(CardViewPinActivity::class.java, intent).setup().get()
        val auth = activity.supportFragmentManager.fragments.filterIsInstance<PinAuthenticateFragment>().single()

        // The activities started so far (this screen itself) are set aside.
        while (shadowOf(activity).nextStartedActivityForResult != null) Unit
        ComposeNodes.click(auth.requireView(), app.getString(R.string.G_Authenticate_Button))
        idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val signing = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SigningActivity::class.java.name, signing.intent.component!!.className)
        val orderId = signing.intent.getStringExtra("signable")!!
        shadowOf(activity).receiveResult(signing.intent, Activity.RESULT_OK,
            Intent().putExtra("order_reference", orderId).putExtra("code", CustomerRoutes.verificationCode(orderId)))

        val pinScreen = { activity.supportFragmentManager.fragments.filterIsInstance<CardViewPinFragment>().singleOrNull() }
        idleUntil { pinScreen() != null }
        val binding = pinScreen()!!.binding
        assertEquals("4071", listOf(binding.pinDigit1, binding.pinDigit2, binding.pinDigit3, binding.pinDigit4).joinToString("") { it.digit.text })
        ComposeNodes.close(activity)
    }

    @Test
    fun unsignedSessionKeyPinGoesToPinState() {
        val app = RuntimeEnvironment.getApplication()
        val prefs = app.getSharedPreferences("test", Context.MODE_PRIVATE)
        // The bank answers the session-key PIN request at once, without asking for signing.
        val crypto = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(CryptoProvider::class.java)) { _, method, _ ->
            when (method.name) {
                "getKeyFactory" -> MaybeObserveOn(Single.just(CardPinPublicKey("key", "PIN1")), Schedulers.trampoline())
                "wrapSecretKey" -> MaybeMap<String, String>(Maybe.just("5820")) { it }
                else -> throw UnsupportedOperationException(method.name)
            }
        } as CryptoProvider
        val cards = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ServiceLocator::class.java)) { _, method, _ ->
            throw UnsupportedOperationException(method.name)
        } as ServiceLocator
        val model = CardPinViewModel(NdhmfiVariant(app, prefs, prefs), "tietoevry.1", cards, crypto)

        runBlocking { SessionKeySetup(model).start(this) }
        assertEquals(CardPinViewModel.CardPinState.PinState("5820"), model.state.value)
    }
}
