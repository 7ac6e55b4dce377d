package nb.features.payment.crossborder.view

import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import com.cydalia.nb.R
import nb.common.customtab.CustomTabActivity
import org.junit.After
import org.junit.Assert.assertEquals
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

/** The cross-border payment's cut-off times page, opened from the payment summary, opens the bank's cut-off table. */
@RunWith(RobolectricTestRunner::class)
class CrossborderCutoffActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() { stopKoin(); BankApiServer.stop() }

    @Test
    fun cutoffTableLinkOpensTheBanksPage() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        startKoin {
            androidContext(app)
            modules(modules)
        }
        testsupport.signIn(user.customerId)
        // As CrossborderSummaryFragment opens it.
        val activity = Robolectric.buildActivity(CrossborderCutoffActivity::class.java, Intent(app, CrossborderCutoffActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val table = activity.findViewById<TextView>(R.id.cutoff_urgent_value)
        val text = table.text as Spanned
        val link = text.getSpans(0, text.length, ClickableSpan::class.java).single()
        link.onClick(table)

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(CustomTabActivity::class.java.name, started.component?.className)
        assertTrue(started.data.toString(), started.data.toString().contains("cut-off"))
    }
}
