/*
 * Shows a loading placeholder card for one product category. initViews looks up every child view
 * by id and builds a ShimmerBinding from them. It fails with an exception naming the first id not
 * found. bind then makes visible only the placeholder section matching the ProductCategory, hides
 * the other three and resumes the shimmer animation.
 */
package app.transactionlist

import adapter.ViewHolderBase
import android.view.View
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import app.bindings.ShimmerBinding
import app.payments.accounts.ProductCategory
import faq.model.common.uitoolkit.widget.ShimmerAnimation
import nb.features.mmf.R as MmfR

class ShimmerViewHolder() : ViewHolderBase<ProductCategory>() {
    /**
     * Built once in initViews; bind reads it and throws UninitializedPropertyAccessException if
     * initViews has not run.
     */
    private lateinit var binding: ShimmerBinding

    override fun initViews() {
        val view = itemView
        // Looks up every required child view; the id of the first missing one is reported
        var id = MmfR.id.account_available_balance
        binding = run {
            // return@run leaves only the run lambda, so binding's right-hand side becomes null and
            // the elvis below throws.
            val accountAvailableBalance = ViewBindings.findChildViewById<View>(view, id) ?: return@run null
            id = MmfR.id.account_title
            val accountTitle = ViewBindings.findChildViewById<View>(view, id) ?: return@run null
            id = MmfR.id.card_available
            val cardAvailable = ViewBindings.findChildViewById<View>(view, id) ?: return@run null
            id = MmfR.id.card_balance
            val cardBalance = ViewBindings.findChildViewById<View>(view, id) ?: return@run null
            id = MmfR.id.card_image
            val cardImage = ViewBindings.findChildViewById<View>(view, id) ?: return@run null
            id = MmfR.id.card_subtitle
            val cardSubtitle = ViewBindings.findChildViewById<View>(view, id) ?: return@run null
            id = MmfR.id.card_title
            val cardTitle = ViewBindings.findChildViewById<View>(view, id) ?: return@run null
            id = MmfR.id.custody_available
            val custodyAvailable = ViewBindings.findChildViewById<View>(view, id) ?: return@run null
            id = MmfR.id.custody_balance
            val custodyBalance = ViewBindings.findChildViewById<View>(view, id) ?: return@run null
            id = MmfR.id.custody_subtitle
            val custodySubtitle = ViewBindings.findChildViewById<View>(view, id) ?: return@run null
            id = MmfR.id.custody_title
            val custodyTitle = ViewBindings.findChildViewById<View>(view, id) ?: return@run null
            id = MmfR.id.loan_available
            val loanAvailable = ViewBindings.findChildViewById<View>(view, id) ?: return@run null
            id = MmfR.id.loan_balance
            val loanBalance = ViewBindings.findChildViewById<View>(view, id) ?: return@run null
            id = MmfR.id.loan_image
            val loanImage = ViewBindings.findChildViewById<View>(view, id) ?: return@run null
            id = MmfR.id.loan_title
            val loanTitle = ViewBindings.findChildViewById<View>(view, id) ?: return@run null
            id = MmfR.id.shimmer_account_layout
            val shimmerAccountLayout = ViewBindings.findChildViewById<RelativeLayout>(view, id) ?: return@run null
            id = MmfR.id.shimmer_card_layout
            val shimmerCardLayout = ViewBindings.findChildViewById<RelativeLayout>(view, id) ?: return@run null
            id = MmfR.id.shimmer_custody_layout
            val shimmerCustodyLayout = ViewBindings.findChildViewById<RelativeLayout>(view, id) ?: return@run null
            id = MmfR.id.shimmer_layout
            val shimmerLayout = ViewBindings.findChildViewById<ShimmerAnimation>(view, id) ?: return@run null
            id = MmfR.id.shimmer_loan_layout
            val shimmerLoanLayout = ViewBindings.findChildViewById<RelativeLayout>(view, id) ?: return@run null
            // The root item view must be a CardView; otherwise this cast throws
            // ClassCastException.
            ShimmerBinding(
                view as CardView, accountAvailableBalance, accountTitle,
                cardAvailable, cardBalance, cardImage, cardSubtitle, cardTitle,
                custodyAvailable, custodyBalance, custodySubtitle, custodyTitle, loanAvailable,
                loanBalance, loanImage, loanTitle, shimmerAccountLayout, shimmerCardLayout,
                shimmerCustodyLayout, shimmerLayout, shimmerLoanLayout
            )
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun bind(item: ProductCategory) {
        with(binding) {
            // Each of the four sections is VISIBLE only for its own category, so at most one
            // shows. A category matching none of the four hides them all.
            shimmerAccountLayout.visibility = when (item) {
                ProductCategory.ACCOUNT -> View.VISIBLE
                else -> View.GONE
            }

            shimmerCardLayout.visibility = when (item) {
                ProductCategory.CARD -> View.VISIBLE
                else -> View.GONE
            }

            shimmerLoanLayout.visibility = when (item) {
                ProductCategory.LOAN -> View.VISIBLE
                else -> View.GONE
            }

            shimmerCustodyLayout.visibility = when (item) {
                ProductCategory.CUSTODY -> View.VISIBLE
                else -> View.GONE
            }

            // Runs on every bind, after the section visibility has been set.
            shimmerLayout.resumeAnimation()
        }
    }
}
