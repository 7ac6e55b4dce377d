package nb.features.accounts.view

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** An account's details screen shows the account's BIC from the bank. */
@RunWith(RobolectricTestRunner::class)
class AccountDetailsFragmentTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() { stopKoin(); BankApiServer.stop(); io.reactivex.rxjava3.plugins.RxJavaPlugins.reset() }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun detailsShowTheAccount() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        startKoin {
            androidContext(app)
            modules(modules)
        }

        testsupport.signIn(user.customerId)
        // The device is online (else the screen shows "no internet connection" for any failure).
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })

        val rxErrors = ArrayList<Throwable>()
        io.reactivex.rxjava3.plugins.RxJavaPlugins.setErrorHandler { rxErrors += it }
        val intent = Intent(app, MainFragmentActivity::class.java)
            .putExtra(MainFragmentActivity.EXTRA_MAIN_FRAGMENT_CLASS_NAME, AccountDetailsFragment::class.java.name)
            .putExtra(MainFragmentActivity.EXTRA_MAIN_FRAGMENT_ARGUMENTS, bundleOf("account_id" to user.current.id))
        val activity = Robolectric.buildActivity(MainFragmentActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(faq.model.common.uitoolkit.R.id.details_recyclerview)
        val shown = {
            list.measure(0, 0); list.layout(0, 0, 1080, 5000)
            texts(list)
        }
        val deadline = System.currentTimeMillis() + 10_000
        while (user.current.bic !in shown() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val error = activity.findViewById<View>(faq.model.common.uitoolkit.R.id.details_errorview)
        val presenter = activity.supportFragmentManager.fragments.filterIsInstance<AccountDetailsFragment>().first().presenter
        assertTrue("items ${list.adapter?.itemCount}, product ${presenter.product?.bic}, rx errors $rxErrors, error ${texts(error)}",
            user.current.bic in shown())
    }
}
