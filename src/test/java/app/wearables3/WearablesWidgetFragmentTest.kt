package app.wearables3

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.crypto.ServiceLocator
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import com.cydalia.nb.R as AppR
import com.cydalia.ncc.NccStatus
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.JsonObject
import nb.features.authentication.signing.SigningActivity
import nb.features.overview.MainFragmentActivity
import nb.features.wearables.R as WearablesResources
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
import org.robolectric.shadows.ShadowNetworkCapabilities
import testsupport.ComposeNodes

/**
 * The card page's wearables widget counts the device waiting for verification; its call to action opens the
 * card's payment devices, and verifying the pending one opens the signing of the order the bank asks for.
 */
@RunWith(RobolectricTestRunner::class)
class WearablesWidgetFragmentTest {

    @After
    fun tearDown() {
        FirebaseRemoteConfig.getInstance().publish(emptyMap())
        stopKoin()
        BankApiServer.stop()
    }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun pendingDeviceIsVerified() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        val card = user.creditCard
        BankApiServer.state.addRecord(user.customerId, "tokens:" + card.id, JsonObject().apply {
            addProperty("signed_token_ref", "STR-1"); addProperty("token_suffix", "4321"); addProperty("device_name", "Running watch")
            addProperty("device_type", "WATCH"); addProperty("token_created", "2026-01-02"); addProperty("token_state", "INACTIVE")
            addProperty("card_type", "CREDIT"); addProperty("brand", "VISA"); addProperty("app_name", "FitPay")
        }, "signed_token_ref")
        // The bank's remote config turns the wearables banner on.
        FirebaseRemoteConfig.getInstance().publish(mapOf("wearables_banner" to true))
        val app = RuntimeEnvironment.getApplication()
        startKoin { androidContext(app); modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }) }
        testsupport.signIn(user.customerId)
        // The cards an earlier test's session cached (the bank's ids start again) are dropped, as on a new session.
        GlobalContext.get().get<ServiceLocator>().shutdown()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })

        // The card's page, as the "My cards" list opens it for a tapped card; the page adds the widget.
        val intent = android.content.Intent(app, MainFragmentActivity::class.java)
            .putExtra(MainFragmentActivity.EXTRA_MAIN_FRAGMENT_CLASS_NAME, "nb.features.cards.view.v2.CardProductOverviewFragment")
            .putExtra(MainFragmentActivity.EXTRA_MAIN_FRAGMENT_ARGUMENTS, androidx.core.os.bundleOf("EXTRA_PRODUCT_ID" to card.id))
        val activity = Robolectric.buildActivity(MainFragmentActivity::class.java, intent).setup().get()
        val widget = { activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<WearablesWidgetFragment>().firstOrNull { it.view != null } }
        idleUntil { widget()?.requireView()?.findViewById<NccStatus>(WearablesResources.Ids.wearables_widget)?.onCtaClicked != null }
        val status = widget()!!.requireView().findViewById<NccStatus>(WearablesResources.Ids.wearables_widget)
        assertNotNull("title '${status.binding.titleLabel.text}', text '${status.binding.fullTextLabel.text}'", status.onCtaClicked)
        assertEquals(View.VISIBLE, widget()!!.requireView().visibility)
        assertEquals(activity.getString(AppR.string.Cards_Household_Wearables_Start), status.binding.titleLabel.text.toString())

        status.onCtaClicked!!.invoke(status)
        val devices = { activity.supportFragmentManager.fragments.filterIsInstance<WearablesFragment>().firstOrNull { it.view != null } }
        idleUntil { devices() != null }
        val list = devices()!!.requireView().findViewById<RecyclerView>(WearablesResources.Ids.wearables_items_rv)
        val row = {
            list.measure(0, 0); list.layout(0, 0, 1080, 1920)
            list.getChildAt(0)
        }
        idleUntil { row() != null }
        assertEquals("FitPay VISA •••• 4321", row()!!.findViewById<TextView>(AppR.id.wearables_item_title).text.toString())

        row()!!.findViewById<Button>(AppR.id.wearables_item_verify).performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val signing = shadowOf(activity).nextStartedActivity
        ComposeNodes.close(activity)
        assertEquals(SigningActivity::class.java.name, signing.component!!.className)
        assertNotNull(signing.getStringExtra("signable"))
    }
}
