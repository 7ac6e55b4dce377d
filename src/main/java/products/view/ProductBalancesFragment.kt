/*
 * Shows up to two product balances side by side, with a bar splitting their total, inside the
 * shared product card. The presenter drives it through the show methods. onCreateView inflates and
 * binds the layout and then wraps its root in a card. views serves that binding until
 * onDestroyView clears it, so a show call made outside that window throws IllegalStateException.
 * showBalances and showProductNumber each reveal the content and hide the loading view, so
 * whichever arrives first ends the loading state.
 */
package products.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.bindings2.ProductBalancesBinding
import app.bindings2.ProductWidgetCardBinding
import app.factories.NumberFormats
import mvp.BaseFragment
import base.Presenter
import java.math.BigDecimal
import java.math.RoundingMode
import nb.features.products_common.R

abstract class ProductBalancesFragment<V : ProductBalancesView, P : Presenter<V>> :
    BaseFragment<V, P>() {

    private var binding: ProductBalancesBinding? = null
    /**
     * Throws before onCreateView has bound the layout and after onDestroyView has released it.
     */
    protected val views: ProductBalancesBinding get() = binding ?: throw IllegalStateException()

    fun showWarning(title: String) {
        views.warningTitle.text = title
        views.warning.isVisible = true
    }

    fun showBalances(
        leftLabel: String?,
        rightLabel: String?,
        leftAmount: BigDecimal?,
        rightAmount: BigDecimal?
    ) {
        // A null amount yields null here, and the else branch then hides that side's balance,
        // legend and circle completely.
        val leftAmountStr = leftAmount?.let { NumberFormats.formatAmount(2, null, it) }
        if (leftAmountStr != null) {
            views.leftBalance.apply {
                text = leftAmountStr
                isVisible = true
            }
            views.leftLegend.apply {
                text = leftLabel.orEmpty()
                isVisible = true
            }
            // The circle is shown only when the other amount is present too, which is exactly when
            // the bar below is shown.
            views.leftLegendCircle.isVisible = rightAmount != null
            // Screen readers hear the label followed by the formatted amount as one phrase.
            views.leftBalance.contentDescription = "$leftLabel $leftAmountStr"
        } else {
            views.leftBalance.isVisible = false
            views.leftLegend.isVisible = false
            views.leftLegendCircle.isVisible = false
        }

        val rightAmountStr = rightAmount?.let { NumberFormats.formatAmount(2, null, it) }
        if (rightAmountStr != null) {
            views.rightBalance.apply {
                text = rightAmountStr
                isVisible = true
            }
            views.rightLegend.apply {
                text = rightLabel.orEmpty()
                isVisible = true
            }
            views.rightLegendCircle.isVisible = leftAmount != null
            views.rightBalance.contentDescription = "$rightLabel $rightAmountStr"
        } else {
            views.rightBalance.isVisible = false
            views.rightLegend.isVisible = false
            views.rightLegendCircle.isVisible = false
        }

        if (leftAmount != null && rightAmount != null) {
            // The ratio is left / (left + right), rounded half-up to two decimals: 30 and 70 give
            // 0.30. A sum of zero or less gives 0 and skips the division.
            val sum = leftAmount + rightAmount
            val ratio =
                if (sum > BigDecimal.ZERO) leftAmount.divide(sum, 2, RoundingMode.HALF_UP).toFloat()
                else 0f
            // The filled part of the bar shows the left share of the total.
            val layout = views.barDone.layoutParams as ConstraintLayout.LayoutParams
            layout.matchConstraintPercentWidth = ratio
            views.barFrame.isVisible = true
            // The spoken percentage is the ratio times 100, truncated to an integer: 0.25 is read
            // as 25%.
            views.barFrame.contentDescription = "$leftLabel ${(ratio * 100).toInt()}%"
        } else views.barFrame.isVisible = false

        views.content.isVisible = true
        views.loadingView.isVisible = false
    }

    fun showProductNumber(
        productNumber: String,
        productNumberDescription: String,
        canShare: Boolean
    ) {
        views.number.text = productNumber
        views.numberDesc.text = productNumberDescription
        views.number.contentDescription = "$productNumberDescription $productNumber"
        if (canShare) {
            // Tapping the number opens the system chooser to share it as plain text. When canShare
            // is false the listener is removed, so a share action from an earlier call does not
            // linger.
            views.numberFrame.setOnClickListener {
                val shareIntent = Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, productNumber)
                startActivity(Intent.createChooser(shareIntent, null))
            }
            views.shareIcon.isVisible = true
        } else {
            views.numberFrame.setOnClickListener(null)
            views.shareIcon.isVisible = false
        }
        views.content.isVisible = true
        views.loadingView.isVisible = false
    }

    fun hideView() {
        // Hides the card root returned by onCreateView; does nothing when no view exists.
        view?.isVisible = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Ignores the supplied inflater and container: it inflates from the fragment context with
        // no parent, then adds the result to the card.
        val localInflater = LayoutInflater.from(context)
        val rootView = localInflater.inflate(R.layout.product_balances_widget, null, false)
        binding = ProductBalancesBinding.bind(rootView)
        // The widget is shown inside the shared product card.
        val card = ProductWidgetCardBinding.inflate(LayoutInflater.from(views.root.context))
        // The balances root becomes a child of the card, and the card root is what the fragment
        // returns.
        card.widgetCard.addView(views.root)
        return card.root
    }

    /**
     * Final, so subclasses cannot skip releasing the binding.
     */
    final override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
