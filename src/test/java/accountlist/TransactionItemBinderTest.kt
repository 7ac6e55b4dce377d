package accountlist

import adapter.ViewHolderBase
import android.view.LayoutInflater
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.deposit.Snapshot
import com.cydalia.ncc.NccInputField
import com.cydalia.nb.NbApplicationNdhmfi
import nb.features.accounts.R
import nb.features.accounts.v2.view.AccountTransactionsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The search header keeps one text watcher however often it is bound. */
@RunWith(RobolectricTestRunner::class)
class TransactionItemBinderTest {

    @After
    fun stop() = stopKoin()

    @Test
    fun rebindKeepsOneSearchWatcher() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            .apply { setTheme(faq.model.common.uitoolkit.R.style.AppTheme) }
        val holder = object : ViewHolderBase<Any>() {
            override fun initViews() {}
            override fun bind(item: Any) {}
        }.apply { itemView = LayoutInflater.from(activity).inflate(R.layout.transaction_search_input_with_filter, null) }
        startKoin { androidContext(activity.application); modules(ArrayList<org.koin.core.module.Module>().also { NbApplicationNdhmfi().registerModules(it) }) }
        val binder = TransactionItemBinder(AccountTransactionsFragment())
        repeat(3) { binder.onResult(holder, Snapshot(0)) }

        val input = holder.itemView.findViewById<NccInputField>(R.id.search_input_field).getInput()
        val watchers = TextView::class.java.getDeclaredField("mListeners").apply { isAccessible = true }.get(input) as List<*>
        assertEquals(1, watchers.count { it is SearchTextWatcher })
    }
}
