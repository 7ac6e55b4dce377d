package app.focus

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.auth.token.AuthMethod
import app.auth3.AuthMethodManager
import app.chat.DeferredAction
import app.enrolment2.PersonalCodeEnrolmentPresenter
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import com.cydalia.ncc.NccInputField
import faq.model.common.uitoolkit.R
import nb.features.authentication.openid.OpenIdManagementActivity
import nb.features.authentication.signing.SigningActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
import java.lang.reflect.Proxy

/** A chosen and confirmed personal code is saved at the bank once the user has signed the device's enrolment. */
@RunWith(RobolectricTestRunner::class)
class PersonalCodeSetupFragmentTest {

    @After
    fun tearDown() {
        stopKoin()
        BankApiServer.stop()
    }

    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun confirmedCodeIsSavedAfterSigning() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) })
        }
        // The user signed in with the code app, the method the signing then runs with.
        testsupport.signIn(user.customerId, AuthMethod.CODE_APP_FI_NASA_NATIVE)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().apply { setTheme(R.style.AppTheme) }
        val fragment = PersonalCodeSetupFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val input = fragment.requireView().findViewById<NccInputField>(nb.features.authentication.R.id.setup_personal_code_input)

        // A sequence is refused; a valid code is asked for again and, once confirmed, signing starts.
        input.setText("1234")
        assertNotNull(input.getErrorMessage())
        fragment.binding!!.setupTryAgainButton.performClick()
        input.setText("2580")
        idleUntil { fragment.binding!!.setupTitle.text == activity.getString(R.string.PersonalCode_Create_Confirm_Title) }
        input.setText("2580")
        idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val signing = shadowOf(activity).nextStartedActivityForResult
        assertEquals(SigningActivity::class.java.name, signing.intent.component?.className)
        // What is signed: the signing order of this device's new personal-code enrolment at the bank.
        val enrolment = BankApiServer.state.records(user.customerId, "enrolments:nb-mobile-fi").values.single { it.has("signing_item_id") }
        assertEquals(enrolment.get("signing_item_id").asString, signing.intent.getStringExtra("signable"))
        assertNull(BankApiServer.state.records(user.customerId, "personal-codes")["self"])

        // SigningActivity signs the enrolment's order in the code app: the customer approves it on the bank's page.
        val signingActivity = Robolectric.buildActivity(SigningActivity::class.java, signing.intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val nasa = shadowOf(signingActivity).nextStartedActivityForResult
        val openId = Robolectric.buildActivity(OpenIdManagementActivity::class.java, nasa.intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val page = shadowOf(openId.get()).nextStartedActivityForResult.intent.data.toString()
        openId.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(BankApiServer.signIn.approve(page, user.customerId))))
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(signingActivity).receiveResult(nasa.intent, shadowOf(openId.get()).resultCode, shadowOf(openId.get()).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(activity).receiveResult(signing.intent, shadowOf(signingActivity).resultCode, shadowOf(signingActivity).resultIntent)

        idleUntil { BankApiServer.state.records(user.customerId, "personal-codes")["self"] != null }
        assertNotNull("signing ended " + shadowOf(signingActivity).resultCode + ", " + fragment.viewState?.error,
            BankApiServer.state.records(user.customerId, "personal-codes")["self"])
    }

    @Test
    fun weakCodeCleanupShowsTheValidationError() {
        BankApiServer.start().also { BankApiServer.reset() }
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) })
        }
        val koin = GlobalContext.get()
        val presenter = PersonalCodeEnrolmentPresenter(koin.get(), koin.get(), koin.get<AuthMethodManager>())
        val calls = ArrayList<String>()
        presenter.attachView(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TabActions::class.java)) { _, method, args ->
            calls += method.name + args.orEmpty().toList(); null
        } as TabActions)

        // What runs once the enrolment of a too weak code has been deleted at the bank.
        DeferredAction(1, presenter).run()
        assertEquals(listOf("setBusy[false]", "showValidationError[${R.string.PersonalCode_Create_Validation_Error}]"), calls)
    }
}
