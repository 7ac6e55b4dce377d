/*
 * Binds a Beneficiary to a two-line list row: the name, and an account label from LabelResolver
 * that some payment types extend with a suffix. createView must run before bind, since it sets
 * stringProvider.
 */
package app.beneficiary

import adapter.CreatingViewHolder
import address.Beneficiary
import address.BeneficiaryType
import android.content.Context
import android.view.View
import app.share.LabelResolver
import app.ui6.ResourceStringProvider
import com.cydalia.ncc.NccDoubleTextItem
import injection.resolveDefault

class BeneficiaryItemBinder: CreatingViewHolder<Any>() {
    lateinit var stringProvider: ResourceStringProvider
    @JvmField
    val formatter: LabelResolver = resolveDefault(LabelResolver::class.java)

    override fun bind(item: Any) {
        val beneficiary = item as Beneficiary
        val beneficiaryItemView = itemView as NccDoubleTextItem

        beneficiaryItemView.setPrimaryText(beneficiary.name)
        val provider = stringProvider
        // A beneficiary without a payment type is shown as SEPA.
        val type = beneficiary.paymentType ?: BeneficiaryType.SEPA
        val typeLabel = type to formatter.resolveLabel(type, beneficiary.getAccountNumberText())
        // Types at these ordinals get a suffix after the account text
        val secondaryLabel = when (typeLabel.first.ordinal) {
            // Within these ordinals, a THIRD_PARTY type with a non-empty bankName gets the bank
            // name after the comma, and any other type gets its labelRes string. Example: label
            // "DE12…" and bank "X Bank" give "DE12…, X Bank".
            0, 1, 2, 3, 6, 8, 9 ->
                if (typeLabel.first == BeneficiaryType.THIRD_PARTY && !beneficiary.bankName.isNullOrEmpty()) {
                    "${typeLabel.second}, ${beneficiary.bankName}"
                } else {
                    "${typeLabel.second}, ${provider.getString(typeLabel.first.labelRes)}"
                }
            else -> typeLabel.second
        }
        beneficiaryItemView.setSecondaryText(secondaryLabel)
    }

    override fun createView(context: Context): View {
        stringProvider = ResourceStringProvider(context.resources)
        return NccDoubleTextItem(context, 1735212867).also { it.setPrimaryOnTop(true) }
    }
}
