package nb.features.whatsnew.view

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.cache.task.RequestClientListener
import app.ui6.FragmentType
import bankapi.BankApiServer
import faq.model.common.uitoolkit.R
import featureflags.featureFlagsModule
import imaging.imagingModule
import logging.loggingModule
import navigation.navigationModule
import nb.common.config.configModule
import nb.features.authentication.LoginActivity
import network.networkModule
import okhttp3.OkHttpClient
import onboarding.onboardingModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import storage.storageModule

/** Job C1: on a first launch the welcome page comes from the bank's server and its 'continue' button moves on to login. */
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
        val client = OkHttpClient()
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(storageModule, configModule, featureFlagsModule, navigationModule, imagingModule, loggingModule, networkModule, onboardingModule,
                module {
                    single<RequestClientListener> {
                        object : RequestClientListener {
                            override fun getClient(host: String?) = client
                            override fun onConnectivityChanged(connected: Boolean) = Unit
                        }
                    }
                })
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
