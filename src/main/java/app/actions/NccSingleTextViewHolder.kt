/*
 * Binds a PaymentCode into a single-line text row. createView() creates the NccSingleTextItem and
 * keeps it in codeText. bind() later fills that view with a description of the code and sets a
 * bottom margin that depends on whether the code is empty.
 */
package app.actions

import adapter.CreatingViewHolder
import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.payment.fees.CurrencyUtils
import app.ui6.ResourceStringProvider
import com.cydalia.ncc.NccSingleTextItem
import com.cydalia.ncc.R
import presenter.ServiceLocator
import nb.common.config.AppVariant
import payment.countries.PaymentCode

class NccSingleTextViewHolder : CreatingViewHolder<Any>() {
    /**
     * Assigned only in createView(). Calling bind() before createView() throws
     * UninitializedPropertyAccessException.
     */
    lateinit var codeText: NccSingleTextItem
    /**
     * Looked up once, when the holder is constructed, and reused by every bind().
     */
    val config: AppVariant = ServiceLocator.get(AppVariant::class.java) as AppVariant
    override fun bind(item: Any) {
        (item as PaymentCode).run {
            var resources = itemView.resources
            var resStringProviderClass = ResourceStringProvider(resources)
            var new = CurrencyUtils.describe(code, config, resStringProviderClass, itemView.context.packageName)
            // Stores the computed description back on the bound PaymentCode, so the item is
            // changed as well as displayed.
            description = new
            codeText.setPrimaryText(new)
            // Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT. Only the bottom margin
            // varies: an empty code gets the medium margin, and any other code gets 0.
            codeText.layoutParams = ViewGroup.MarginLayoutParams(-1, -2).apply {
                setMargins(
                    0,
                    0,
                    0,
                    if (code.isEmpty()) {
                        itemView.resources.getDimensionPixelSize(R.dimen.ncc_margin_medium)
                    } else {
                        0
                    }
                )
            }
        }
    }

    override fun createView(context: Context): View =
        NccSingleTextItem(context, 1163752690).also {
            codeText = it
        }
}
