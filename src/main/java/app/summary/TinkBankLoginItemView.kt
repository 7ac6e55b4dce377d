/*
 * A summary item for a single provider and its optional credential. The logo is looked up by
 * provider name, popularity decides the enabled state, and the item is visible only when a
 * credential exists.
 */
package app.summary

import app.bank.logo.BankLogos
import app.bank.logo.ProductHelpers
import java.util.EnumSet
import credentials.Credential
import credentials.CredentialStatus
import provider.ProviderDetails
import faq.model.common.uitoolkit.R

class TinkBankLoginItemView(
    val provider: ProviderDetails,
    val status: Credential?
) : SummaryItem {
    /**
     * A null credential gives a null status, which is not in the set, so only the open-banking
     * helper can then produce the notification drawable.
     */
    override fun getCount() = if (status?.status in EnumSet.of(
            CredentialStatus.AUTHENTICATION_ERROR,
            CredentialStatus.PERMANENT_ERROR,
            CredentialStatus.TEMPORARY_ERROR,
            CredentialStatus.SESSION_EXPIRED
        ) || ProductHelpers.isOpenBankingConnected(provider, status)
    ) R.drawable.ic_notification else 0

    override fun getTitle() = provider.displayName

    override fun getSubtitle(): String? = provider.groupDisplayName

    override fun getIconRes(): Int = BankLogos.getLogoResource(provider.name)

    override fun isEnabled() = provider.isPopular

    override fun isVisible() = status != null
}
