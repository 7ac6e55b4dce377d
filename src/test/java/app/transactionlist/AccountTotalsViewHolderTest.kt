package app.transactionlist

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.transactions4.AccountTotalsItem
import app.ui.util.resolveThemeResourceId
import com.cydalia.nb.NbApplicationNdhmfi
import com.cydalia.ncc.R as NccR
import faq.model.common.uitoolkit.widget.BalanceView
import java.math.BigDecimal
import nb.features.mmf.R as MmfR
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

/** An account totals row paints its balance in the theme's colours. */
@RunWith(RobolectricTestRunner::class)
class AccountTotalsViewHolderTest {

    @After
    fun stop() = stopKoin()

    @Test
    fun negativeBalanceIsPaintedAsAnError() {
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(modules)
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val holder = AccountTotalsViewHolder()
        holder.itemView = LayoutInflater.from(activity).inflate(MmfR.layout.mmf_two_row_product_with_bg, FrameLayout(activity), false)
        holder.initViews()
        holder.bind(AccountTotalsItem("Balance", AccountTotalsItem.Type.BOOKED_BALANCE, null, null, null, BigDecimal("-120.50")))

        val balance = holder.itemView.findViewById<BalanceView>(MmfR.id.primary_value_balance)
        assertEquals(activity.resolveThemeResourceId(NccR.attr.ncc_errorText), balance.balanceColor)
    }
}
