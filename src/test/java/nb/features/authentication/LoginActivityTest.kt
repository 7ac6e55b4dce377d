package nb.features.authentication

import android.os.Looper
import app.auth.token.AuthToken
import app.common.bus.RxBus
import app.events.SessionIdChangedEvent
import app.cache.task.ClientProvider
import app.common.features.BaseUrlProvider
import app.typekey.StringTypeKey
import app.ui5.LoginFragment
import app.ui5.LoginStatusFragment
import app.ui6.CrashReporter
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import model.serial.JsonDecoder
import nb.common.networking.rest.RetrofitFactory
import network.dateTimeGson
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import java.time.Duration

/** Job B1: on the login screen the user picks the code app, types the user id and logs in; the code app signs and the session holds the customer's token. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    private val application = RuntimeEnvironment.getApplication()

    @After
    fun stop() { stopKoin(); BankApiServer.stop() }

    @Test
    fun codeAppSignInEndsWithTheCustomersSession() {
        val baseUrl = BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        val clients = object : ClientProvider { override fun getClient(host: String?) = OkHttpClient() }
        val urls = object : BaseUrlProvider { override fun baseUrl() = baseUrl }
        startKoin {
            androidContext(application); allowOverride(true)
            modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) } + module {
                // The Retrofit of the sign-in services and the token service, on the bank API replacement.
                single<Retrofit>(StringTypeKey("NonAuthenticatingRetrofitWithKotlinxSerialization")) {
                    RetrofitFactory(clients, urls, dateTimeGson(), JsonDecoder(), CrashReporter()).build(false)
                }
            })
        }
        val session = GlobalContext.get().get<session.SessionManager>()
        // The token service's signing keys are held for the process: drop those of an earlier test's server.
        GlobalContext.get().get<auth.DataSource>().invalidate()

        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The device is online (the login checks for a network that reaches the internet).
        val connectivity = activity.getSystemService(android.net.ConnectivityManager::class.java)!!
        val capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        shadowOf(Looper.getMainLooper()).idle()
        val login = activity.supportFragmentManager.fragments.filterIsInstance<LoginFragment>().single()
        login.getBinding().loginMethodContainer.getChildAt(0).performClick()
        login.getBinding().userIdInput.setText(user.personId)
        login.getBinding().loginButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, activity.supportFragmentManager.fragments.filterIsInstance<LoginStatusFragment>().size)

        // The session's token when the sign-in announces the new session (what follows the login is not this job's).
        var token: AuthToken? = null
        val sessionChanges = RxBus.relay.skip(1).filter { it is SessionIdChangedEvent }.subscribe { token = token ?: session.getToken() }
        val deadline = System.currentTimeMillis() + 10_000
        while (token == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            // The sign-in polls the code app's status after the delay the service gives: the main looper's clock moves on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        sessionChanges.dispose()
        assertNotNull(token)
        assertEquals(user.customerId, BankApiServer.state.sessions[token!!.accessToken]?.customerId)
    }
}
