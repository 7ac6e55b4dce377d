package nb.features.payment.pay.view

import address.BeneficiaryType
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.SharedPreferences
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import app.bootstrap.LanguageSettings
import app.loan.invoice.PaymentType
import app.loan.invoice.Reservation
import app.payment.form.PaymentFormPresenter2
import app.payment.ui.PaymentTypeFragment
import app.payment.ui.PaymentTypeItem
import app.payment.ui.SelectPaymentTypeAction
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import com.cydalia.nb.R
import com.cydalia.ncc.NccInputField
import com.cydalia.nb.NdhmfiVariant
import java.time.Duration
import nb.common.config.AppVariant
import nb.common.config.NbApplicationPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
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
 * The program's variant with another country ([countryOf]): SE, where a payee number is a plusgiro, a bankgiro or
 * another bank's account, or DK, whose form takes a clearing number and an account.
 */
internal class MarketVariant(private val countryOf: Int, app: Application, user: SharedPreferences, appPrefs: SharedPreferences) : LanguageSettings(user, appPrefs) {
    private val finnish = NdhmfiVariant(app, user, appPrefs)
    override val country: Int get() = countryOf
    override val segment: Int get() = finnish.segment
    override val buildEnvironment: AppVariant.BuildEnvironment get() = finnish.buildEnvironment
    override val productLine: AppVariant.ProductLine get() = finnish.productLine
    override val versionName: String get() = finnish.versionName
    override val versionNumberCode: Int get() = finnish.versionNumberCode
}

/**
 * On the Swedish recipient form, a typed payee number goes on through the account row's type selector to
 * the payment-type screen; the bankgiro picked there is the payee's type, and the recipient goes back to the payment.
 * Going on with no type picked shows the row's type error.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentTypeActivityTest {

    @After
    fun stop() = stopKoin()

    private fun settleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    /** The form's view laid out, and its view [id] in it (the list's rows are laid out then). */
    private fun RecipientFragment.laidOut(id: Int): View? {
        val exactly = { size: Int -> View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY) }
        requireView().run { measure(exactly(1080), exactly(1920)); layout(0, 0, 1080, 1920) }
        return requireView().findViewById(id)
    }

    /** The Swedish recipient screen for a payment, opened for a signed-in customer, with its type selector shown. */
    private fun openSwedishForm(): RecipientActivity {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        val app = RuntimeEnvironment.getApplication()
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        startKoin {
            androidContext(app); allowOverride(true)
            modules(modules + module { single<AppVariant> { MarketVariant(AppVariant.SE, app, get(), get(NbApplicationPreferences.qualifier())) } })
        }
        testsupport.signIn(user.customerId)

        val start = Reservation(Reservation.Builder().apply { kind = PaymentType.NORMAL; setSourceAccount(user.current.id) })
        val recipients = Robolectric.buildActivity(RecipientActivity::class.java, Intent(app, RecipientActivity::class.java).putExtra("EXTRA_PAYMENT_DATA", start))
            .create().start().postCreate(null).resume().get()
        shadowOf(Looper.getMainLooper()).idle()
        val form = recipients.supportFragmentManager.fragments.filterIsInstance<RecipientFragment>().single()
        settleUntil { form.laidOut(R.id.payment_type_container) != null }
        return recipients
    }

    @Test
    fun goingOnWithoutATypeShowsTheTypeError() {
        val recipients = openSwedishForm()
        val form = recipients.supportFragmentManager.fragments.filterIsInstance<RecipientFragment>().single()
        assertEquals(View.GONE, form.laidOut(R.id.payment_type_error)!!.visibility)
        form.accountNumberField!!.input.setText("5050-1055")
        form.recipientNameField!!.input.setText("Sven Mottagare")
        // The name field's Done goes on (validates and saves), with no type picked.
        form.recipientNameField!!.input.onEditorAction(EditorInfo.IME_ACTION_DONE)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.VISIBLE, form.laidOut(R.id.payment_type_error)!!.visibility)
        assertFalse(recipients.isFinishing)
    }

    @Test
    fun bankgiroPickedOnThePaymentTypeScreenIsThePayeeType() {
        val recipients = openSwedishForm()
        val form = recipients.supportFragmentManager.fragments.filterIsInstance<RecipientFragment>().single()
        assertNotNull("no type selector among ${form.beneficiaryAdapter?.items?.map { it.javaClass.simpleName }}", form.laidOut(R.id.payment_type_container))
        form.laidOut(R.id.recipient_account_number)!!.let { it as NccInputField }.input.setText("5050-1055")
        form.laidOut(R.id.payment_type_container)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val typeIntent = generateSequence { shadowOf(recipients).nextStartedActivity }
            .firstOrNull { it.component?.className == PaymentTypeActivity::class.java.name }
        assertNotNull("the payment-type screen did not open", typeIntent)

        val typeScreen = Robolectric.buildActivity(PaymentTypeActivity::class.java, typeIntent).create().start().postCreate(null).resume().get()
        val types = typeScreen.supportFragmentManager.fragments.filterIsInstance<PaymentTypeFragment>().single()
        settleUntil { types.adapter?.items?.any { it is PaymentTypeItem } == true }
        SelectPaymentTypeAction(types, types.adapter!!.items.filterIsInstance<PaymentTypeItem>().single { it.type == BeneficiaryType.BG }).invoke()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Activity.RESULT_OK, shadowOf(typeScreen).resultCode)

        shadowOf(recipients).receiveResult(typeIntent!!, shadowOf(typeScreen).resultCode, shadowOf(typeScreen).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(BeneficiaryType.BG, (form.presenter as PaymentFormPresenter2).selectedPaymentType)
        // The typed bankgiro goes back to the payment as its recipient.
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(recipients).resultCode)
        val recipient = shadowOf(recipients).resultIntent.getParcelableExtra("EXTRA_PAYMENT_DATA", Reservation::class.java)!!
        assertEquals(PaymentType.BANKGIRO, recipient.kind)
        assertEquals("5050-1055", recipient.code)
    }
}
