package nb.features.app_promotion

import android.app.Application
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.bootstrap.LanguageSettings
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import com.cydalia.nb.NdhmfiVariant
import com.google.gson.JsonObject
import faq.model.common.uitoolkit.R
import nb.common.config.AppVariant
import nb.common.config.NbApplicationPreferences
import nb.features.overview.OverviewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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
import testsupport.loadPermissions
import testsupport.signIn

/** The program's variant as the Danish market declares it (the app promotion shows only there): NdhmfiVariant's build facts with country DK. */
private class DanishVariant(app: Application, user: SharedPreferences, appPrefs: SharedPreferences) : LanguageSettings(user, appPrefs) {
    private val finnish = NdhmfiVariant(app, user, appPrefs)
    override val country: Int get() = AppVariant.DK
    override val segment: Int get() = finnish.segment
    override val buildEnvironment: AppVariant.BuildEnvironment get() = finnish.buildEnvironment
    override val productLine: AppVariant.ProductLine get() = finnish.productLine
    override val versionName: String get() = finnish.versionName
    override val versionNumberCode: Int get() = finnish.versionNumberCode
}

/**
 * A Danish customer without a user ID opens "View your user ID" from the Profile tab and authenticates; the
 * user ID screen promotes the companion app, which is not installed, and a tap on its card opens the app's store page.
 */
@RunWith(RobolectricTestRunner::class)
class AppPromotionFragmentTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() { stopKoin(); BankApiServer.stop() }

    private fun texts(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Waits until [text] is shown and taps the view that takes its clicks. */
    private fun tap(root: View, text: String) {
        waitFor { texts(root).any { it.text.toString() == text && it.isShown } }
        val shown = texts(root).firstOrNull { it.text.toString() == text && it.isShown }
            ?: throw AssertionError("\"$text\" not shown in ${texts(root).map { it.text }}")
        generateSequence<View>(shown) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun userIdWithoutIdPromotesTheAppsStorePage() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        // The bank holds no user ID (LUID) for this customer.
        BankApiServer.state.records(user.customerId, "luid")["self"] = JsonObject()
        startKoin {
            androidContext(app); allowOverride(true)
            modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) } +
                module { single<AppVariant> { DanishVariant(app, get(), get(NbApplicationPreferences.qualifier())) } })
        }
        signIn(user.customerId)
        loadPermissions()
        // A store app on the device handles market: links.
        val store = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.mobiletoken"))
        shadowOf(app.packageManager).addResolveInfoForIntent(store, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.android.vending"; name = "com.android.vending.Details" }
        })

        val activity = Robolectric.buildActivity(OverviewActivity::class.java).setup().get()
        val bar = activity.bottomNavView!!.bottomNav
        bar.selectedItemId = bar.menu.getItem(4).itemId
        val root = activity.window.decorView
        tap(root, app.getString(R.string.ProfileTab_View_Your_UserId))
        tap(root, app.getString(R.string.G_Authenticate_Button))
        val promotion = { activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<AppPromotionFragment>().firstOrNull() }
        waitFor { promotion()?.view != null }
        val fragment = promotion() ?: throw AssertionError(activity.supportFragmentManager.fragments.toString())

        assertTrue(fragment.binding.googlePlayBadge.isShown)
        assertFalse(fragment.binding.openAppButton.isShown)
        fragment.binding.card.performClick()
        val started = shadowOf(activity).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started?.action)
        assertEquals(store.data, started?.data)
    }
}
