/*
 * Opens an investor classification term that the user selects. A PDF opens in a PdfViewerFragment
 * that replaces the current fragment, and an HTML document opens in a custom tab. Both types log
 * the same selector interaction, while any other content type is ignored.
 */
package nb.features.savings.views.investorclassification

import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import android.net.Uri
import app.content.Document
import app.content.ContentType
import nb.common.customtab.CustomTabActivity
import faq.model.common.uitoolkit.FragmentTransactions
import faq.model.common.uitoolkit.PdfViewerFragment

class TermClickHandler(private val receiver: InvestorClassificationV2Fragment) :
    Function1<Document, Unit> {
    override fun invoke(document: Document) {
        val contentType = document.contentType
        val type = InteractionEvent.ComponentType.SELECTOR
        val url = document.url
        when (contentType) {
            ContentType.PDF -> {
                // The interaction is logged before the url check, so a term with no url is still
                // counted even though nothing opens.
                Analytics.trackInteraction("Investments-InvestorClassification-Term-Selector", type)
                if (url != null) {
                    val documentName = document.name
                    // A PDF also needs a name, which titles the viewer and names its file. For
                    // example, name "Terms" gives the file name "Terms.pdf".
                    if (documentName != null) {
                        val fragmentManager = receiver.parentFragmentManager
                        // Uses the parent's fragment manager, the one that holds this fragment.
                        FragmentTransactions.replaceFragmentAndCommit(
                            fragmentManager,
                            PdfViewerFragment.Factory.newInstance(
                                url,
                                documentName,
                                "$documentName.pdf",
                                false
                            )
                        )
                    }
                }
            }
            ContentType.HTML -> {
                Analytics.trackInteraction("Investments-InvestorClassification-Term-Selector", type)
                if (url != null) {
                    receiver.startActivity(
                        CustomTabActivity.openCustomTabIntent(
                            receiver.requireContext(),
                            Uri.parse(url),
                            null
                        )
                    )
                }
            }
            else -> {}
        }
    }
}
