package app.loanapplication

import android.app.Application
import android.content.Intent
import android.content.SharedPreferences
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.bootstrap.LanguageSettings
import app.permissions.PermissionsCache
import app.remoteconfig.RemoteConfigClient
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import com.cydalia.nb.NdhmfiVariant
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.JsonObject
import faq.model.common.uitoolkit.R
import nb.common.config.AppVariant
import nb.common.config.NbApplicationPreferences
import nb.common.customtab.CustomTabActivity
import nb.features.overview.OverviewActivity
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
import java.time.Duration

/**
 * The program's variant as the Swedish market declares it: NdhmfiVariant's build facts with country SE (the market is
 * a flavour; the loan application timeline shows only there).
 */
private class SwedishVariant(app: Application, user: SharedPreferences, appPrefs: SharedPreferences) : LanguageSettings(user, appPrefs) {
    private val finnish = NdhmfiVariant(app, user, appPrefs)
    override val country: Int get() = AppVariant.SE
    override val segment: Int get() = finnish.segment
    override val buildEnvironment: AppVariant.BuildEnvironment get() = finnish.buildEnvironment
    override val productLine: AppVariant.ProductLine get() = finnish.productLine
    override val versionName: String get() = finnish.versionName
    override val versionNumberCode: Int get() = finnish.versionNumberCode
}

/**
 * A Swedish customer's mortgage application in progress shows in the overview's home screen, in the loans
 * section (HomePresenter.createLoanSection -> LoanHomeTab's LoanApplicationFragment), as the timeline's application
 * row; pressing it opens the application's timeline page.
 */
@RunWith(RobolectricTestRunner::class)
class LoanApplicationFragmentTest {

    @After
    fun stop() {
        PermissionsCache.instance?.cachedPermissions = null
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(emptyMap())
        stopKoin()
        BankApiServer.stop()
    }

    private fun texts(view: View): List<TextView> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { i -> view.getChildAt(i)?.let(::texts).orEmpty() }
        view is TextView -> listOf(view)
        else -> emptyList()
    }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5))
        }
    }

    @Test
    fun applicationInProgressOpensItsTimeline() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        // The customer's mortgage application, still in progress (no amount yet), and the right to read loans.
        BankApiServer.state.records(user.customerId, "mortgage-cases")["MC-1"] = JsonObject().apply {
            addProperty("id", "MC-1"); addProperty("type", "application"); addProperty("status", "in_progress")
        }
        BankApiServer.state.records(user.customerId, "permissions")["LOANS_READ"] = JsonObject()
        val app = RuntimeEnvironment.getApplication()
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        startKoin {
            androidContext(app); allowOverride(true)
            modules(modules + module { single<AppVariant> { SwedishVariant(app, get(), get(NbApplicationPreferences.qualifier())) } })
        }
        val koin = GlobalContext.get()
        testsupport.signIn(user.customerId)
        // The remote switch of the Swedish loan application timeline is on.
        koin.get<RemoteConfigClient>().setDefaultsAsync(linkedMapOf<String, Any>("sweden_show_loan_application" to true))
        testsupport.loadPermissions()

        // The overview opens on the home screen; its loans section gets the customer's application.
        val activity = Robolectric.buildActivity(OverviewActivity::class.java).setup().get()
        val row = app.getString(R.string.Loans_Timeline_Mortgage_Application)
        idleUntil { texts(activity.window.decorView).any { it.text.toString() == row } }
        val shown = texts(activity.window.decorView)
        val rowText = shown.firstOrNull { it.text.toString() == row } ?: throw AssertionError(shown.map { it.text }.toString())

        // The customer presses the row (its rich button's container takes the click).
        generateSequence<View>(rowText) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        val started = ArrayList<Intent>()
        idleUntil {
            generateSequence { shadowOf(activity).nextStartedActivity }.forEach { started += it }
            started.any { it.component?.className == CustomTabActivity::class.java.name }
        }
        val intent = started.firstOrNull { it.component?.className == CustomTabActivity::class.java.name } ?: throw AssertionError(started.toString())
        val url = intent.data.toString()
        assertTrue(url, "/timeline" in url && "MC-1" in url)
    }
}
