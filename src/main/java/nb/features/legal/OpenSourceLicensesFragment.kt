/*
 * Gives HtmlFragment the raw open_source_licenses resource and the Menu_Open_Source_Licenses
 * string; as ScreenInfo it reports category "/open-source-licenses" with a null URL and null text.
 */
package nb.features.legal

import nb.features.legal.R as LegalResources
import app.analytics2.ScreenInfo
import faq.model.common.uitoolkit.R
import webview.HtmlFragment

class OpenSourceLicensesFragment : HtmlFragment(), ScreenInfo {
    override fun getTitleRes(): Int = LegalResources.raw.open_source_licenses
    override fun getDescriptionRes(): Int = R.string.Menu_Open_Source_Licenses
    override fun getCategory(): String = "/open-source-licenses"
    override fun getUrl(): String? = null
    override fun getText2(): CharSequence? = null
}
