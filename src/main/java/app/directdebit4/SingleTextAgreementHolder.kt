/*
 * Shows a direct debit agreement as one row: the item's subtitle is the main text. For the
 * AppVariant whose id is 3, a status label from DirectDebitUtils is also shown. The variant is
 * loaded from Koin in initViews and the row view is made in createView; bind reads both, so it
 * relies on these having run first.
 */
package app.directdebit4

import adapter.CreatingViewHolder
import android.content.Context
import android.view.View
import app.account3.ParcelableItem
import app.directdebit.DirectDebitUtils
import com.cydalia.ncc.NccSingleTextItem
import nb.common.config.AppVariant
import org.koin.java.KoinJavaComponent

class SingleTextAgreementHolder : CreatingViewHolder<Any?>() {
    lateinit var variant: AppVariant
    lateinit var singleTextItem: NccSingleTextItem

    override fun bind(obj: Any?) {
        // The holder takes Any? but only handles ParcelableItem; other objects make the cast
        // throw.
        val parcelableItem = obj as ParcelableItem
        this.singleTextItem.setPrimaryText(parcelableItem.getSubtitle())
        if (this.variant.getId() == 3) {
            val statusLabel = DirectDebitUtils.statusLabel(parcelableItem)
            // A null status label clears the number text, so a reused row does not keep the
            // previous item's status.
            this.singleTextItem.setNumberText(if (statusLabel != null) itemView.context.getString(statusLabel.toInt()) else null)
        }
    }

    override fun createView(context: Context): View {
        this.singleTextItem = NccSingleTextItem(context, 1163752691)
        return this.singleTextItem
    }

    override fun initViews() {
        this.variant = KoinJavaComponent.get<AppVariant>(AppVariant::class.java)
    }
}
