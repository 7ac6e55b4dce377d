/*
 * Builds one tappable row with an info icon, a details title and a loan description, places it
 * inside a widget card and returns the card as the fragment's view; clicks on the row go to a
 * ButtonClickListener given 4 and this fragment.
 */
package tink.product.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.bindings2.ProductWidgetCardBinding
import androidx.fragment.app.Fragment
import app.ui2.ButtonClickListener
import com.cydalia.ncc.NccDoubleTextItem
import faq.model.common.uitoolkit.R

internal class LoanDetailsFragment2 : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val item = NccDoubleTextItem.withIcon(
                requireContext(),
                getString(R.string.G_Details),
                getString(R.string.Loans_LoanDetails_Description),
                true,
                R.drawable.info,
                true
        )
        item.setOnClickListener(ButtonClickListener(4, this))


        // The card is inflated from the row's context, and the row becomes the card's only added
        // child.
        return ProductWidgetCardBinding.inflate(LayoutInflater.from(item.context)).also { binding ->
            binding.widgetCard.addView(item)
        }.root

    }


}
