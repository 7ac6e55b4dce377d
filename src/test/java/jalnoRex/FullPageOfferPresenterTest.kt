package jalnoRex

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.widget.Button
import app.display.One2OneOffer
import app.offer.fullpage.OfferFullPageFragment
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import com.google.gson.JsonParser
import app.common.features.FeatureFlags
import app.navigation2.openOfferPage
import app.ui.dialogs.Dependencies
import androidx.fragment.app.Fragment
import nb.features.overview.MainFragmentActivity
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.signIn

/** Answering "Call me" on the bank's full-page offer dials the offer's number, sends the reaction to the bank and closes the page. */
@RunWith(RobolectricTestRunner::class)
class FullPageOfferPresenterTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() { stopKoin(); BankApiServer.stop() }

    @Test
    fun callMeDialsReportsAndCloses() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        // The bank has given the customer an offer with a full page and a "Call me" answer.
        val cta = """{"sentiment": "POSITIVE", "response_code": "CallMe", "response_label": "Call me", "type": "phone_call", "title": "Call me",
            "phone_call": {"phone_number": "0200 3000"}}"""
        BankApiServer.state.records(user.customerId, "offers")["OFFER-LOAN"] = JsonParser.parseString("""{"id": "OFFER-LOAN",
            "message": "<p>A loan for your plans</p>", "dismissible": true, "call_to_actions": [$cta], "metadata": {"campaign_content_id": "C1",
            "response_tracking_code": "R1", "treatment_code": "T1", "treatment_tracking_code": "TT1", "context": "overview"},
            "full_page": {"message": "Borrow up to 20,000", "call_to_actions": [$cta]}}""").asJsonObject
        startKoin { androidContext(app); modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }) }
        signIn(user.customerId)
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
        // The customer's offers as the app loads them (OfferRepository.createCall), opened as the notification centre opens one.
        val offers = mutableListOf<One2OneOffer>()
        GlobalContext.get().get<Dependencies>().createCall("overview").subscribe { offers += it }
        val activity = Robolectric.buildActivity(MainFragmentActivity::class.java, Intent(app, MainFragmentActivity::class.java)
            .putExtra(MainFragmentActivity.EXTRA_MAIN_FRAGMENT_CLASS_NAME, Fragment::class.java.name)).setup().get()
        idleUntil { offers.any { it.id == "OFFER-LOAN" } }
        activity.openOfferPage(offers.first { it.id == "OFFER-LOAN" }, GlobalContext.get().get<FeatureFlags>(), false)
        idleUntil { activity.supportFragmentManager.fragments.any { it is OfferFullPageFragment && it.isResumed } }
        val page = activity.supportFragmentManager.fragments.filterIsInstance<OfferFullPageFragment>().single()
        page.binding.primaryCta.touchables.first { it is Button }.performClick()
        idleUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
        assertEquals("tel:02003000", shadowOf(app).nextStartedActivity?.dataString)
        val reaction = BankApiServer.state.records(user.customerId, "offer-reactions")["OFFER-LOAN"]
        assertEquals("CallMe", reaction?.get("response_code")?.asString)
        assertEquals("Call me", reaction?.get("response_label")?.asString)
    }

    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 500) {
            if (done()) break
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
