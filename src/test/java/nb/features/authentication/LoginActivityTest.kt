package nb.features.authentication

import android.os.Looper
import app.auth.token.AuthToken
import app.common.bus.RxBus
import app.events.SessionIdChangedEvent
import app.ui5.LoginFragment
import app.ui5.LoginStatusFragment
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import java.time.Duration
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** On the login screen the user picks the code app, types the user id and logs in; the code app signs and the session holds the customer's token. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    private val application = RuntimeEnvironment.getApplication()

    @After
    fun stop() { stopKoin(); BankApiServer.stop() }

    @Test
    fun codeAppSignInEndsWithTheCustomersSession() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        startKoin {
            androidContext(application)
            modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) })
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
