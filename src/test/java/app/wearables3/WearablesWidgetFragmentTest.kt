package app.wearables3

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.auth.storage.EncryptedAuthContextStore
import app.auth.storage.PlaybackStore
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import com.cydalia.nb.R as AppR
import com.cydalia.ncc.NccStatus
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.JsonObject
import faq.model.common.uitoolkit.R
import nb.common.networking.rest.AuthenticatingRetrofit
import nb.features.authentication.signing.SigningActivity
import nb.features.wearables.R as WearablesResources
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.signedInRetrofit

/**
 * Job H3: the card's wearables widget counts the device waiting for verification; its call to action opens the
 * card's payment devices, and verifying the pending one opens the signing of the order the bank asks for.
 */
@RunWith(RobolectricTestRunner::class)
class WearablesWidgetFragmentTest {

    @After
    fun tearDown() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(emptyMap())
        stopKoin()
        BankApiServer.stop()
    }

    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) break
            Thread.sleep(10)
        }
    }

    @Test
    fun pendingDeviceIsVerified() {
        val baseUrl = BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        val card = user.debitCard
        BankApiServer.state.addRecord(user.customerId, "tokens:" + card.id, JsonObject().apply {
            addProperty("signed_token_ref", "STR-1"); addProperty("token_suffix", "4321"); addProperty("device_name", "Running watch")
            addProperty("device_type", "WATCH"); addProperty("token_created", "2026-01-02"); addProperty("token_state", "INACTIVE")
            addProperty("card_type", "DEBIT"); addProperty("brand", "VISA"); addProperty("app_name", "FitPay")
        }, "signed_token_ref")
        // The remote config turns the wearables banner on.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("wearables_banner" to true))
        val app = RuntimeEnvironment.getApplication()
        val retrofit = signedInRetrofit(baseUrl, user.customerId)
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        startKoin {
            androidContext(app); allowOverride(true)
            modules(modules + module {
                single(AuthenticatingRetrofit.create(true)) { retrofit }
                single(AuthenticatingRetrofit.create(false)) { retrofit }
                single<PlaybackStore> { EncryptedAuthContextStore(app.getSharedPreferences("auth", 0)) }
            })
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().apply {
            setTheme(R.style.AppTheme)
            setContentView(FrameLayout(this).apply { id = R.id.navigation_content_frame })
        }
        // As the card's overview adds it.
        val widget = WearablesWidgetFragment().apply { arguments = bundleOf("PRODUCT_ID_KEY" to card.id) }
        activity.supportFragmentManager.beginTransaction().add(R.id.navigation_content_frame, widget).commitNow()
        val status = widget.requireView().findViewById<NccStatus>(WearablesResources.Ids.wearables_widget)
        idleUntil { status.onCtaClicked != null }
        assertNotNull("title '${status.binding.titleLabel.text}', text '${status.binding.fullTextLabel.text}'", status.onCtaClicked)
        assertEquals(View.VISIBLE, widget.requireView().visibility)
        assertEquals(activity.getString(AppR.string.Cards_Household_Wearables_Start), status.binding.titleLabel.text.toString())

        status.onCtaClicked!!.invoke(status)
        shadowOf(Looper.getMainLooper()).idle()
        val devices = activity.supportFragmentManager.findFragmentById(R.id.navigation_content_frame) as WearablesFragment
        val list = devices.requireView().findViewById<RecyclerView>(WearablesResources.Ids.wearables_items_rv)
        val row = {
            list.measure(0, 0); list.layout(0, 0, 1080, 1920)
            list.getChildAt(0)
        }
        idleUntil { row() != null }
        assertEquals("FitPay VISA •••• 4321", row()!!.findViewById<TextView>(AppR.id.wearables_item_title).text.toString())

        row()!!.findViewById<Button>(AppR.id.wearables_item_verify).performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val signing = shadowOf(activity).nextStartedActivity
        assertEquals(SigningActivity::class.java.name, signing.component!!.className)
        assertNotNull(signing.getStringExtra("signable"))
    }
}
