package nb.features.cards.view

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import app.cards2.OwnTransferErrorHandler
import app.cards2.OwnTransferPresenter
import app.loan.invoice.Reservation
import app.ui6.FragmentType
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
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

/** Repaying a credit card opens the payment screen for the card's balance; a made payment closes the flow as done. */
@RunWith(RobolectricTestRunner::class)
class CardRepayTransferActivityTest {

    @After
    fun tearDown() {
        stopKoin()
        BankApiServer.stop()
    }

    @Test
    fun repaymentOpensThePaymentForTheCardBalance() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        val app = RuntimeEnvironment.getApplication()
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        startKoin {
            androidContext(app)
            modules(modules)
        }
        testsupport.signIn(user.customerId)
        // As the card's actions open it.
        val intent = Intent(app, FragmentType.CARD_REPAY_TRANSFER_ACTIVITY.activityClass()).putExtra("card_id", user.creditCard.id)
        val activity = Robolectric.buildActivity(CardRepayTransferActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<CardRepayTransferFragment>().single()
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (fragment.binding.contentContainer.visibility == View.VISIBLE) break
            Thread.sleep(10)
        }
        assertEquals(View.VISIBLE, fragment.binding.contentContainer.visibility)

        fragment.binding.otherPaymentButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val payment = shadowOf(activity).nextStartedActivityForResult
        assertEquals(FragmentType.PAYMENT_ACTIVITY.activityClass().name, payment.intent.component!!.className)
        val reservation = payment.intent.getParcelableExtra<Reservation>("EXTRA_PAYMENT_DATA")!!
        assertEquals(0, user.credit.balance.compareTo(reservation.price))

        shadowOf(activity).receiveResult(payment.intent, Activity.RESULT_OK, Intent())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun failedCardLoadClosesTheFlowAsCanceled() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        val app = RuntimeEnvironment.getApplication()
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        startKoin {
            androidContext(app)
            modules(modules)
        }
        testsupport.signIn(user.customerId)
        val intent = Intent(app, FragmentType.CARD_REPAY_TRANSFER_ACTIVITY.activityClass()).putExtra("card_id", user.creditCard.id)
        val activity = Robolectric.buildActivity(CardRepayTransferActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<CardRepayTransferFragment>().single()

        // The card could not be loaded: no spinner is left behind, the flow ends as canceled.
        OwnTransferErrorHandler<Any?>(fragment.presenter as OwnTransferPresenter).accept(RuntimeException("card"))
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }
}
