package app.cards.ui2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.cards4.CardProductViewModel
import app.fragment.TopHeaderFragment
import app.owner.ComposeView2
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The card page's replacement widget: for an on-hold card that replaces another card it tells which
 * card it replaces; for any other card it shows nothing.
 */
class CardDetailsFragment : TopHeaderFragment() {

    private val viewModel: CardProductViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // card_id is required; requireNotNull throws IllegalArgumentException if it is absent.
        viewModel.loadCard(requireNotNull(arguments?.getString("card_id")))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView2.render(this) {
        showReplacedCardState(viewModel)
    }
}
