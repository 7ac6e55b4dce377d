package app.cards.ui2

import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.common.bus.RxBus
import app.crypto.CardsApi
import app.crypto.CardsRepositoryImpl
import app.crypto.ServiceLocator
import bank.transactions.TransactionCacheImpl
import bank.transactions.TransactionListApi
import bank.transactions.TransactionSource
import bank.transactions.TransactionSourceImpl
import bankapi.BankApiServer
import bankapi.TestUser
import com.cydalia.nb.NdhmfiVariant
import faq.model.common.uitoolkit.R
import featureflags.featureFlagsModule
import navigation.navigationModule
import nb.common.config.AppVariant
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

/** Job G1: a card's overview shows its transactions widget listing the card's transactions. */
@RunWith(RobolectricTestRunner::class)
class CardTransactionsFragmentTest {

    @After
    fun tearDown() {
        stopKoin()
        BankApiServer.stop()
    }

    @Test
    fun cardTransactionsAreListed() {
        val baseUrl = BankApiServer.start()
        BankApiServer.reset()
        val user = TestUser.create()
        val retrofit = signedInRetrofit(baseUrl, user.customer.id)
        val app = RuntimeEnvironment.getApplication()
        val variant = NdhmfiVariant(app, app.getSharedPreferences("user", 0), app.getSharedPreferences("app", 0))
        startKoin {
            modules(navigationModule, featureFlagsModule, module {
                single<AppVariant> { variant }
                single<RxBus> { RxBus }
                single<ServiceLocator> { CardsRepositoryImpl(retrofit.create(CardsApi::class.java), RxBus, variant) }
                single<TransactionSource> { TransactionSourceImpl(retrofit.create(TransactionListApi::class.java), variant, get(), TransactionCacheImpl(RxBus)) }
            })
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().apply { setTheme(R.style.AppTheme) }
        val fragment = CardTransactionsFragment().apply {
            arguments = bundleOf("product id" to user.creditCard.id, "product code" to user.credit.id)
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val list = fragment.getBinding.transactions
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (fragment.requireView().visibility == View.VISIBLE) break
            Thread.sleep(10)
        }
        assertEquals(View.VISIBLE, fragment.requireView().visibility)
        assertEquals(View.VISIBLE, fragment.getBinding.searchWidget.visibility)
        assertEquals(1, list.adapter!!.itemCount)
    }
}
