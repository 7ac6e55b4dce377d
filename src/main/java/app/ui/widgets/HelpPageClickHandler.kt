/*
 * A click callback that logs a button interaction named navigate-to-help-page. It then opens an
 * FAQ entry through the fragment's navigation helper, passing the parent fragment manager and a
 * title string read from resources.
 */
package app.ui.widgets

import android.view.View
import app.analytics2.Analytics
import app.analytics2.InteractionEvent
import faq.model.common.uitoolkit.R

class HelpPageClickHandler(val fragment: ProductsFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        Analytics.trackInteraction("navigate-to-help-page", InteractionEvent.ComponentType.BUTTON, null)
        val context = fragment.parentFragmentManager
        val hPage = fragment.getString(R.string.Account_third_party_mandate_title)
        fragment.navigationHelper.openFaqContent(context, "konto", "konto_2", hPage, null)
    }
}
