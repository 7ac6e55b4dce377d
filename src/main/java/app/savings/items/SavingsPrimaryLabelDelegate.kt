/*
 * Shows a provider's display name in a label row. Outside production app variants, the bank logo
 * is also drawn as the label's start compound drawable. initViews must run before bind, because
 * binding is lateinit.
 */
package app.savings.items

import adapter.ViewHolderBase
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.bank.logo.BankLogos
import buildvariant.isNotProduction
import presenter.resolveDefault
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.widget.CompoundTextView
import nb.features.home.savings.R
import provider.ProviderDetails
import rows.ConstraintTextBinding

class SavingsPrimaryLabelDelegate : ViewHolderBase<Any>() {

    private lateinit var binding: ConstraintTextBinding
    private val config = resolveDefault<AppVariant>()

    override fun bind(item: Any) {
        val providerDetails = (item as ProviderDetails)

        binding.text.text = providerDetails.displayName

        // The logo is only added when the variant is not production.
        if (config.isNotProduction()) {
            // The logo is looked up by the provider's name, not its display name, and placed in
            // the left drawable slot.
            binding.text.setCompoundDrawables(
                binding.container.context.getDrawable(BankLogos.getLogoResource(providerDetails.name)),
                null,
                null,
                null
            )
        }
    }

    /**
     * A missing primary_label throws NullPointerException naming that resource, and the root view
     * must be a ConstraintLayout.
     */
    override fun initViews() {
        val view = itemView
        val primaryLabel = R.id.primary_label
        val label = ViewBindings.findChildViewById<CompoundTextView>(view, primaryLabel)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(primaryLabel))
        binding = ConstraintTextBinding(
            view as ConstraintLayout, label)
    }
}
