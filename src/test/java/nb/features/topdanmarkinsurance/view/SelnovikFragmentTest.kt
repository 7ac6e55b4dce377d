package nb.features.topdanmarkinsurance.view

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.ui6.FragmentType
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import com.google.gson.JsonParser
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

/** The insurances screen lists the partner insurer's policies; tapping one opens it through the insurer's sign-on link. */
@RunWith(RobolectricTestRunner::class)
class SelnovikFragmentTest {

    private var activity: FragmentActivity? = null

    /** The Compose content ends even when an assertion failed, so that no frame is left pending for the next test. */
    @After
    fun stop() {
        activity?.let { ComposeNodes.close(it) }
        stopKoin()
        BankApiServer.stop()
    }

    @Test
    fun insurancesAreListedAndOneOpensThroughItsSignOnLink() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        BankApiServer.state.records(user.customerId, "insurances")["HOME1"] = JsonParser.parseString(
            """{"id":"HOME1","provider":"SELNOVIK","name":"Home insurance","category":"HOUSE","status":"ACTIVE",
               "date":"2026-01-01","details_link":"https://insurer.example/home1","details":["Fire","Water"]}""").asJsonObject
        val app = RuntimeEnvironment.getApplication()
        startKoin { androidContext(app); modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }) }
        testsupport.signIn(user.customerId)

        // As the home screen's insurance group opens it.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            .apply { setTheme(faq.model.common.uitoolkit.R.style.AppTheme) }.also { this.activity = it }
        val fragment = FragmentType.SELNOVIK_INSURANCE_FRAGMENT.createFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val deadline = System.currentTimeMillis() + 30_000
        while ("Home insurance" !in ComposeNodes.texts(fragment.requireView()) && System.currentTimeMillis() < deadline) Thread.sleep(20)
        val texts = ComposeNodes.texts(fragment.requireView())
        assertTrue(texts.toString(), "Home insurance" in texts && "Fire" in texts)

        ComposeNodes.click(fragment.requireView(), "Home insurance")
        var started: Intent? = null
        while (started == null && System.currentTimeMillis() < deadline + 10_000) {
            Thread.sleep(20)
            ComposeNodes.idle()
            started = shadowOf(activity).nextStartedActivity
        }
        assertEquals(Intent.ACTION_CHOOSER, started?.action)
        val link = started!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.data.toString()
        assertTrue(link, link.contains("insurance-selnovik/sso?provider=SELNOVIK&target=https%3A%2F%2Finsurer.example%2Fhome1"))
    }
}
