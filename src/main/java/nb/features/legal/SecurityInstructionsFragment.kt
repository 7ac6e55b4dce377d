/*
 * Gives HtmlFragment the raw accesscodes resource and the Menu_Security_Instructions string; as
 * ScreenInfo it reports category "/security-instructions" with a null URL and null text.
 */
package nb.features.legal

import nb.features.legal.R as LegalResources
import app.analytics2.ScreenInfo
import faq.model.common.uitoolkit.R
import webview.HtmlFragment

class SecurityInstructionsFragment : HtmlFragment(), ScreenInfo {
    override fun getTitleRes()= LegalResources.raw.accesscodes
    override fun getDescriptionRes() = R.string.Menu_Security_Instructions
    override fun getCategory(): String = "/security-instructions"
    override fun getUrl(): String? = null
    override fun getText2(): CharSequence? = null
}
