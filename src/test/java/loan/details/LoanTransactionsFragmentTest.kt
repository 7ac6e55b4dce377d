package loan.details

import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.common.bus.RxBus
import app.common.features.FeatureFlags
import app.payments.accounts.ProductCategory
import bank.transactions.TransactionCacheImpl
import bank.transactions.TransactionListApi
import bank.transactions.TransactionSource
import bank.transactions.TransactionSourceImpl
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NdhmfiVariant
import com.cydalia.ncc.NccDoubleTextItem
import navigation.navigationModule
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
import org.robolectric.Shadows.shadowOf
import testsupport.signedInRetrofit
import java.math.BigDecimal

/** Job I1: a loan's transactions card appears with the bank's repayment row. */
@RunWith(RobolectricTestRunner::class)
class LoanTransactionsFragmentTest {

    @After
    fun stop() {
        stopKoin()
        BankApiServer.stop()
    }

    @Test
    fun repaymentIsListed() {
        val baseUrl = BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        val loan = BankApiServer.state.grantLoan(user.customer, "Car loan", BigDecimal("12000"), BigDecimal("500"), BigDecimal("4.5"), "EUR", null)
        val retrofit = signedInRetrofit(baseUrl, user.customerId)
        val app = RuntimeEnvironment.getApplication()
        val variant = NdhmfiVariant(app, app.getSharedPreferences("user", 0), app.getSharedPreferences("app", 0))
        val features = object : FeatureFlags() { override fun isEnabled(feature: FeatureFlag) = false }
        startKoin {
            modules(navigationModule, module {
                single<AppVariant> { variant }
                single<TransactionSource> { TransactionSourceImpl(retrofit.create(TransactionListApi::class.java), variant, features, TransactionCacheImpl(RxBus)) }
            })
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            .apply { setTheme(faq.model.common.uitoolkit.R.style.AppTheme) }
        val fragment = LoanTransactionsFragment().apply {
            arguments = bundleOf("loan_id" to loan.id, "product_category" to ProductCategory.LOAN)
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val card = fragment.requireView()
        var waited = 0
        while (card.visibility != View.VISIBLE && waited++ < 500) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertEquals(View.VISIBLE, card.visibility)
        val list = card.findViewById<RecyclerView>(nb.features.products_common.R.id.transactions)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val row = list.getChildAt(0) as NccDoubleTextItem
        assertEquals("Instalment", row.primaryText.toString())
    }
}
