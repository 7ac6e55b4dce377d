/*
 * Binds a text card whose label, when tapped, reports the missing-consent tap to consentActions;
 * the bound item itself is never read.
 */
package insights

import actions.InsightsActions
import adapter.ViewHolderBase
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import app.ui.binding.CardTextBinding
import app.insights.model.ConsentTab
import app.ui6.DebouncedClickListener

class ConsentInsightsDelegate : ViewHolderBase<ConsentTab>() {

    private lateinit var binding: CardTextBinding
    lateinit var consentActions: InsightsActions

    override fun initViews() {
        binding = CardTextBinding.bind(itemView)
        // The top margin is zeroed once at setup; bind only replaces the label's click listener.
        binding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> { topMargin = 0 }
    }

    override fun bind(item: ConsentTab) {
        binding.label.setOnClickListener(
            DebouncedClickListener { consentActions.onNoConsentItemTap() }
        )
    }
}
