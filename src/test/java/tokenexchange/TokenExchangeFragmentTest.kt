package tokenexchange

import android.os.Looper
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.mortgage.CountryLoginUrlProvider
import app.tokenexchange.TokenTarget
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import faq.model.common.uitoolkit.R
import nb.common.config.AppVariant
import nb.common.customtab.CustomTabActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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

/** Single sign-on into the mortgage self-service opens it in a custom tab with a fresh subject token. */
@RunWith(RobolectricTestRunner::class)
class TokenExchangeFragmentTest {

    @After
    fun tearDown() {
        stopKoin()
        BankApiServer.stop()
    }

    @Test
    fun mortgageSelfServiceOpensWithTheExchangedToken() {
        BankApiServer.start()
        BankApiServer.reset()
        val app = RuntimeEnvironment.getApplication()
        startKoin { androidContext(app); modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }) }
        testsupport.signIn(TestUser.create().customerId)
        val variant = GlobalContext.get().get<AppVariant>()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().apply { setTheme(R.style.AppTheme) }
        val fragment = TokenExchangeFragment().apply {
            arguments = bundleOf("TOKEN_EXCHANGE_TARGET_CLIENT_ID_EXTRA" to TokenTarget.NS_LOGIN_TARGET.clientId)
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        var opened = shadowOf(activity).nextStartedActivity
        for (i in 0 until 300) {
            if (opened != null) break
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
            opened = shadowOf(activity).nextStartedActivity
        }
        assertEquals(CustomTabActivity::class.java.name, opened.component?.className)
        val url = opened.data.toString()
        assertTrue(url, url.startsWith(CountryLoginUrlProvider(variant).loginUrl + "?subject_token_type=jwt&subject_token="))
        assertTrue(url, Regex("subject_token=[^&]+&language=").containsMatchIn(url) && "subject_token=null" !in url)
    }
}
