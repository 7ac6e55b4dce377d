package app.payment.beneficiaries

import address.Beneficiary
import address.BeneficiaryType
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.chatrepo.BeneficiaryApi
import app.chatrepo.BeneficiaryRepository
import app.chatrepo.ChatRepository
import app.common.bus.RxBus
import app.common.features.FeatureFlags
import app.factories.NumberFormats
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.ncc.NccSingleTextItem
import com.cydalia.nb.NdhmfiVariant
import faq.model.common.uitoolkit.R
import featureflags.featureFlagsModule
import navigation.navigationModule
import nb.common.config.AppVariant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import permissions.UserAuthorisationPermissions
import permissions2.PermissionRules
import testsupport.signedInRetrofit

/** Job F4: the payments widget counts the user's saved beneficiaries that the market supports. */
@RunWith(RobolectricTestRunner::class)
class SavedBeneficiariesFragmentTest {

    @After
    fun tearDown() {
        stopKoin()
        BankApiServer.stop()
    }

    @Test
    fun savedBeneficiariesAreCounted() {
        val baseUrl = BankApiServer.start()
        BankApiServer.reset()
        val api = signedInRetrofit(baseUrl, TestUser.create().customerId).create(BeneficiaryApi::class.java)
        for (iban in listOf("FI2112345600000785", "FI5542345670000081")) {
            api.createBeneficiary("beneficiaries/v1", Beneficiary().apply {
                name = "Recipient $iban"; accountNumber = iban; paymentType = BeneficiaryType.SEPA
            }).blockingGet()
        }
        val app = RuntimeEnvironment.getApplication()
        startKoin {
            modules(navigationModule, featureFlagsModule, module {
                single<AppVariant> { NdhmfiVariant(app, app.getSharedPreferences("user", 0), app.getSharedPreferences("app", 0)) }
                single<ChatRepository> { BeneficiaryRepository(api, RxBus) }
                single { UserAuthorisationPermissions(get<FeatureFlags>()) { PermissionRules(listOf("BENEFICIARIES_READ")) } }
            })
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().apply { setTheme(R.style.AppTheme) }
        val fragment = SavedBeneficiariesFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val item = fragment.requireView().findViewById<NccSingleTextItem>(nb.features.payment.R.id.beneficiary_item)
        val expected = "${activity.getString(R.string.G_SavedBeneficiaries)} (${NumberFormats.formatInteger(2)})"
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (item.primaryText?.toString() == expected) break
            Thread.sleep(10)
        }
        assertEquals(expected, item.primaryText?.toString())
    }
}
