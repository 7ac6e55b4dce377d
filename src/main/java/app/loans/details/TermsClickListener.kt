/*
 * On click, records an "open-loan-terms" button interaction and then asks the presenter's view to
 * open the terms link's URL, titled with the general terms string.
 */
package app.loans.details

import android.view.View
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import app.loan.items.LinkItemModel
import app.loans.payment.LoanDetailsPresenter
import faq.model.common.uitoolkit.R
import nb.features.loans.view.LoanDetailsFragment

internal class TermsClickListener(private val fragment: LoanDetailsFragment, private val termsLink: LinkItemModel) : View.OnClickListener {
    override fun onClick(view: View?) {
        Analytics.trackInteraction("open-loan-terms", InteractionEvent.ComponentType.BUTTON, null)
        // getString needs a context, so a click on a detached fragment is tracked but opens
        // nothing.
        if (fragment.getContext() != null) {
            val presenter = fragment.presenter as LoanDetailsPresenter
            (presenter.getView() as LoanDetailsView).openDocument(termsLink.url, fragment.getString(R.string.Loan_Details_General_Terms_Document_Link))
        }
    }
}
