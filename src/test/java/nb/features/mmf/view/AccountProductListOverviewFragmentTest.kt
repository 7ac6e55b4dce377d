package nb.features.mmf.view

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import app.auth.token.AuthToken
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import nb.common.networking.rest.AuthenticatingRetrofit
import nb.features.overview.MainFragmentActivity
import org.junit.After
import org.junit.Assert.assertTrue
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
import org.robolectric.shadows.ShadowNetworkCapabilities
import retrofit2.Retrofit
import testsupport.ComposeNodes
import testsupport.signedInRetrofit

/** Job D4: the Money tab's accounts-and-cards list shows the customer's accounts from the bank. */
@RunWith(RobolectricTestRunner::class)
class AccountProductListOverviewFragmentTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() { stopKoin(); BankApiServer.stop() }

    @Test
    fun listShowsTheAccounts() {
        val baseUrl = BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        startKoin {
            androidContext(app); allowOverride(true)
            modules(modules + module { single<Retrofit>(AuthenticatingRetrofit.create(true)) { signedInRetrofit(baseUrl, user.customerId) } })
        }
        GlobalContext.get().get<session.SessionManager>()
            .storeToken(AuthToken(BankApiServer.signIn.signInDirectly(user.customerId).accessToken, tokenType = "Bearer", hashedUserId = "u"))
        // The device is online.
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })

        val intent = Intent(app, MainFragmentActivity::class.java)
            .putExtra(MainFragmentActivity.EXTRA_MAIN_FRAGMENT_CLASS_NAME, AccountProductListOverviewFragment::class.java.name)
        val activity = Robolectric.buildActivity(MainFragmentActivity::class.java, intent).setup().get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<AccountProductListOverviewFragment>().first()
        // The products load on other threads; the main looper runs without moving the app's clock.
        val deadline = System.currentTimeMillis() + 10_000
        while (!fragment.hasProducts() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Each look lets half a second of the app's time pass for Compose's frames.
        val names = listOf("Current account", "Savings account")
        var shown = ComposeNodes.texts(activity.window.decorView)
        var looks = 0
        while (!shown.containsAll(names) && looks++ < 6) shown = ComposeNodes.texts(activity.window.decorView)
        ComposeNodes.close(activity)
        assertTrue("shown: $shown", shown.containsAll(names))
    }
}
