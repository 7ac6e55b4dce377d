package app.payment.beneficiaries

import address.Beneficiary
import address.BeneficiaryType
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.chatrepo.BeneficiaryCache
import app.factories.NumberFormats
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import com.cydalia.ncc.NccSingleTextItem
import faq.model.common.uitoolkit.R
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
import testsupport.loadPermissions
import testsupport.signIn

/** The payments widget counts the user's saved beneficiaries that the market supports, as the customer may read them. */
@RunWith(RobolectricTestRunner::class)
class SavedBeneficiariesFragmentTest {

    @After
    fun tearDown() {
        stopKoin()
        BankApiServer.stop()
    }

    @Test
    fun savedBeneficiariesAreCounted() {
        BankApiServer.start()
        BankApiServer.reset()
        // The beneficiary cache is process-wide and only a logout empties it; earlier tests in this JVM may have filled it.
        BeneficiaryCache.instance = null
        val user = TestUser.create()
        // Two beneficiaries the customer saved earlier, as the bank keeps them.
        for (iban in listOf("FI2112345600000785", "FI5542345670000081")) {
            val payee = Beneficiary().apply { name = "Recipient $iban"; accountNumber = iban; paymentType = BeneficiaryType.SEPA }
            BankApiServer.state.addRecord(user.customerId, "beneficiaries", dateTimeGson().toJsonTree(payee).asJsonObject, "beneficiary_id")
        }
        val app = RuntimeEnvironment.getApplication()
        startKoin { androidContext(app); modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }) }
        signIn(user.customerId)
        loadPermissions()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().apply { setTheme(R.style.AppTheme) }
        val fragment = SavedBeneficiariesFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val item = fragment.requireView().findViewById<NccSingleTextItem>(nb.features.payment.R.id.beneficiary_item)
        val expected = "${activity.getString(R.string.G_SavedBeneficiaries)} (${NumberFormats.formatInteger(2)})"
        for (i in 0 until 1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (item.primaryText?.toString() == expected) break
            Thread.sleep(10)
        }
        assertEquals(expected, item.primaryText?.toString())
    }
}
