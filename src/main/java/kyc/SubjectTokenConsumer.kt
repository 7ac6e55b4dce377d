/*
 * Builds the KYC web URL from the base URL, the variant's language and segment, and the received
 * subject token. It then clears the presenter's token error and opens that URL in the view.
 */
package kyc

import io.reactivex.rxjava3.functions.Consumer
import app.tokenexchange.TokenHolder

class SubjectTokenConsumer(
    val presenter: KycPresenter,
    val baseUrl: String,
) : Consumer<TokenHolder> {

    override fun accept(holder: TokenHolder) {
        presenter.tokenError = false
        val params = arrayOf(
            baseUrl,
            presenter.variant.language,
            holder.subjectToken,
            when (val segment = presenter.variant.segment) {
                // Segment 0 maps to household and 1 or 2 to corporate; any other segment throws
                // before a URL is built.
                0 -> "household"
                1,
                2 -> "corporate"
                else -> throw IllegalArgumentException("Unknown segment: $segment")
            },
        )
        val url = "%s?language=%s&subject_token=%s&segment=%s".format(*params)
        presenter.view().openKycUrl(url)
    }

}
