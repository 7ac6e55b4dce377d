package app.home.ui

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.auth.storage.EncryptedAuthContextStore
import app.auth.storage.PlaybackStore
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.PendingResult
import com.google.android.gms.common.api.PendingResults
import com.google.android.gms.common.api.Status
import com.google.android.gms.tapandpay.TapAndPay
import com.google.android.gms.tapandpay.firstparty.TokenStatus
import com.google.gson.JsonParser
import faq.model.common.uitoolkit.R
import nb.common.networking.rest.AuthenticatingRetrofit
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
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.ComposeNodes
import testsupport.signedInRetrofit

/** Job H1: the accounts group's widget asks to verify a card's Google Pay token that the wallet reports as needing it, and opens the verification. */
@RunWith(RobolectricTestRunner::class)
class CardIavHomeFragmentTest {

    @After
    fun tearDown() {
        stopKoin()
        BankApiServer.stop()
    }

    @Test
    fun tokenNeedingVerificationIsOffered() {
        val baseUrl = BankApiServer.start()
        val state = BankApiServer.reset()
        val user = TestUser.create()
        state.addRecord(user.customerId, "tokens:" + user.debitCard.id,
            JsonParser.parseString("""{"wallet":"google_pay","status":"pending"}""").asJsonObject, "token_unique_reference_id")
        val app = RuntimeEnvironment.getApplication()
        val retrofit = signedInRetrofit(baseUrl, user.customerId)
        // The phone's wallet: its tokens wait for the bank's in-app verification (token state 3).
        val wallet = object : TapAndPay by TapAndPay.TapAndPay {
            override fun getTokenStatus(client: GoogleApiClient, tokenServiceProvider: Int, issuerTokenId: String): PendingResult<TapAndPay.GetTokenStatusResult> =
                PendingResults.immediatePendingResult(object : TapAndPay.GetTokenStatusResult {
                    override fun getStatus() = Status(CommonStatusCodes.SUCCESS)
                    override fun getTokenStatus() = TokenStatus().apply { b = 3 }
                })
        }
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        startKoin {
            androidContext(app); allowOverride(true)
            modules(modules + module {
                single(AuthenticatingRetrofit.create(true)) { retrofit }
                single(AuthenticatingRetrofit.create(false)) { retrofit }
                single<TapAndPay> { wallet }
                // Robolectric has no Android keystore for the encrypted preferences.
                single<PlaybackStore> { EncryptedAuthContextStore(app.getSharedPreferences("auth", 0)) }
            })
        }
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

        // The prompt opens the app's own verification screen for the token (of the card's Mastercard network).
        ComposeNodes.click(widget.requireView(), prompt)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(CardIavActivity::class.java.name, app.packageManager.resolveActivity(started, 0)!!.activityInfo.name)
        ComposeNodes.close(activity)
    }
}
