/*
 * Search option with view id switch-agreement that holds a list of agreements. Its icon defaults
 * to the profile-tab customer drawable.
 */
package search2

import app.agreements.model.Agreement
import app.flow2.BaseSearchOption
import faq.model.common.uitoolkit.R

data class BraveLixOption(
    override var title: String,
    override val iconResId: Int = R.drawable.profile_tab_customer,
    override val tintIcon: Boolean = true,
    val agreements: ArrayList<Agreement>,
) : BaseSearchOption(
        title = title,
        iconResId = iconResId,
        tintIcon = true,
        viewId = "switch-agreement",
    )
