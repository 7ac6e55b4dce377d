package quicktransfer2

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.payments.accounts.ProductList
import app.personalization2.PersonalizationSettingsSource
import app.product.ProductService
import bankapi.BankApiServer
import bankapi.TestUser
import bankapi.accountJson
import com.cydalia.nb.NbApplicationNdhmfi
import com.cydalia.ncc.NccButton
import com.cydalia.ncc.NccDoubleTextItem
import com.cydalia.ncc.NccInputField
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import nb.common.networking.rest.AuthenticatingRetrofit
import nb.features.home.quickbalance.R
import network.dateTimeGson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import session.SessionManager
import testsupport.signedInRetrofit
import java.lang.reflect.Proxy
import java.math.BigDecimal
import app.deposit.Account as AppAccount

/** Job F3: the quick transfer sheet sends the typed amount from the account it was opened on to the account picked in it, as an own transfer to the bank. */
@RunWith(RobolectricTestRunner::class)
class QuickTransferBottomSheetTest {

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() {
        stopKoin()
        BankApiServer.stop()
    }

    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, _ -> throw UnsupportedOperationException(m.name) } as T

    private fun await(done: () -> Boolean) {
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun pickedAccountReceivesTheTypedAmount() {
        val baseUrl = BankApiServer.start().also { BankApiServer.reset() }
        val user = TestUser.create()
        val retrofit = signedInRetrofit(baseUrl, user.customerId)
        // The user's accounts as the bank lists them (accounts/v1), read into the app's account type.
        val accounts = BankApiServer.state.accountsOf(user.customerId)
            .map { a -> dateTimeGson().fromJson(accountJson(a, user.customer), AppAccount::class.java) }
        val products = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ProductService::class.java)) { _, m, _ ->
            when (m.name) {
                "loadProducts", "observeProducts", "getProductList" -> F8.n_2.i(ProductList(accounts))
                else -> throw UnsupportedOperationException(m.name)
            }
        } as ProductService
        val modules = ArrayList<Module>().also { NbApplicationNdhmfi().registerModules(it) }
        startKoin {
            androidContext(app); allowOverride(true)
            modules(modules + module {
                single<Retrofit>(AuthenticatingRetrofit.create(true)) { retrofit }
                single { products }
                single { unused<SessionManager>() }
                single { unused<PersonalizationSettingsSource>() }
            })
        }

        // The sheet opens over the app's base layout, whose navigation content takes the confirmation.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get().apply {
            setTheme(faq.model.common.uitoolkit.R.style.AppTheme)
            setContentView(faq.model.common.uitoolkit.R.layout.navigation_base_activity)
        }
        val sheet = Class.forName("quicktransfer2.QuickTransferBottomSheet").getDeclaredConstructor().newInstance() as BottomSheetDialogFragment
        sheet.arguments = bundleOf("from_product_id_extra" to user.current.id)
        sheet.show(activity.supportFragmentManager, "QuickTransferBottomSheetFragment")
        val view = { sheet.requireView() }
        val list = { view().findViewById<RecyclerView>(R.id.accounts_list) }
        val toAccount = { view().findViewById<NccDoubleTextItem>(R.id.to_account) }
        val savingsNumber = accounts.first { it.id == user.savings.id }.rawNumber
        val savingsRow = {
            list().measure(0, 0); list().layout(0, 0, 1080, 1920)
            (0 until list().childCount).map { list().getChildAt(it) }.firstOrNull { (it as? NccDoubleTextItem)?.infoText?.toString() == savingsNumber }
        }
        await { toAccount().visibility == View.VISIBLE || savingsRow() != null }
        if (toAccount().visibility != View.VISIBLE) savingsRow()!!.performClick()
        await { toAccount().visibility == View.VISIBLE }
        assertEquals(savingsNumber, toAccount().infoText?.toString())

        view().findViewById<NccInputField>(R.id.amount_input).setText("125")
        val confirm = view().findViewById<NccButton>(R.id.confirm_button)
        assertTrue(confirm.isEnabled)
        // NccButton hands its click listener to the button inside it.
        confirm.touchables.first { it is android.widget.Button }.performClick()
        await { BankApiServer.state.payments.values.any { it.customerId == user.customerId } }

        val sent = BankApiServer.state.payments.values.single { it.customerId == user.customerId }
        assertEquals("OWN_TRANSFER", sent.type)
        assertEquals(user.current.id, sent.fromAccountId)
        assertEquals(user.savings.id, BankApiServer.state.account(sent.to).id)
        assertEquals(0, BigDecimal("125").compareTo(sent.amount))
        // The confirmation of the transfer replaces the navigation content.
        val confirmation = { activity.supportFragmentManager.findFragmentById(faq.model.common.uitoolkit.R.id.navigation_content_frame)?.view }
        await { confirmation() != null }
        val savings = accounts.first { it.id == user.savings.id }
        assertEquals(savings.getSummary(activity), confirmation()!!.findViewById<TextView>(com.cydalia.nb.R.id.single_confirmation_recipient).text.toString())
    }
}
