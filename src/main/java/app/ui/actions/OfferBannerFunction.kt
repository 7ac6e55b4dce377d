/*
 * Serves two uses of one banner text: variant 0 builds a styled TextView from a Context and
 * returns it, and any other variant sets the text as a Compose semantics content description and
 * returns Unit.
 */
package app.ui.actions

import android.content.Context
import android.text.TextUtils
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import nb.features.offer.R as OfferResources
import androidx.compose.ui.semantics.contentDescription

class OfferBannerFunction(@JvmField val text: String, @JvmField val variant: Int) : (Any) -> Any {
    override fun invoke(p1: Any): Any = when ( variant ) {
        0 -> {
            val context = p1 as Context
            var view = TextView( context )
            // Long text is cut with an ellipsis after three lines.
            view.setEllipsize( TextUtils.TruncateAt.END )
            view.setMaxLines( 3 )
            view.setTextAppearance( OfferResources.style.OfferBannerText )
            view.setTextColor( context.getColor( OfferResources.color.offer_banner_text ) )
            view.setText( this.text )
            view as Any
        }
        else -> {
            val receiver = p1 as SemanticsPropertyReceiver
            receiver.contentDescription = this.text
            Unit
        }
    }
}
