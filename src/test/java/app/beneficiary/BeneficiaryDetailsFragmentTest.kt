package app.beneficiary

import address.Beneficiary
import address.BeneficiaryType
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.permissions.AuthorisationService
import app.permissions.PermissionsCache
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import com.google.gson.JsonObject
import faq.model.common.uitoolkit.FragmentTransactions
import java.time.Duration
import nb.features.payment.pay.view.RecipientActivity
import network.dateTimeGson
import org.junit.After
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
import org.robolectric.shadows.ShadowDialog

/** A saved beneficiary's details offer Delete, and the confirmed deletion removes it at the bank. */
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
    fun confirmedDeleteRemovesTheBeneficiaryAtTheBank() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        // A beneficiary the customer saved earlier, as the bank lists it.
        val saved = dateTimeGson().run {
            val payee = Beneficiary().apply { name = "Oona Payee"; accountNumber = "FI2112345600000785"; paymentType = BeneficiaryType.SEPA }
            fromJson(BankApiServer.state.addRecord(user.customerId, "beneficiaries", toJsonTree(payee).asJsonObject, "beneficiary_id"), Beneficiary::class.java)
        }
        // The customer may change beneficiaries (the app asks for BENEFICIARIES_WRITE before it offers Edit and Delete).
        BankApiServer.state.records(user.customerId, "permissions")["BENEFICIARIES_WRITE"] = JsonObject()
        val app = RuntimeEnvironment.getApplication()
        startKoin { androidContext(app); modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }) }
        testsupport.signIn(user.customerId)
        // The sign-in loads the session's permissions (app.login.LoginPermissionsProvider).
        PermissionsCache.instance?.cachedPermissions = null
        GlobalContext.get().get<AuthorisationService>().permissions.subscribe()
        settleUntil { PermissionsCache.instance?.cachedPermissions != null }

        // A toolkit activity of the payments feature hosts the details page, as the address book pushes it.
        val host = Robolectric.buildActivity(RecipientActivity::class.java, Intent(app, RecipientActivity::class.java).putExtra("recipient_beneficiary", saved))
            .create().start().postCreate(null).resume().visible().get()
        val details = BeneficiaryDetailsFragment().apply { arguments = Bundle().apply { putParcelable("EXTRA_BENEFICIARY", saved) } }
        FragmentTransactions.pushFragment(host.supportFragmentManager, details)
        settleUntil { details.isResumed }

        val header = details.headerContainer!!
        val delete = (3 downTo 0).firstNotNullOf { header.getButton(it)?.takeIf { b -> b.visibility == View.VISIBLE } }
        delete.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settleUntil { BankApiServer.state.records(user.customerId, "beneficiaries").isEmpty() }

        assertTrue(BankApiServer.state.records(user.customerId, "beneficiaries").isEmpty())
    }
}
