package nb.features.legal

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import faq.model.common.uitoolkit.R
import nb.common.customtab.CustomTabActivity
import nb.features.overview.OverviewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testsupport.ProgramHost
import testsupport.signIn

/** The Profile tab's Legal row opens the legal menu, whose terms row opens the bank's Finnish terms page in a custom tab. */
@RunWith(RobolectricTestRunner::class)
@Config(application = NbApplicationNdhmfi::class)
class TermsAndConditionsFragmentTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun prepare() = ProgramHost.prepare()
    }

    private val application = RuntimeEnvironment.getApplication()
    private val user = BankApiServer.reset().let { TestUser.create() }

    @After
    fun tearDown() = stopKoin()

    private fun texts(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Taps the row that shows [label], once it shows. */
    private fun tap(root: View, label: String) {
        val deadline = System.currentTimeMillis() + 10_000
        while (texts(root).none { it.text.toString() == label } && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        var row: View = texts(root).first { it.text.toString() == label }
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun termsRowOpensTheBanksTermsPage() {
        signIn(user.customerId)
        val activity = Robolectric.buildActivity(OverviewActivity::class.java).setup().get()
        val deadline = System.currentTimeMillis() + 10_000
        while (activity.bottomNavView?.bottomNav?.menu?.size() != 5 && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val bar = activity.bottomNavView!!.bottomNav
        bar.selectedItemId = bar.menu.getItem(4).itemId
        tap(activity.window.decorView, application.getString(R.string.G_Legal))
        assertTrue(activity.supportFragmentManager.fragments.any { it is LegalMenuFragment })

        tap(activity.window.decorView, application.getString(R.string.G_TermsAndConditions))
        val opened = shadowOf(activity).nextStartedActivity
        ProgramHost.rethrowUncaught()
        assertEquals(CustomTabActivity::class.java.name, opened.component?.className)
        assertTrue(opened.data.toString(), opened.data.toString().startsWith("https://www.bank-fi.example/Images/"))
    }
}
