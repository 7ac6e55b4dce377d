/*
 * Clickable link span for the own-transfer form. A click opens the help for the presenter's
 * current payment variant, and the link is drawn in the ncc_linktext color.
 */
package app.payment.ui

import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View
import app.payment.form.OwnTransferPresenter
import app.payment5.PaymentVariant
import com.cydalia.ncc.R as NccResources
import app.obderix.MultiFunction

class LinkSpan(url: String, val fragment: OwnTransferFragment) : URLSpan(url) {
    override fun onClick(widget: View) {
        // super.onClick is not called, so only the variant help opens, not the span's URL.
        val presenter = fragment.presenter as OwnTransferPresenter
        PaymentVariant.notFoundCodes
        val variant = presenter.variant
        val helpUrl = PaymentVariant.getHelpUrl(variant)
        // The help URL from PaymentVariant.getHelpUrl goes to openVariantPage when
        // resolveConfigValue gives 3 or the variant's type is 1. Otherwise it goes to
        // openVariantDetails.
        if (MultiFunction.resolveConfigValue(variant, "variant", variant, "variant") != 3 && variant.type() != 1) {
            presenter.getView().openVariantDetails(helpUrl)
        } else {
            presenter.getView().openVariantPage(helpUrl)
        }
    }

    override fun updateDrawState(paint: TextPaint) {
        super.updateDrawState(paint)
        paint.color = fragment.requireContext().getColor(NccResources.color.ncc_linktext)
    }
}
