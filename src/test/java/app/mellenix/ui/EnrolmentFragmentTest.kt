package app.mellenix.ui

import android.app.Activity
import android.content.Intent
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.di.modules.DisputeViewModel
import app.enrolment3.CardInfoParcel
import bankapi.BankApiServer
import bankapi.CustomerRoutes
import bankapi.TestUser
import cards.CardType
import com.cydalia.nb.NbApplicationNdhmfi
import faq.model.common.uitoolkit.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.ComposeNodes

/** Accepting the click-to-pay terms signs the enrolment, the bank enrols the card and the result screen says so. */
@RunWith(RobolectricTestRunner::class)
class EnrolmentFragmentTest {

    private var activity: Activity? = null

    @After
    fun tearDown() {
        activity?.let { ComposeNodes.close(it) }
        stopKoin()
        BankApiServer.stop()
    }

    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 100) {
            ComposeNodes.idle()
            if (done()) break
            Thread.sleep(10)
        }
    }

    @Test
    fun signedEnrolmentEnrolsTheCard() {
        BankApiServer.start()
        val state = BankApiServer.reset()
        val user = TestUser.create()
        val app = RuntimeEnvironment.getApplication()
        startKoin { androidContext(app); modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }) }
        testsupport.signIn(user.customerId)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().apply {
            setTheme(R.style.AppTheme)
            setContentView(FrameLayout(this).apply { id = R.id.navigation_content_frame })
        }
        activity = host
        // The card screen has handed its card to the activity's click-to-pay view model.
        val card = user.debitCard
        val viewModel = host.getViewModel<DisputeViewModel>()
        viewModel.setCardInfo(CardInfoParcel(card.id, R.drawable.advice, R.drawable.advice, card.productCode, "Debit card", null, "**** " + card.number.takeLast(4), CardType.DEBIT, true))
        idleUntil { viewModel.providerFlow.value.id == "visa" }
        val terms = BankDetailsView()
        host.supportFragmentManager.beginTransaction().add(R.id.navigation_content_frame, terms).commitNow()

        ComposeNodes.click(terms.requireView(), host.getString(R.string.Cards_MelleNix_Enrol_Terms_Agree_CTA))
        idleUntil { shadowOf(host).peekNextStartedActivityForResult() != null }
        val signing = shadowOf(host).nextStartedActivityForResult.intent
        val orderId = signing.getStringExtra("signable")!!
        shadowOf(host).receiveResult(signing, Activity.RESULT_OK, Intent().putExtra("code", CustomerRoutes.verificationCode(orderId)))
        idleUntil { host.supportFragmentManager.findFragmentById(R.id.navigation_content_frame) is EnrolmentFragment }

        val result = host.supportFragmentManager.findFragmentById(R.id.navigation_content_frame) as EnrolmentFragment
        assertTrue(ComposeNodes.texts(result.requireView()).contains(host.getString(R.string.Cards_MelleNix_Enrol_Result_Success_Title)))
        val enrolment = state.records(user.customerId, "c2p")[card.id]!!.getAsJsonArray("enrolments").single().asJsonObject
        assertEquals("debit", enrolment.get("card_type").asString)
        assertEquals("active", enrolment.get("status").asString)
    }
}
