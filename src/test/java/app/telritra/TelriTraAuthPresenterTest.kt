package app.telritra

import android.os.Looper
import app.remoteconfig.ItemStore
import app.remoteconfig.RemoteConfigKey
import app.sso.SsoApi
import app.sso2.SsoTicketsClient
import app.web.WebAppView
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NdhmfiVariant
import faq.model.common.uitoolkit.widget.LceContainerLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.signedInRetrofit

/** Job B2: starting the TelriTra eID login opens the login web page at the SSO ticket's URL. */
@RunWith(RobolectricTestRunner::class)
class TelriTraAuthPresenterTest {

    /** The login web screen: records what the presenter asks of it. */
    private val calls = mutableListOf<String>()
    private val screen = object : WebAppView {
        override fun loadUrlWithData(url: String, data: String?) { calls += "load $url" }
        override fun postMessage(message: String, origin: String) {}
        override fun reloadPage() {}
        override fun setLceState(viewState: LceContainerLayout.ViewState) {}
        override fun setResultCallback(navigationBackCallback: NavigationBackCallback) {}
        override fun showError(message: String?) { calls += "error $message" }
        override fun showNativeUi() {}
        override fun finish() { calls += "finish" }
    }

    /** Remote config with its compiled defaults (the Firebase-backed store is not run in tests). */
    private val defaults = object : ItemStore() {
        override fun getKey(key: RemoteConfigKey) = key.defaultValue.toString()
        override fun getTimestamp(key: RemoteConfigKey) = (key.defaultValue as Number).toLong()
        override fun isEnabled(key: RemoteConfigKey) = key.defaultValue == true
        override fun clear() {}
        override fun getStorage() = TODO()
        override fun isExpired(key: RemoteConfigKey) = false
    }

    @After
    fun tearDown() = BankApiServer.stop()

    @Test
    fun loginPageOpensAtTheTicketUrl() {
        val baseUrl = BankApiServer.start()
        BankApiServer.reset()
        val retrofit = signedInRetrofit(baseUrl, TestUser.create().customerId)
        val app = RuntimeEnvironment.getApplication()
        val presenter = TelriTraAuthPresenter().apply {
            authSource = SsoTicketsClient(retrofit.create(SsoApi::class.java))
            versionProvider = defaults
            variant = NdhmfiVariant(app, app.getSharedPreferences("user", 0), app.getSharedPreferences("app", 0))
            attachView(screen)
        }

        presenter.startAuthentication()
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (calls.isNotEmpty()) break
            Thread.sleep(10)
        }
        assertEquals(1, calls.size)
        assertTrue(calls[0], calls[0].startsWith("load ${baseUrl}sso/landing?ticket="))
    }
}
