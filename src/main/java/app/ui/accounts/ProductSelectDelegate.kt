/*
 * Shows a SelectableProductItem as a checkable two-line row with up to two detail lines.
 * createView builds the view and keeps it, and initViews fetches the AppVariant from Koin. bind
 * needs both to be set first.
 */
package app.ui.accounts

import adapter.CreatingViewHolder
import android.content.Context
import android.view.View
import app.products.ProductDisplay
import com.cydalia.ncc.NccDoubleTextItem
import nb.common.config.AppVariant
import org.koin.java.KoinJavaComponent

internal class ProductSelectDelegate(private val forWithdrawal: Boolean) : CreatingViewHolder<Any>() {

  private lateinit var variant: AppVariant
  private lateinit var doubleTextItemWithSelect: NccDoubleTextItem

  override fun bind(item: Any) {
    (item as SelectableProductItem).run {
      val product = item.product
      doubleTextItemWithSelect.run {
        primaryText = product.getDisplayText(context)
        secondaryText = product.rawNumber
        // The detail lines depend on the variant and on the forWithdrawal flag given at
        // construction.
        val infoTexts = ProductDisplay.getDetailLines(context, variant, product, forWithdrawal)
        // An empty list leaves both number texts null, and one line fills only the first. The
        // second is set only when exactly two lines come back, so with three lines it stays null.
        numberText = infoTexts.firstOrNull() as CharSequence?
        secondNumberText = if (infoTexts.size == 2) infoTexts[1] as CharSequence else null
        itemChecked = item.selected
        tag = product.rawNumber
      }
    }

  }

  override fun initViews() {
    variant = KoinJavaComponent.get<AppVariant>(AppVariant::class.java, null, null) as AppVariant
  }

  override fun createView(ctx: Context): View =
      NccDoubleTextItem(ctx, 1735212869, 0)
        .apply { setPrimaryOnTop(true) }
        .also { doubleTextItemWithSelect = it }
}
