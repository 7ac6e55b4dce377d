package selnelio.holders

import android.widget.TextView
import adapter.ViewHolderBase
import faq.model.common.uitoolkit.R
import selnelio.TokenRecord

/**
 * Row of a verified (active) wearable device: the app and card suffix and the date the token was
 * created.
 */
class ApprovedTokenViewHolder : ViewHolderBase<TokenRecord>() {
    lateinit var title: TextView
        private set
    lateinit var subtitle: TextView
        private set

    override fun initViews() {
        title = itemView.findViewById(R.id.wearables_item_title)
        subtitle = itemView.findViewById(R.id.wearables_item_subtitle)
    }

    override fun bind(item: TokenRecord) {
        title.text = "${item.appName} ${item.brand} •••• ${item.tokenSuffix}"
        subtitle.text = item.createdDate
    }
}
