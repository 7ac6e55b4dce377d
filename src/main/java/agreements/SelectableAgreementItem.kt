/*
 * Pairs an Agreement with the three display strings that AgreementViewHolder renders.
 */
package agreements

import app.agreements.model.Agreement

data class SelectableAgreementItem(
    val agreement: Agreement,
    val primaryDisplayName: String,
    val secondaryDisplayName: String,
    val tertiaryDisplayName: String
)
