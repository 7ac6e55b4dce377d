package nb.features.payment.pay.view

import address.Beneficiary
import address.BeneficiaryType
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import app.loan.invoice.AccountType
import app.loan.invoice.PaymentType
import app.loan.invoice.Reservation
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import com.cydalia.nb.R
import com.cydalia.ncc.NccInputField
import java.time.Duration
import nb.common.config.AppVariant
import nb.common.config.NbApplicationPreferences
import network.dateTimeGson
import org.junit.After
import org.junit.Assert.assertEquals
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

/**
 * On the Finnish recipient form, an IBAN and a name typed go on from the account row's selector: for a payment
 * the recipient goes back to the payment form; for a saved beneficiary (beneficiary mode) the bank's record is changed.
 * The Danish form (clearing number and account, or a giro's type, reference and creditor) goes on from the name field's Done.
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

    /** Opens the recipient screen with [extras] for a signed-in [user], the program's variant or one of [market]. */
    private fun open(user: TestUser, extras: Intent, market: Int? = null): RecipientActivity {
        val app = RuntimeEnvironment.getApplication()
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        startKoin {
            androidContext(app); allowOverride(true)
            modules(modules + listOfNotNull(market?.let { m -> module { single<AppVariant> { MarketVariant(m, app, get(), get(NbApplicationPreferences.qualifier())) } } }))
        }
        testsupport.signIn(user.customerId)
        return Robolectric.buildActivity(RecipientActivity::class.java, extras.setClass(app, RecipientActivity::class.java))
            .create().start().postCreate(null).resume().get()
    }

    /** The form's view [id], once the form's rows are laid out. */
    private fun RecipientFragment.laidOut(id: Int): View? {
        val exactly = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY)
        requireView().run { measure(exactly, exactly); layout(0, 0, 1080, 1080) }
        return requireView().findViewById(id)
    }

    /** Opens the recipient screen with [extras] for a signed-in [user], types [account] and [name] and goes on. */
    private fun typeAndGoOn(user: TestUser, extras: Intent, account: String, name: String): RecipientActivity {
        val recipients = open(user, extras)
        val form = recipients.supportFragmentManager.fragments.filterIsInstance<RecipientFragment>().single()
        val selector = { form.laidOut(R.id.payment_type_container) }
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
    fun danishClearingAndAccountGoOnFromTheNameField() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        val start = Reservation(Reservation.Builder().apply { kind = PaymentType.NORMAL; setSourceAccount(user.current.id) })
        val recipients = open(user, Intent().putExtra("EXTRA_PAYMENT_DATA", start), AppVariant.DK)
        val form = recipients.supportFragmentManager.fragments.filterIsInstance<RecipientFragment>().single()
        settleUntil { form.laidOut(R.id.registration_number) != null }
        (form.laidOut(R.id.registration_number) as NccInputField).input.setText("1551")
        (form.laidOut(R.id.recipient_account_number) as NccInputField).input.setText("3456789012")
        form.recipientNameField!!.input.setText("Dorthe Modtager")
        form.recipientNameField!!.input.onEditorAction(EditorInfo.IME_ACTION_DONE)
        settleUntil { recipients.isFinishing }

        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(recipients).resultCode)
        val recipient = shadowOf(recipients).resultIntent.getParcelableExtra("EXTRA_PAYMENT_DATA", Reservation::class.java)!!
        assertEquals("Dorthe Modtager", recipient.author)
        assertEquals(PaymentType.LBAN, recipient.kind)
        assertEquals("15513456789012", recipient.code)
    }

    @Test
    fun danishGiroPayeeGoesOnWithTypeReferenceAndCreditor() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        val start = Reservation(Reservation.Builder().apply { kind = PaymentType.NORMAL; setSourceAccount(user.current.id); priority = AccountType.GIRO })
        val recipients = open(user, Intent().putExtra("EXTRA_PAYMENT_DATA", start), AppVariant.DK)
        val form = recipients.supportFragmentManager.fragments.filterIsInstance<RecipientFragment>().single()
        settleUntil { form.laidOut(R.id.giro_type) != null }
        mapOf(R.id.giro_type to "71", R.id.payment_id to "79927398713", R.id.creditor to "12345674")
            .forEach { (id, text) -> (form.laidOut(id) as NccInputField).input.setText(text) }
        form.recipientNameField!!.input.setText("Dorthe Kreditor")
        form.recipientNameField!!.input.onEditorAction(EditorInfo.IME_ACTION_DONE)
        settleUntil { recipients.isFinishing }

        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(recipients).resultCode)
        val recipient = shadowOf(recipients).resultIntent.getParcelableExtra("EXTRA_PAYMENT_DATA", Reservation::class.java)!!
        assertEquals(PaymentType.GIRO, recipient.kind)
        assertEquals("71-79927398713-12345674", recipient.code)
    }

    @Test
    fun savedBeneficiaryIsEditedAtTheBank() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        // A beneficiary the customer saved earlier, as the bank lists it.
        val saved = dateTimeGson().run {
            val payee = Beneficiary().apply { name = "Oona Payee"; accountNumber = "FI2112345600000785"; paymentType = BeneficiaryType.SEPA }
            fromJson(BankApiServer.state.addRecord(user.customerId, "beneficiaries", toJsonTree(payee).asJsonObject, "beneficiary_id"), Beneficiary::class.java)
        }

        val recipients = typeAndGoOn(user, Intent().putExtra("recipient_beneficiary", saved), "FI5542345670000081", "Oona Saaja")

        assertEquals(Activity.RESULT_OK, shadowOf(recipients).resultCode)
        val record = BankApiServer.state.record(user.customerId, "beneficiaries", saved.id!!)
        assertEquals("Oona Saaja", record.get("name").asString)
        assertEquals("FI5542345670000081", record.get("account_number").asString)
    }
}
