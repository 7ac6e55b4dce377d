/*
 * A summary item that combines several login item views for one provider group and answers each
 * query from its children.
 */
package app.summary

import app.bank.logo.ProductHelpers
import credentials.CredentialStatus
import faq.model.common.uitoolkit.R
import java.util.ArrayList

data class TinkBankLoginGroupView(val groupItems: ArrayList<TinkBankLoginItemView>) : SummaryItem {

    /**
     * This returns the notification drawable id rather than a count. That happens when any child
     * has an error status or passes the open-banking check. For example, the statuses [null,
     * TEMPORARY_ERROR] give R.drawable.ic_notification; otherwise the result is 0.
     */
    override fun getCount(): Int =
        if (groupItems.isNotEmpty() && groupItems.any {
                it.status?.status in arrayOf(
                    CredentialStatus.AUTHENTICATION_ERROR,
                    CredentialStatus.PERMANENT_ERROR,
                    CredentialStatus.TEMPORARY_ERROR,
                    CredentialStatus.SESSION_EXPIRED,
                ) || ProductHelpers.isOpenBankingConnected(it.provider, it.status)
            }
        ) R.drawable.ic_notification else 0

    /**
     * The title and the icon both come from the first child, so an empty list throws
     * IndexOutOfBoundsException here.
     */
    override fun getTitle(): String = groupItems[0].provider.displayName

    /**
     * This gives the group name of the first child that has one, or null if none has.
     */
    override fun getSubtitle(): String? =
        groupItems.find { it.provider.groupDisplayName != null }?.provider?.groupDisplayName

    override fun getIconRes(): Int = groupItems[0].getIconRes()

    override fun isEnabled(): Boolean = groupItems.isNotEmpty() && groupItems.any { it.provider.isPopular }

    override fun isVisible(): Boolean = checkIcon != 0

    val checkIcon: Int
        get() = if (groupItems.isNotEmpty() && groupItems.any { it.status != null }) R.drawable.check else 0

}
