package nb.features.accounts.v2.view

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import com.cydalia.nb.R
import com.cydalia.ncc.NccSwitch
import faq.model.common.uitoolkit.navigateTo
import nb.features.overview.MainFragmentActivity
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowDialog
import testsupport.loadPermissions
import testsupport.signIn
import java.time.Duration

/**
 * An account's settings page offers to close the account (the bank lets an open account be closed) and to make
 * it the default account (the bank has none stored yet); confirming stores it with the bank.
 */
@RunWith(RobolectricTestRunner::class)
class AccountSettingsFragmentTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() { stopKoin(); BankApiServer.stop() }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun waitFor(root: View, what: String, found: (View) -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (views(root).none { it.isShown && found(it) }) {
            if (System.currentTimeMillis() > deadline) throw AssertionError("$what not shown")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun makesTheAccountTheDefault() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        startKoin { androidContext(app); modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }) }
        signIn(user.customerId)
        loadPermissions()
        val intent = Intent(app, MainFragmentActivity::class.java)
            .putExtra(MainFragmentActivity.EXTRA_MAIN_FRAGMENT_CLASS_NAME, Fragment::class.java.name)
        val activity = Robolectric.buildActivity(MainFragmentActivity::class.java, intent).setup().get()
        navigateTo(activity.supportFragmentManager, AccountSettingsFragment().apply { arguments = bundleOf("account_id" to user.current.id) })
        val root = activity.window.decorView

        waitFor(root, "close-account row") { it is TextView && it.text.toString() == app.getString(R.string.Accounts_Settings_Close_Account) }
        // No default account stored (the bank answers 404): the account may be made the default with its switch.
        waitFor(root, "default-account title") { it is TextView && it.text.toString() == app.getString(R.string.Account_Default_Select_Title) }
        waitFor(root, "default-account switch") { it is NccSwitch && it.isClickable }
        views(root).first { it is NccSwitch }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor(root, "default-account selected") { it is TextView && it.text.toString() == app.getString(R.string.Account_Default_Selected_Title) }
        assertEquals(user.current.id, BankApiServer.state.records(user.customerId, "default-product")["ACCOUNT"]?.get("product_id")?.asString)
        // The confirmation closes itself after two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
    }
}
