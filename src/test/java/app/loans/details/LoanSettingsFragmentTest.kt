package app.loans.details

import android.os.Looper
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.ui6.FragmentType
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import faq.model.common.uitoolkit.R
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
import testsupport.ComposeNodes
import testsupport.loadPermissions
import testsupport.signIn
import java.math.BigDecimal
import java.security.MessageDigest

/** The mortgage's settings, loaded from the bank, offer its management; pressing it opens the loan management web app for the loan. */
@RunWith(RobolectricTestRunner::class)
class LoanSettingsFragmentTest {

    @After
    fun tearDown() {
        stopKoin()
        BankApiServer.stop()
    }

    @Test
    fun managementOpensForTheLoan() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        val loan = BankApiServer.state.grantLoan(user.customer, "Home loan", BigDecimal("120000"), BigDecimal("5000"), BigDecimal("4"), "EUR", null)
        val app = RuntimeEnvironment.getApplication()
        startKoin { androidContext(app); modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }) }
        // The signed-in customer may manage its loans, as the sign-in loads its permissions from the bank.
        signIn(user.customerId)
        loadPermissions()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().apply {
            setTheme(R.style.AppTheme)
            setContentView(FrameLayout(this).apply { id = R.id.navigation_content_frame })
        }
        // As the loan details' settings row opens it.
        val fragment = LoanSettingsFragment().apply { arguments = bundleOf("loan_id" to loan.id) }
        activity.supportFragmentManager.beginTransaction().replace(R.id.navigation_content_frame, fragment).commitNow()
        val manage = activity.getString(R.string.Loans_Household_Manage_Loan)
        for (i in 0 until 100) {
            if (manage in ComposeNodes.texts(fragment.requireView())) break
            Thread.sleep(20)
        }
        assertTrue(ComposeNodes.texts(fragment.requireView()).toString(), manage in ComposeNodes.texts(fragment.requireView()))
        ComposeNodes.click(fragment.requireView(), manage)
        shadowOf(Looper.getMainLooper()).idle()

        // The mortgage's management web app, full screen, keyed by the loan id's SHA-256.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(FragmentType.MICRO_WEBAPPS_ACTIVITY.className, started.component!!.className)
        val hash = MessageDigest.getInstance("SHA-256").digest(loan.id.toByteArray()).joinToString("") { "%02x".format(it) }
        assertTrue(started.getStringExtra("baseurl"), started.getStringExtra("baseurl")!!.endsWith("/loan-management/loans/$hash"))
        assertEquals("true", started.getStringExtra("fullscreen"))
        ComposeNodes.close(activity)
    }
}
