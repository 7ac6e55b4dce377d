package accounts.view

import android.os.Looper
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.account.DataSource
import app.deposit.Account
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NbApplicationNdhmfi
import com.cydalia.ncc.NccDoubleTextItem
import org.junit.After
import org.junit.Assert.assertEquals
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
import testsupport.loadPermissions
import testsupport.signIn

/**
 * An account's settings card lists settings, details and interest details, and the overdraft application
 * where the customer may make payments (or, in Finland, the account itself allows them), which opens its web app.
 */
@RunWith(RobolectricTestRunner::class)
class AccountSettingsFragment2Test {

    @After
    fun stop() {
        stopKoin()
        BankApiServer.stop()
    }

    /** The rows of the settings card of account [id], given the account's own permissions as the account page passes them. */
    private fun rows(id: String): List<NccDoubleTextItem> {
        var loaded: Result<Account>? = null
        GlobalContext.get().get<DataSource>().openItem(id, true).l({ loaded = Result.success(it) }, { loaded = Result.failure(it) })
        while (loaded == null) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = AccountSettingsFragment2().apply { arguments = bundleOf("PRODUCT_KEY" to id, "PERMISSIONS" to loaded!!.getOrThrow().view) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        fun items(group: ViewGroup): List<NccDoubleTextItem> = (0 until group.childCount).flatMap {
            when (val child = group.getChildAt(it)) {
                is NccDoubleTextItem -> listOf(child)
                is ViewGroup -> items(child)
                else -> emptyList()
            }
        }
        return items(fragment.requireView() as ViewGroup)
    }

    @Test
    fun overdraftNeedsTheRightToPay() {
        BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        startKoin { androidContext(RuntimeEnvironment.getApplication()); modules(ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }) }
        signIn(user.customerId)
        loadPermissions()
        // A blocked account allows no payments of its own.
        user.current.status = "blocked"
        val rows = rows(user.current.id)
        assertEquals(4, rows.size)
        // "Apply for overdraft" opens the overdraft web app.
        rows.last().performClick()
        assertEquals("services/financing/overdraft-facility", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.getStringExtra("webapp"))
        // The bank withdraws the customer's right to make payments: no overdraft application.
        BankApiServer.state.records(user.customerId, "permissions").remove("PAYMENTS_WRITE")
        loadPermissions()
        assertEquals(3, rows(user.current.id).size)
    }
}
