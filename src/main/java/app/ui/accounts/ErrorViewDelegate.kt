/*
 * Sets up an NccError view for an EmptyStateItem: full width, a top margin from a dimension, an
 * error label and optional animation resources.
 */
package app.ui.accounts

import adapter.CreatingViewHolder
import android.content.Context
import android.view.ViewGroup
import com.cydalia.ncc.NccError
import nb.features.products_common.R as ProductsCommonResources

internal class ErrorViewDelegate : CreatingViewHolder<Any>() {

  override fun bind(item: Any) {
    (item as EmptyStateItem).run {
      val errorView = itemView as NccError
      val lp = ViewGroup.MarginLayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT,
      )
      lp.topMargin =
          errorView.resources.getDimensionPixelSize(ProductsCommonResources.dimen.error_view_top_margin)
      errorView.setLayoutParams(lp)
      // A textRes of 0 clears the label to empty, so no earlier text remains.
      errorView.setErrorLabel(if (textRes != 0) errorView.context.resources.getString(textRes) else "")
      // Unlike the label, a zero animation resource leaves the view's current value in place.
      if (animationFallbackResource != 0) {
        errorView.setAnimationFallbackResource(animationFallbackResource)
      }
      if (animationSource != 0) {
        errorView.setAnimationSource(animationSource)
      }
    }

  }

  override fun createView(ctx: Context) = NccError(ctx)
}
