/*
 * Gives HtmlFragment the raw safemobilebanking resource and the Menu_Safe_Mobile_Banking string;
 * as ScreenInfo it reports category "/safe-mobile-banking" with a null URL and null text.
 */
package nb.features.legal

import nb.features.legal.R as LegalResources
import app.analytics2.ScreenInfo
import faq.model.common.uitoolkit.R
import webview.HtmlFragment

class SafeMobileBankingFragment : HtmlFragment(), ScreenInfo {
    override fun getTitleRes()= LegalResources.raw.safemobilebanking
    override fun getDescriptionRes() = R.string.Menu_Safe_Mobile_Banking
    override fun getCategory(): String = "/safe-mobile-banking"
    override fun getUrl(): String? = null
    override fun getText2(): CharSequence? = null
}
