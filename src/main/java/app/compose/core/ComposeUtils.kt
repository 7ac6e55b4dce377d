package app.compose.core

import android.content.Context
import android.content.Intent
import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.addCallback
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import app.payments.accounts.ProductFilterMap
import app.productfilter.ProductFilterValue
import app.ui6.FragmentType

/**
 * Small helpers over Compose and androidx.activity that the screens share.
 */
object ComposeUtils {
    /**
     * The account picker (the products screen filtered to accounts, as the direct debit screen
     * opens it), with [selected] preselected when given.
     */
    fun accountPickerIntent(context: Context, selected: Product?): Intent {
        val productFilterMap = ProductFilterMap().apply {
            putFilter(ProductCategory.ACCOUNT, ProductFilterValue(4, null))
        }
        return Intent(context, FragmentType.PRODUCTS_ACTIVITY.getActivityClass()).apply {
            putExtra("view_title", faq.model.common.uitoolkit.R.string.Payment_ChooseAccount_Label)
            putExtra("product_filter", productFilterMap)
            putExtra("preselected_product_id", selected?.id)
            putExtra("products_empty_id", faq.model.common.uitoolkit.R.string.G_No_Payment_Accounts_Available)
        }
    }

    /**
     * Calls [onBackPressed] on back presses while [owner] is at least started; the callback is
     * removed when the owner is destroyed.
     */
    fun addBackCallback(
        dispatcher: OnBackPressedDispatcher,
        owner: LifecycleOwner?,
        onBackPressed: OnBackPressedCallback.() -> Unit,
    ): OnBackPressedCallback = dispatcher.addCallback(owner, true, onBackPressed)

    /** The flow's current value as Compose state; recomposes on every new value. */
    @Composable
    fun <T> rememberCollectedState(flow: StateFlow<T>): State<T> = flow.collectAsState()

    fun <T> stateOf(value: T): MutableState<T> = mutableStateOf(value)

    fun <T> createMutableStateHolder(value: T): MutableState<T> = mutableStateOf(value)

    /** A flow of [block]'s result, emitting again whenever the snapshot state it reads changes. */
    fun <T> createDerivedFlow(block: () -> T): Flow<T> = snapshotFlow(block)

    @Composable
    fun spacer(modifier: Modifier) {
        Spacer(modifier)
    }
}
