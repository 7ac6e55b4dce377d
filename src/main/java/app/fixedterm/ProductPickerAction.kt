/*
 * A no-argument action whose meaning of target and argument depends on id. With id 0 it opens
 * ProductsActivity through the launcher in target, offering account products with the current
 * product preselected. Any other id hands the ActionRequest in argument and the product, cast to
 * Loan, to the LoanManagementViewModel in target. Mismatched arguments make the casts throw when
 * invoked.
 */
package app.fixedterm

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.loan.ActionRequest
import app.loan.Loan
import app.actions4.LoanManagementViewModel
import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import app.di.modules2.ProductFilter
import app.payments.accounts.ProductFilterMap
import faq.model.common.uitoolkit.R
import nb.features.products_common.view.ProductsActivity

class ProductPickerAction(
  @JvmField val target: Any?,
  @JvmField val argument: Any?,
  @JvmField val product: Product?,
  @JvmField val id: Int
) : Function0<Unit> {
  public override fun invoke() {
    when (this.id) {
      0 -> {
        val context: Context = this.argument as Context
        val filter = ProductFilterMap()
        // Only the ACCOUNT category is offered, further narrowed by ProductFilter.
        filter.putFilter(ProductCategory.ACCOUNT, ProductFilter())
        val intent: Intent = Intent(context, ProductsActivity::class.java)
        intent.putExtra("view_title", R.string.Payment_ChooseAccount_Label)
        intent.putExtra("product_filter", filter)
        val product: Product? = this.product
        // When product is null, the key is still written, with a null value.
        intent.putExtra("preselected_product_id", product?.id)
        @Suppress("UNCHECKED_CAST")
        (target as ActivityResultLauncher<Intent>).launch(intent)
      }
      else -> {
        (target as LoanManagementViewModel).selectManageOption(argument as ActionRequest,
            product as Loan)
      }
    }
  }
}
