package products.view

import android.content.Intent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.cydalia.nb.NdhmfiVariant
import mvp.BasePresenter
import nb.common.config.AppVariant
import org.junit.After
import org.junit.Before
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.math.BigDecimal

/** Job E1: a product page's balance widget splits the bar by the left share, hides a missing side and shares the number. */
@RunWith(RobolectricTestRunner::class)
class ProductBalancesFragmentTest {

    /** A product page's balance widget as the product pages subclass it. */
    class Balances : ProductBalancesFragment<ProductBalancesView, BasePresenter<ProductBalancesView>>(), ProductBalancesView {
        override fun createPresenter() = object : BasePresenter<ProductBalancesView>() {}
        override fun showContentUnavailable() {}
        val shown get() = views
    }

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private lateinit var widget: Balances

    @Before
    fun start() {
        val variant = activity.run { NdhmfiVariant(this, getSharedPreferences("user", 0), getSharedPreferences("app", 0)) }
        startKoin { modules(module { single<AppVariant> { variant } }) }
        widget = Balances()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, widget).commitNow()
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun bothAmountsSplitTheBarAndOneAloneHidesIt() {
        widget.showBalances("Available", "Used", BigDecimal("30"), BigDecimal("70"))
        val views = widget.shown
        assertEquals(0.3f, (views.barDone.layoutParams as ConstraintLayout.LayoutParams).matchConstraintPercentWidth)
        assertEquals("Available 30%", views.barFrame.contentDescription)
        assertTrue(views.barFrame.isShown && views.leftLegendCircle.isShown && views.rightLegendCircle.isShown)
        assertFalse(views.loadingView.isShown)

        widget.showBalances("Available", "Used", BigDecimal("30"), null)
        assertTrue(views.leftBalance.isShown)
        assertFalse(views.rightBalance.isShown || views.barFrame.isShown || views.leftLegendCircle.isShown)
    }

    @Test
    fun shareableNumberOpensTheShareSheet() {
        widget.showProductNumber("FI21 1234 5600 0007 85", "IBAN", canShare = true)
        assertTrue(widget.shown.shareIcon.isShown)
        widget.shown.numberFrame.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("FI21 1234 5600 0007 85", share.getStringExtra(Intent.EXTRA_TEXT))

        widget.showProductNumber("FI21 1234 5600 0007 85", "IBAN", canShare = false)
        assertFalse(widget.shown.shareIcon.isShown)
    }
}
