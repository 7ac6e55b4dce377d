package jalnoRex

import android.os.Looper
import app.common.features.FeatureFlags
import app.display.One2OneOffer
import app.navigation2.OfferCtaPresenter
import app.offer.fullpage.OfferView
import app.offers2.OfferRepository
import app.offers2.OffersApi
import app.remoteconfig.ItemStore
import app.remoteconfig.RemoteConfigKey
import app.session2.UrlBuilder
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NdhmfiVariant
import com.google.gson.Gson
import nb.common.config.FeatureFlag
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.signedInRetrofit
import java.lang.reflect.Proxy

/** Job P2: answering "Call me" on a full-page offer dials the bank's number, sends the reaction to the bank and closes the page. */
@RunWith(RobolectricTestRunner::class)
class FullPageOfferPresenterTest {

    private val offer = Gson().fromJson("""{"id": "OFFER-LOAN", "message": "<p>A loan for your plans</p>", "dismissible": true,
        "metadata": {"campaign_content_id": "C1", "response_tracking_code": "R1", "treatment_code": "T1", "treatment_tracking_code": "TT1", "context": "overview"},
        "full_page": {"message": "Borrow up to 20,000", "call_to_actions": [{"sentiment": "POSITIVE", "response_code": "CallMe",
            "response_label": "Call me", "type": "phone_call", "title": "Call me", "phone_call": {"phone_number": "0200 3000"}}]}}""",
        One2OneOffer::class.java)

    /** A collaborator the phone-call answer must not use. */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("${m.name} not expected") } as T

    @After
    fun stop() = BankApiServer.stop()

    @Test
    fun callMeDialsReportsAndCloses() {
        val baseUrl = BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        val app = RuntimeEnvironment.getApplication()
        val variant = NdhmfiVariant(app, app.getSharedPreferences("user", 0), app.getSharedPreferences("app", 0))
        val tracker = OfferTracker(AnalyticsTrackerImpl(), HtmlTextStripper())
        val noConfig = object : ItemStore() {
            override fun getKey(key: RemoteConfigKey) = null
            override fun getTimestamp(key: RemoteConfigKey) = 0L
            override fun isEnabled(key: RemoteConfigKey) = false
            override fun clear() {}
            override fun getStorage() = TODO()
            override fun isExpired(key: RemoteConfigKey) = false
        }
        val ctas = OfferCtaPresenter(unused(), unused(), tracker, UrlBuilder(variant),
            object : FeatureFlags() { override fun isEnabled(feature: FeatureFlag) = false }, variant, noConfig, unused())
        val repository = OfferRepository(signedInRetrofit(baseUrl, user.customerId).create(OffersApi::class.java))
        val presenter = FullPageOfferPresenter(repository, tracker, offer, ctas)
        val calls = mutableListOf<String>()
        val view = Proxy.newProxyInstance(OfferView::class.java.classLoader, arrayOf(OfferView::class.java)) { _, m, args ->
            synchronized(calls) { calls += m.name + (args?.toList() ?: "") }; null } as OfferView
        presenter.attachView(view)

        presenter.openFullPage(presenter.cta)
        while (synchronized(calls) { "close" !in calls }) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(listOf("dialNumber[02003000]", "close"), calls)
        val reaction = BankApiServer.state.records(user.customerId, "offer-reactions")["OFFER-LOAN"]
        assertEquals("CallMe", reaction?.get("response_code")?.asString)
        assertEquals("Call me", reaction?.get("response_label")?.asString)
    }
}
