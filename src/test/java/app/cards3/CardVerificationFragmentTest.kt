package app.cards3

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import app.cards2.GooglePayPresenter
import app.googlepay.EnrolmentDetails
import bankapi.BankApiServer
import bankapi.CustomerRoutes
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import com.google.gson.JsonParser
import faq.model.common.uitoolkit.R
import nb.features.authentication.signing.SigningActivity
import nb.features.cards.model.InAppVerificationPayload
import nb.features.cards.view.CardIavActivity
import network.dateTimeGson
import org.junit.After
import org.junit.Assert.assertEquals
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

/** A Google Pay token opened for in-app verification shows its card, is signed and becomes active at the bank. */
@RunWith(RobolectricTestRunner::class)
class CardVerificationFragmentTest {

    @After
    fun tearDown() {
        stopKoin()
        BankApiServer.stop()
    }

    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) break
            Thread.sleep(10)
        }
    }

    private fun button(view: View): Button? = when (view) {
        is Button -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { button(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun tokenIsVerifiedAfterSigning() {
        BankApiServer.start()
        val state = BankApiServer.reset()
        val user = TestUser.create()
        val tokens = state.records(user.customerId, "tokens:" + user.debitCard.id)
        val token = state.addRecord(user.customerId, "tokens:" + user.debitCard.id,
            JsonParser.parseString("""{"wallet":"google_pay","status":"pending"}""").asJsonObject, "token_unique_reference_id")
            .get("token_unique_reference_id").asString
        val app = RuntimeEnvironment.getApplication()
        startKoin { androidContext(app); modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }) }
        testsupport.signIn(user.customerId)
        // The wallet's intent opens the verification screen.
        val intent = InAppVerificationPayload.buildActivationIntent(token, EnrolmentDetails.ANDROID_PAY, app.packageName, dateTimeGson())!!
        assertEquals(CardIavActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java, intent).setup().get().apply { setTheme(R.style.AppTheme) }
        val fragment = CardVerificationFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val presenter = fragment.presenter as GooglePayPresenter
        idleUntil { presenter.paymentResult != null }
        assertEquals("**** **** **** " + user.debitCard.number.takeLast(4), presenter.paymentResult!!.maskedCardNumber)

        button(fragment.binding.verify)!!.performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val signing = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SigningActivity::class.java.name, signing.intent.component!!.className)
        val orderId = signing.intent.getStringExtra("signable")!!
        shadowOf(activity).receiveResult(signing.intent, Activity.RESULT_OK,
            Intent().putExtra("order_reference", orderId).putExtra("code", CustomerRoutes.verificationCode(orderId)))
        idleUntil { fragment.binding.verifiedTitle.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, fragment.binding.verifiedTitle.visibility)
        assertEquals(View.GONE, fragment.binding.verify.visibility)
        assertEquals("active", tokens[token]!!.get("status").asString)
    }
}
