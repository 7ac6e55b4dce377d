/*
 * Acts as one function object whose behavior is picked by kind: kind 0 fills a lazy list with the
 * split account screen, kind 1 builds a BalanceView from a Context, and every other kind passes an
 * IavNeeded pair to a two-argument callback. The meaning of closureState and capturedMutableState
 * changes with kind. Each branch casts them where it uses them, so a kind that does not match its
 * stored values throws ClassCastException inside invoke.
 */
package app.ui.callbacks

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import app.coroutines.GooglePayViewModel
import com.cydalia.ncc.R
import java.math.BigDecimal
import java.util.ArrayList
import faq.model.common.uitoolkit.widget.BalanceView

class AccountScreenLambda(
    val kind: Int,
    val closureState: Any?,
    val capturedMutableState: Any?,
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // Split account list: header items, one row per account, closing spacer
                val ctx = p1 as LazyListScope
                ctx.item(content = SplitAccountItems.headerSpacerItem)
                ctx.item(content = SplitAccountItems.titleItem)
                ctx.item(content = SplitAccountItems.entrySecondaryItem)
                ctx.item(content = SplitAccountItems.footerSpacerItem)
                val items = closureState as ArrayList<*>
                // ItemContentComposer draws each account row, using the list and the callback
                // taken from capturedMutableState. The content type comes from IndexedLambda kind
                // 0, which returns null for every index, so all rows share one content type. The
                // row count is read from items.size once, when this block runs.
                ctx.items(
                    items.size,
                    contentType = IndexedLambda(0, items),
                    itemContent = composableLambdaInstance(
                        -1091073711,
                        true,
                        ItemContentComposer(
                            items,
                            capturedMutableState as (Any?) -> Unit,
                            items
                        )
                    ) as @Composable LazyItemScope.(Int) -> Unit
                )
                // The separator is added after the rows, so it ends the list. For example, three
                // accounts give four header items, three rows and this item, which is eight
                // entries in all.
                ctx.item(content = SplitAccountItems.separatorItem)
                return Unit
            }

            1 -> {
                // Factory for the balance view shown in the header
                val ctx = p1 as Context
                val balanceView = BalanceView(ctx)
                val newBalance = closureState as BigDecimal
                val currency = capturedMutableState as String
                balanceView.updateBalance(
                    newBalance,
                    currency
                )
                // The balance, currency and decimal parts all get the same XLarge Medium style,
                // and setTextAppearance is applied to the view last. The view itself is returned
                // instead of Unit.
                balanceView.setBalanceStyle(R.style.NccText_XLarge_Medium)
                balanceView.setBalanceCurrencyStyle(R.style.NccText_XLarge_Medium)
                balanceView.setBalanceDecimalStyle(R.style.NccText_XLarge_Medium)
                balanceView.setTextAppearance(R.style.NccText_XXLarge_Bold)
                return balanceView
            }

            else -> {
                // Any kind other than 0 or 1 lands here: the token reference and payment network
                // pair of the IavNeeded state is unpacked into the two arguments of the callback
                // held in closureState.
                val option = capturedMutableState as GooglePayViewModel.GooglePayState.IavNeeded
                // The callback's own result is dropped, and this branch returns Unit.
                val first = option.iavValue.first
                val second = option.iavValue.second
                (closureState as (Any?, Any?) -> Any?).invoke(
                    first,
                    second
                )
                return Unit
            }
        }
    }
}
