/*
 * Search option for an FAQ question, with view id faq-question, holding a mutable list of
 * subcategory infos. Its icon defaults to the help drawable.
 */
package search2

import app.flow2.BaseSearchOption
import faq.model.common.uitoolkit.R

data class FaqItemOption(
    override var title: String,
    override val iconResId: Int = R.drawable.help_icon,
    override val tintIcon: Boolean = true,
    val subcategories: MutableList<FaqItemOptionCategoryInfo>,
) : BaseSearchOption(
        title = title,
        iconResId = iconResId,
        tintIcon = true,
        viewId = "faq-question",
    )
