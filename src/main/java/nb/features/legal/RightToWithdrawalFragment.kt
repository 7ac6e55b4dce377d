/*
 * Points HtmlFragment at the raw righttowithdrawal resource through getTitleRes and at the
 * More_RightOfWithdrawal string through getDescriptionRes.
 */
package nb.features.legal

import nb.features.legal.R as LegalResources
import faq.model.common.uitoolkit.R
import webview.HtmlFragment

class RightToWithdrawalFragment : HtmlFragment() {
    override fun getTitleRes()= LegalResources.raw.righttowithdrawal
    override fun getDescriptionRes() = R.string.More_RightOfWithdrawal
}
