package app.compose5

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.common.bus.RxBus
import app.common.features.FeatureFlags
import app.contactinfo.viewmodel.ContactInfoViewModel
import app.contactinfo.viewmodel.ContactInfoViewModel.UiState
import app.profile2.Profile
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NdhmfiVariant
import consent.consentModule
import faq.model.common.uitoolkit.R
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import profile.profileModule
import testsupport.ComposeNodes
import testsupport.signedInRetrofit

/** Job O2: a new e-mail or phone number is checked, then sent to the bank for signing; an invalid one is refused before sending. */
@RunWith(RobolectricTestRunner::class)
class ContactInfoScreensTest {

    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val root get() = activity.window.decorView
    private val confirm get() = activity.getString(R.string.G_Confirm)

    @After
    fun stop() { ComposeNodes.close(activity); stopKoin(); BankApiServer.stop() }

    /** The screen's view model as the profile module makes it, its user service on the bank API. */
    private fun viewModel(profile: Profile): ContactInfoViewModel {
        val baseUrl = BankApiServer.start().also { BankApiServer.reset() }
        val retrofit = signedInRetrofit(baseUrl, TestUser.create().customerId)
        startKoin {
            modules(profileModule, consentModule, module {
                single<FeatureFlags> { object : FeatureFlags() { override fun isEnabled(feature: FeatureFlag) = false } }
                single<AppVariant> { NdhmfiVariant(activity, activity.getSharedPreferences("user", 0), activity.getSharedPreferences("app", 0)) }
                single { RxBus }
                single { retrofit.create(app.user2.UserApi::class.java) }
                single { retrofit.create(app.consent7.ConsentsApi::class.java) }
            })
        }
        return activity.getViewModel { parametersOf(profile) }
    }

    private fun awaitSigning(viewModel: ContactInfoViewModel): String {
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.mutableSigningInfo.value == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertNull(viewModel.errorMessage.value)
        return viewModel.mutableSigningInfo.value!!.signingOrderId
    }

    @Test
    fun validEmailGoesToSigningAndInvalidOneStays() {
        val viewModel = viewModel(Profile(email = "old@example.com"))
        activity.setContent { EditEmailScreen(viewModel) }
        ComposeNodes.type(root, "not-an-email")
        ComposeNodes.click(root, confirm)
        assertEquals(R.string.CustomerContactInfo_UpdateEmail_TextError, viewModel.mutableContactInfo.value)
        assertEquals(UiState.EditingState, viewModel.uiState.value)

        ComposeNodes.type(root, "new@example.com")
        ComposeNodes.click(root, confirm)
        assertEquals(false, awaitSigning(viewModel).isEmpty())
        assertEquals("new@example.com", viewModel.email)
    }

    @Test
    fun phoneNumberWithLeadingZeroIsRefusedThenAValidOneIsSent() {
        val viewModel = viewModel(Profile(countryCode = "+358"))
        activity.setContent { PhoneNumberScreen(listOf("+358", "+46"), listOf("+1"), viewModel) }
        ComposeNodes.type(root, "0401234567", index = -1)
        ComposeNodes.click(root, confirm)
        assertEquals(R.string.CustomerContactInfo_UpdatePhone_TextError, viewModel.phoneNumberError.value)
        assertTrue(activity.getString(R.string.CustomerContactInfo_UpdatePhone_TextError) in ComposeNodes.texts(root))

        ComposeNodes.type(root, "401234567", index = -1)
        ComposeNodes.click(root, confirm)
        assertNull(viewModel.phoneNumberError.value)
        assertEquals(false, awaitSigning(viewModel).isEmpty())
        assertEquals("+358" to "401234567", viewModel.phoneNumber to viewModel.phoneAreaCode)
    }
}
