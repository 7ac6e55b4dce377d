package app.home.ui

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import com.google.android.gms.tapandpay.TapAndPay
import com.google.gson.JsonParser
import faq.model.common.uitoolkit.R
import nb.features.cards.view.CardIavActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.ComposeNodes
import testsupport.signIn

/** The accounts group's widget asks to verify a card's Google Pay token that the wallet reports as needing it, and opens the verification. */
@RunWith(RobolectricTestRunner::class)
class CardIavHomeFragmentTest {

    @After
    fun tearDown() {
        TapAndPay.TOKEN_STATES.clear()
        stopKoin()
        BankApiServer.stop()
    }

    @Test
    fun tokenNeedingVerificationIsOffered() {
        BankApiServer.start()
        val state = BankApiServer.reset()
        val user = TestUser.create()
        val token = state.addRecord(user.customerId, "tokens:" + user.debitCard.id,
            JsonParser.parseString("""{"wallet":"google_pay","status":"pending"}""").asJsonObject, "token_unique_reference_id")
        // The phone's wallet holds the card's token, waiting for the bank's in-app verification (token state 3).
        TapAndPay.TOKEN_STATES[token["token_unique_reference_id"].asString] = 3
        val app = RuntimeEnvironment.getApplication()
        startKoin { androidContext(app); modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }) }
        signIn(user.customerId)
        // As the accounts group of the home screen adds it (HomeWidgetGroupFragment's additional content).
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val widget = CardIavHomeFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, widget).commitNow()

        val prompt = app.getString(R.string.Cards_Household_Wallet_Verify_GooglePay_Message)
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (ComposeNodes.texts(widget.requireView()).contains(prompt)) break
            Thread.sleep(10)
        }
        assertTrue(ComposeNodes.texts(widget.requireView()).contains(prompt))

        // The prompt opens the app's own verification screen for the token.
        ComposeNodes.click(widget.requireView(), prompt)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(CardIavActivity::class.java.name, app.packageManager.resolveActivity(started, 0)!!.activityInfo.name)
        ComposeNodes.close(activity)
    }
}
