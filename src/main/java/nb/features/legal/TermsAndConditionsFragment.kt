/*
 * Gives HtmlFragment the raw termsandconditions resource and the G_TermsAndConditions string; as
 * ScreenInfo it reports category "/terms-and-conditions" with a null URL and null text.
 */
package nb.features.legal

import nb.features.legal.R as LegalResources
import app.analytics2.ScreenInfo
import faq.model.common.uitoolkit.R
import webview.HtmlFragment

class TermsAndConditionsFragment : HtmlFragment(), ScreenInfo {
    override fun getTitleRes(): Int = LegalResources.raw.termsandconditions
    override fun getDescriptionRes(): Int = R.string.G_TermsAndConditions
    override fun getCategory(): String = "/terms-and-conditions"
    override fun getUrl(): String? = null
    override fun getText2(): CharSequence? = null
}
