package selnelio.holders

import android.widget.Button
import android.widget.TextView
import adapter.ViewHolderBase
import faq.model.common.uitoolkit.R
import selnelio.TokenSummary

/**
 * Row of a wearable device still waiting for verification: the app and card suffix, the date the
 * token was created and the verify button (its click is set by the screen's binder).
 */
class PendingTokenViewHolder : ViewHolderBase<TokenSummary>() {
    lateinit var title: TextView
        private set
    lateinit var subtitle: TextView
        private set
    lateinit var verifyButton: Button
        private set

    override fun initViews() {
        title = itemView.findViewById(R.id.wearables_item_title)
        subtitle = itemView.findViewById(R.id.wearables_item_subtitle)
        verifyButton = itemView.findViewById(R.id.wearables_item_verify)
    }

    override fun bind(item: TokenSummary) {
        title.text = "${item.appName} ${item.brand} •••• ${item.tokenSuffix}"
        subtitle.text = item.createdDate
    }
}
