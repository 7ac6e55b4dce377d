package app.payments.beneficiary

import address.Beneficiary
import address.BeneficiaryType
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import faq.model.common.uitoolkit.FragmentTransactions
import java.time.Duration
import nb.features.payment.pay.view.RecipientActivity
import network.dateTimeGson
import org.junit.After
import org.junit.Assert.assertFalse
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

/** A saved beneficiary's details page: a deletion the bank refuses shows its error text. */
@RunWith(RobolectricTestRunner::class)
class BeneficiaryDetailsFragmentTest {

    @After
    fun stop() = stopKoin()

    private fun settleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    @Test
    fun refusedDeleteShowsTheErrorText() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        val saved = dateTimeGson().run {
            val payee = Beneficiary().apply { name = "Oona Payee"; accountNumber = "FI2112345600000785"; paymentType = BeneficiaryType.SEPA }
            fromJson(BankApiServer.state.addRecord(user.customerId, "beneficiaries", toJsonTree(payee).asJsonObject, "beneficiary_id"), Beneficiary::class.java)
        }
        val app = RuntimeEnvironment.getApplication()
        startKoin { androidContext(app); modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }) }
        testsupport.signIn(user.customerId)

        val host = Robolectric.buildActivity(RecipientActivity::class.java, Intent(app, RecipientActivity::class.java).putExtra("recipient_beneficiary", saved))
            .create().start().postCreate(null).resume().visible().get()
        val details = BeneficiaryDetailsFragment().apply { arguments = Bundle().apply { putParcelable("EXTRA_BENEFICIARY", saved) } }
        FragmentTransactions.pushFragment(host.supportFragmentManager, details)
        settleUntil { details.isResumed }

        // Removed at the bank meanwhile (from another device), so the bank answers the deletion with not found.
        BankApiServer.state.records(user.customerId, "beneficiaries").clear()
        details.presenter.deleteBeneficiary(saved)
        val shown = { host.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString() }
        settleUntil { shown() != null }

        assertFalse("snackbar text: '${shown()}'", shown().isNullOrBlank())
    }
}
