package accounts.view

import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.common.features.FeatureFlags
import app.payments.accounts.ProductDetails
import com.cydalia.ncc.NccDoubleTextItem
import com.cydalia.nb.NdhmfiVariant
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import permissions.UserAuthorisationPermissions
import permissions2.PermissionRules

/** Job E5: an account's settings card lists settings and details, and interest details and overdraft where allowed. */
@RunWith(RobolectricTestRunner::class)
class AccountSettingsFragment2Test {

    @After
    fun stop() = stopKoin()

    private fun rows(enabled: Set<FeatureFlag>, granted: List<String>, product: ProductDetails?): Int {
        val app = RuntimeEnvironment.getApplication()
        val flags = object : FeatureFlags() {
            override fun isEnabled(feature: FeatureFlag) = feature in enabled
        }
        startKoin {
            modules(module {
                single<AppVariant> { NdhmfiVariant(app, app.getSharedPreferences("user", 0), app.getSharedPreferences("app", 0)) }
                single<FeatureFlags> { flags }
                single { UserAuthorisationPermissions(flags) { PermissionRules(granted) } }
            })
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = AccountSettingsFragment2().apply { arguments = bundleOf("PRODUCT_KEY" to "acc-1", "PERMISSIONS" to product) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val card = fragment.requireView() as ViewGroup
        fun count(group: ViewGroup): Int = (0 until group.childCount).sumOf {
            when (val child = group.getChildAt(it)) {
                is NccDoubleTextItem -> 1
                is ViewGroup -> count(child)
                else -> 0
            }
        }
        return count(card)
    }

    @Test
    fun settingsAndDetailsAlwaysShow() {
        assertEquals(2, rows(emptySet(), listOf("PAYMENTS_WRITE"), ProductDetails(pay = true)))
    }

    @Test
    fun overdraftNeedsTheFlagAndAPermission() {
        val all = setOf(FeatureFlag.APPLY_FOR_OVERDRAFT, FeatureFlag.ACCOUNT_INTEREST_DETAILS_VIEW)
        assertEquals(4, rows(all, emptyList(), ProductDetails(pay = true)))
        stopKoin()
        assertEquals(3, rows(all, emptyList(), ProductDetails()))
        stopKoin()
        assertEquals(4, rows(all, listOf("payments.write"), null))
    }
}
