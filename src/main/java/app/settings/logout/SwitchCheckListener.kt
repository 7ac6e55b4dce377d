/*
 * Reacts to a switch being toggled, with kind choosing how target is treated. Kind 0 expects a
 * ResolutionSelectorFragment and replays a click on its monthly row. Kind 1 expects a
 * CardPermanentBlockFragment and pushes the new checked state into its CardBlockPresenter and
 * view. Any other kind does nothing.
 */
package app.settings.logout

import android.widget.CompoundButton
import app.cards2.CardBlockPresenter
import app.card.display.CardProducts
import nb.common.config.FeatureFlag
import nb.features.cards.view.CardPermanentBlockFragment

class SwitchCheckListener(
    private val kind: Int,
    private val target: Any
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        buttonView: CompoundButton,
        isChecked: Boolean
    ) {
        // A target of the wrong class for its kind fails with ClassCastException at the cast.
        when (kind) {
            0 -> { // ResolutionSelectorFragment: monthly switch toggled
                val fragment = target as ResolutionSelectorFragment
                requireNotNull(fragment.binding).monthly.callOnClick()
            }
            1 -> { // CardPermanentBlockFragment
                val fragment = target as CardPermanentBlockFragment
                val presenter = fragment.presenter as CardBlockPresenter
                presenter.isActive = isChecked

                presenter.history?.let {
                    // History messages are shown only when switching off with a non-empty history.
                    if (!isChecked && !it.isEmpty())
                        presenter.view.showMessages(it as ArrayList<String?>)
                }

                if (presenter.features.isEnabled(FeatureFlag.CARD_DELIVERY_ADDRESS) && presenter.blocked) {
                    presenter.view.setNewCardDeliveryAddressVisible(isChecked)
                    presenter.isFirstCall = isChecked
                }

                // presenter.isActive was just set to isChecked, so this needs the switch checked
                // and a non-null pay-terms URL for the card's product code and variant.
                presenter.view.setPasswordVisible(
                    isChecked && CardProducts.payTermsUrl(presenter.card.productCode, presenter.variant) != null && presenter.isActive
                )

                presenter.view.setVisible(isChecked && presenter.isExpressDeliveryAllowed)
            }
            else -> { // Chip: the Material arm is in SwitchCheckListenerLibraryArms
            }
        }
    }
}
