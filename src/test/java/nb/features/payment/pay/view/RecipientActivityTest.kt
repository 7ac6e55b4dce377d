package nb.features.payment.pay.view

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import address.Beneficiary
import address.BeneficiaryType
import app.auth.token.AuthToken
import app.chatrepo.BeneficiaryApi
import app.loan.invoice.PaymentType
import app.loan.invoice.Reservation
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import com.cydalia.nb.R
import java.time.Duration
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
import testsupport.signedInRetrofit

/**
 * Job F4: on the Finnish recipient form, an IBAN and a name typed go on from the account row's selector: for a payment
 * the recipient goes back to the payment form; for a saved beneficiary (beneficiary mode) the bank's record is changed.
 */
@RunWith(RobolectricTestRunner::class)
class RecipientActivityTest {

    @After
    fun stop() = stopKoin()

    private fun settleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    /** Opens the recipient screen with [extras] for a signed-in [user], types [account] and [name] and goes on. */
    private fun typeAndGoOn(user: TestUser, extras: Intent, account: String, name: String): RecipientActivity {
        val app = RuntimeEnvironment.getApplication()
        startKoin { androidContext(app); modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }) }
        GlobalContext.get().get<session.SessionManager>()
            .storeToken(AuthToken(BankApiServer.signIn.signInDirectly(user.customerId).accessToken, tokenType = "Bearer", hashedUserId = "u"))
        val recipients = Robolectric.buildActivity(RecipientActivity::class.java, extras.setClass(app, RecipientActivity::class.java))
            .create().start().postCreate(null).resume().get()
        val form = recipients.supportFragmentManager.fragments.filterIsInstance<RecipientFragment>().single()
        val selector = {
            val exactly = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY)
            form.requireView().run { measure(exactly, exactly); layout(0, 0, 1080, 1080) }
            form.requireView().findViewById<View>(R.id.payment_type_container)
        }
        settleUntil { selector() != null }
        form.accountNumberField!!.input.setText(account)
        form.recipientNameField!!.input.setText(name)
        selector()!!.performClick()
        settleUntil { recipients.isFinishing }
        return recipients
    }

    @Test
    fun typedRecipientGoesBackToThePayment() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        val start = Reservation(Reservation.Builder().apply { kind = PaymentType.NORMAL; setSourceAccount(user.current.id) })
        val recipients = typeAndGoOn(user, Intent().putExtra("EXTRA_PAYMENT_DATA", start), "FI2112345600000785", "Oona Payee")

        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(recipients).resultCode)
        val recipient = shadowOf(recipients).resultIntent.getParcelableExtra("EXTRA_PAYMENT_DATA", Reservation::class.java)!!
        assertEquals("Oona Payee", recipient.author)
        assertEquals("FI2112345600000785", recipient.code?.uppercase())
    }

    @Test
    fun savedBeneficiaryIsEditedAtTheBank() {
        val baseUrl = BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        val saved = signedInRetrofit(baseUrl, user.customerId).create(BeneficiaryApi::class.java).createBeneficiary("beneficiaries/v1",
            Beneficiary().apply { name = "Oona Payee"; accountNumber = "FI2112345600000785"; paymentType = BeneficiaryType.SEPA }).blockingGet()

        val recipients = typeAndGoOn(user, Intent().putExtra("recipient_beneficiary", saved), "FI5542345670000081", "Oona Saaja")

        assertEquals(Activity.RESULT_OK, shadowOf(recipients).resultCode)
        val record = BankApiServer.state.record(user.customerId, "beneficiaries", saved.id!!)
        assertEquals("Oona Saaja", record.get("name").asString)
        assertEquals("FI5542345670000081", record.get("account_number").asString)
    }
}
