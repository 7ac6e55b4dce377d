package app.ratingprompt

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.common.bus.RxBus
import app.events.HomeScreenShownEvent
import app.events.LoginEvent
import app.payment6.PaymentCompleteEvent
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import faq.model.common.uitoolkit.R
import nb.features.overview.MainFragmentActivity
import org.junit.After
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
import testsupport.ComposeNodes
import testsupport.ProgramHost

/**
 * Once the customer has signed in fifteen times and made a payment, and the remote config asks for the native
 * prompt, the home screen shows the rating prompt.
 */
@RunWith(RobolectricTestRunner::class)
class RatePromptSheetTest {

    private var activity: FragmentActivity? = null

    @After
    fun stop() {
        activity?.let { ComposeNodes.close(it) }
        FirebaseRemoteConfig.getInstance().publish(emptyMap())
        stopKoin()
        BankApiServer.stop()
    }

    @Test
    fun homeShowsThePromptToARegularPayer() {
        ProgramHost.prepare()
        val app = RuntimeEnvironment.getApplication()
        startKoin { androidContext(app); modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }) }
        FirebaseRemoteConfig.getInstance().publish(mapOf("native_app_store_rate_prompt" to 30))
        testsupport.signIn(TestUser.create().customerId)
        // Fourteen sign-ins before this one, as the session posts each (SessionManager.setToken), then a payment made.
        repeat(14) { RxBus.post(LoginEvent()) }
        RxBus.post(PaymentCompleteEvent(null))
        val home = Intent(app, MainFragmentActivity::class.java).putExtra(MainFragmentActivity.EXTRA_MAIN_FRAGMENT_CLASS_NAME, Fragment::class.java.name)
        val activity = Robolectric.buildActivity(MainFragmentActivity::class.java, home).setup().get().also { this.activity = it }
        // What the overview posts once it is shown (app.calvafen.WebAppViewClient).
        RxBus.post(HomeScreenShownEvent(activity))
        val texts = ComposeNodes.texts(activity.window.decorView)
        assertTrue(texts.toString(), app.getString(R.string.RatePrompt_BodyText) in texts)
        ProgramHost.rethrowUncaught()
    }
}
