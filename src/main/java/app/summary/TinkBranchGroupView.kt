/*
 * A summary item that groups child items under one name, used as both title and subtitle. It is
 * always visible, its count is zero, and it is enabled when any child is enabled.
 */
package app.summary

data class TinkBranchGroupView(
    val displayName: String,
    val groupItems: List<SummaryItem>
) : SummaryItem {
    override fun getCount(): Int = 0

    override fun getTitle() = displayName

    override fun getSubtitle(): String = displayName

    override fun getIconRes(): Int = groupItems[0].getIconRes()

    override fun isEnabled(): Boolean = groupItems.any { it.isEnabled() }

    override fun isVisible(): Boolean = true
}
