package nb.features.whatsnew.view

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.ui6.FragmentType
import bankapi.BankApiServer
import com.cydalia.nb.NbApplicationNdhmfi
import faq.model.common.uitoolkit.R
import nb.features.authentication.LoginActivity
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

/** On a first launch the welcome page comes from the bank's server and its 'continue' button moves on to login. */
@RunWith(RobolectricTestRunner::class)
class WhatsNewFragmentTest {

    @After
    fun tearDown() {
        stopKoin()
        BankApiServer.stop()
    }

    @Test
    fun welcomePageShowsAndContinueOpensLogin() {
        BankApiServer.start()
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) })
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().apply { setTheme(R.style.AppTheme) }
        // The screen OnboardingActivity adds while "first_login_done" is unset.
        val fragment = FragmentType.WHATS_NEW_FRAGMENT.createFragment() as WhatsNewFragment
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (!fragment.isHidden && fragment.binding.whatsNewContent.adapter != null) break
            Thread.sleep(10)
        }
        // The pager makes its pages when it is measured.
        val pager = fragment.binding.whatsNewContent
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        pager.layout(0, 0, 1080, 1920)
        val page = pager.getChildAt(0)
        assertEquals("Search", page.findViewById<TextView>(nb.features.whatsnew.R.id.whats_new_title).text.toString())

        fragment.binding.welcomePrimaryButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }
}
