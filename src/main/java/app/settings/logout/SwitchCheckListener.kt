package app.settings.logout

import android.widget.CompoundButton
import cardblock.CardPermanentBlockPresenter
import app.card.display.CardProducts
import com.google.android.material.chip.Chip
import nb.common.config.FeatureFlag
import nb.features.cards.view.CardPermanentBlockFragment

/**
 * kind fixes the type of target: 0 means ResolutionSelectorFragment, 1 means
 * CardPermanentBlockFragment, and any other value means Chip. A mismatched target throws
 * ClassCastException.
 */
class SwitchCheckListener(
    private val kind: Int,
    private val target: Any
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        when (kind) {
            0 -> { // ResolutionSelectorFragment: monthly switch toggled
                val fragment = target as ResolutionSelectorFragment
                // Routes the switch toggle to the row's click handler, so toggling and tapping the
                // row act the same.
                requireNotNull(fragment.binding).monthly.callOnClick()
            }
            1 -> { // CardPermanentBlockFragment
                val fragment = target as CardPermanentBlockFragment
                val presenter = fragment.presenter as CardPermanentBlockPresenter
                // Set before the fee check below, which reads isActive.
                presenter.isActive = isChecked

                presenter.history?.let {
                    // History is shown only when the switch is turned off and the history is
                    // non-empty.
                    if (!isChecked && !it.isEmpty())
                        presenter.view.showCardFeatures(it)
                }

                if (presenter.features.isEnabled(FeatureFlag.CARD_DELIVERY_ADDRESS) && presenter.isBlocked) {
                    presenter.view.setNewCardDeliveryAddressVisible(isChecked)
                    presenter.defaultAddressFirstCall = isChecked
                }

                presenter.view.setReplacementServiceFeesVisible(
                    isChecked && CardProducts.findProduct(presenter.getCard().code, presenter.variant) != null && presenter.isActive
                )

                presenter.view.setExpressDeliveryVisible(isChecked && presenter.isExpressDeliveryAllowed())
            }
            else -> { // Chip: forwards the checked state to its group and its listener
                val chip = target as Chip
                // The internal listener fires before the user listener.
                chip.onCheckedChangeListenerInternal?.onCheckedChanged(chip, isChecked)
                chip.onCheckedChangeListener?.onCheckedChanged(buttonView, isChecked)
            }
        }
    }
}
