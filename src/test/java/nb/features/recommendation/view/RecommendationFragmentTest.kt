package nb.features.recommendation.view

import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import app.solo.migration.KycStatus
import app.solo.migration.OnboardingServiceStatus
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import com.cydalia.ncc.NccButton
import nb.features.onboarding.OnboardServicesActivity
import nb.features.recommendation.R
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

/** The pending KYC step after login shows the optional KYC intro, and confirming opens the KYC page. */
@RunWith(RobolectricTestRunner::class)
class RecommendationFragmentTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() { stopKoin(); BankApiServer.stop() }

    @Test
    fun confirmOpensTheKycPage() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        startKoin {
            androidContext(app)
            modules(modules)
        }
        testsupport.signIn(user.customerId)

        val kyc = KycStatus(true, "Update your details", "body", false, "https://bank.example/kyc", "Go", null, null, "KYC", false)
        val intent = Intent(app, OnboardServicesActivity::class.java)
            .putExtra("onboarding_service_status", OnboardingServiceStatus(showKyc = true, kycStatus = kyc))
        val activity = Robolectric.buildActivity(OnboardServicesActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val title = activity.findViewById<TextView>(R.id.recommendation_title)
        assertEquals(app.getString(faq.model.common.uitoolkit.R.string.Onboarding_KYC_Native_Header_Optional), title.text.toString())
        // NccButton hands its click listener to the button inside it.
        activity.findViewById<NccButton>(R.id.recommendation_details_confirm_button).touchables.first { it is Button }.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val opened = shadowOf(activity).nextStartedActivity
        assertTrue(opened?.data.toString(), opened.data.toString().startsWith("https://bank.example/kyc?language="))
    }
}
