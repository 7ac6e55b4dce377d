package savings

import android.os.Bundle
import app.ui6.FragmentType

/**
 * The screen SavingsNavigatorImpl opens for a customer: the fragment to show and its arguments.
 */
sealed class AccountListError(val fragmentType: FragmentType, val bundle: Bundle?) {

    /** The savings micro web app; [bundle] names the web app and its base url. */
    class CalvaFen(bundle: Bundle) : AccountListError(FragmentType.MICRO_WEBAPPS_FRAGMENT, bundle)

    /** The investor classification, with the screen to proceed to once it is done. */
    class InvestorClassification(bundle: Bundle? = null) :
        AccountListError(FragmentType.SAVINGS_INVESTOR_CLASSIFICATION_FRAGMENT_V2, bundle)

    /** The native savings landing page for customers without an investment service agreement. */
    class Default : AccountListError(FragmentType.SAVINGS_NON_SAVER_OVERVIEW_FRAGMENT, null)
}
