package app.home.ui

import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.bindings2.ProductsHeaderBinding2
import app.home.content.OverviewData
import app.home.content.SectionType
import com.cydalia.nb.NdhmfiVariant
import faq.model.common.uitoolkit.R
import featureflags.featureFlagsModule
import nb.common.config.AppVariant
import nb.features.products_common.view.ProductsHeader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** An overview section's header shows the section's title and icon, flat (no underlines, no reload), and only loan applications get a bottom gap. */
@RunWith(RobolectricTestRunner::class)
class ProductsSectionFragmentTest {

    private val activity by lazy { Robolectric.buildActivity(FragmentActivity::class.java).setup().get().apply { setTheme(R.style.AppTheme) } }

    @Before
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        startKoin {
            modules(featureFlagsModule, module {
                single<AppVariant> { NdhmfiVariant(app, app.getSharedPreferences("user", 0), app.getSharedPreferences("app", 0)) }
            })
        }
    }

    @After
    fun stop() = stopKoin()

    private fun show(section: OverviewData): ProductsHeaderBinding2 {
        val fragment = ProductsSectionFragment().apply { arguments = bundleOf("extra_data" to section) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return ProductsHeaderBinding2.bind(fragment.requireView() as ProductsHeader)
    }

    @Test
    fun headerShowsTitleAndIconAndLoanApplicationsGetABottomGap() {
        val accounts = show(OverviewData("Accounts", SectionType.NORMAL, com.cydalia.nb.R.drawable.search_ic_accounts))
        assertEquals("Accounts", accounts.primaryLabel.text.toString())
        assertNotNull(accounts.primaryLabel.compoundDrawables[0])
        assertFalse(accounts.secondaryLabel.isShown || accounts.reloadImage.isShown)
        assertFalse(accounts.underline1.isShown || accounts.underline2.isShown)
        assertEquals(0, (accounts.root.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin)

        val loans = show(OverviewData("Applications", SectionType.LOAN_APPLICATIONS_SECTION))
        assertEquals("Applications", loans.primaryLabel.text.toString())
        assertEquals(activity.resources.getDimensionPixelSize(R.dimen.ncc_margin_medium),
            (loans.root.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin)
    }
}
