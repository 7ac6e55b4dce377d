/*
 * Renders the card settings screen from the view model's card state flow, collecting only while
 * the fragment's view lifecycle is at least STARTED and restarting collection each time it returns
 * there. A Content state sets view visibility, the renewal and nickname rows, and child fragments
 * in the geo, limit, online-usage and card-details containers, based on card permissions, feature
 * flags and the app variant id. Error swaps the scroll view for the error view, and Loading
 * changes nothing. collect() suspends until the view lifecycle is destroyed, so it must run in a
 * coroutine tied to the fragment.
 */
package app.cards3

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.card.CardRules
import app.card.display.CardEligibility
import app.card.display.CardProducts
import app.card2.Card
import app.cards.ui2.CardLimitSettingsFragment
import app.cards.ui2.GeoBlockingSettingsFragment
import app.cards.ui2.OnlineUsageFragment
import app.cards4.WalletCardViewModel.CardState as ViewState
import app.cardtype.CardType
import app.enrolment3.CardInfoParcel
import app.mellenix.ui.CardDetailsFragment
import app.payments.accounts.ProductSubCategory
import app.ui6.DebouncedClickListener
import nb.common.config.FeatureFlag
import nb.features.cards.R

// CardSettingsFragment
class CardDetailsStartedCollector(
    private val fragment: CardSettingsFragment
) {

    suspend fun collect() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            fragment.viewModel.cardStateFlow
                .collect { viewState ->
                    when (viewState) {
                        // Loading leaves every view as it is, so the previous content or error
                        // stays on screen until the next state arrives.
                        ViewState.Loading -> {
                        }

                        is ViewState.Content -> {
                            val card = viewState.card
                            val variantId = fragment.appConfig.variantId()
                            // Card actions are only offered for allowed, usable cards outside the excluded debit cases
                            val isActionable = card.permissions.allowedToUpdateUsageLimits && !CardEligibility.isBlockedOrClosed(card) &&
                                (variantId != 0 || card.productSubCategory != ProductSubCategory.DEBIT ||
                                    CardRules.isTietoEvryCard(card.id.orEmpty())) &&
                                card.productCode != "FI56100"
                            fragment.binding.scrollView.visibility = View.VISIBLE
                            fragment.binding.errorView.visibility = View.GONE
                            // Example: an allowed, open credit card with another product code
                            // shows the content for any variant, while a debit card on variant 0
                            // whose id fails the CardRules check is hidden; a null id is checked
                            // here as an empty string.
                            fragment.binding.contentLayout.visibility = if (isActionable) View.VISIBLE else View.GONE
                            // Rebuilding the options menu lets menu items reflect the newly
                            // received card.
                            fragment.requireActivity().invalidateOptionsMenu()
                            val canRenew = CardRules.canRenew(fragment.featureToggles, card)
                            val status = card.status == Card.CardStatus.ACTIVE
                            val orderStatus = card.orderStatus == Card.CardOrderStatus.EXISTING_CARD
                            // canRenew is compared with true, so a null result hides the renewal
                            // row just as false does.
                            if (canRenew == true) {
                                fragment.binding.cardRenewal.visibility = View.VISIBLE
                                // The row can be visible yet disabled: for example, an active card
                                // whose order status is not EXISTING_CARD shows the row but cannot
                                // be tapped.
                                fragment.binding.cardRenewal.isEnabled = status && orderStatus
                                fragment.binding.cardRenewalSeparator.visibility = View.VISIBLE
                            } else {
                                fragment.binding.cardRenewal.visibility = View.GONE
                                fragment.binding.cardRenewalSeparator.visibility = View.GONE
                            }
                            val variantId2 = fragment.appConfig.variantId()
                            val card2 = card
                            if (fragment.featureToggles.isEnabled(FeatureFlag.CARD_GEOBLOCKING)) {
                                // Geo-blocking settings are skipped only for debit cards on
                                // variant 0 that are not partner cards.
                                if (!card2.type.isDebit || variantId2 != 0 || CardRules.isTietoEvryCard(card2.id)) {
                                    // Even when not skipped, the geo child is added only if the
                                    // user may update limits and both geoBlocking and
                                    // internetUsage are present; otherwise this code leaves the
                                    // container's visibility untouched.
                                    if (card2.permissions.allowedToUpdateUsageLimits && card2.geoBlocking != null && card2.internetUsage != null) {
                                        fragment.binding.geoFragment.visibility = View.VISIBLE
                                        val cardId = card2.id
                                        val geoFragment = GeoBlockingSettingsFragment().apply {
                                            arguments = bundleOf("card_id" to cardId)
                                        }
                                        // replace keeps a single child per container, so repeated
                                        // Content emissions swap in a fresh fragment instead of
                                        // stacking them; commit schedules the transaction rather
                                        // than running it immediately.
                                        fragment.childFragmentManager.commit {
                                            replace(R.id.geo_fragment, geoFragment)
                                        }
                                    }
                                }
                            }
                            // The limit settings child depends only on the update permission, with
                            // no feature flag involved.
                            if (card2.permissions.allowedToUpdateUsageLimits) {
                                fragment.binding.limitFragment.visibility = View.VISIBLE
                                val cardId2 = card2.id
                                val limitFragment = CardLimitSettingsFragment().apply {
                                    arguments = bundleOf("card_id" to cardId2)
                                }
                                fragment.childFragmentManager.commit {
                                    replace(R.id.limit_fragment, limitFragment)
                                }
                            }
                            if (card2.permissions.allowedToUpdateUsageLimits) {
                                // The shield path needs its feature flag, a DEBIT card type and a
                                // passing CardRules id check, whatever the variant.
                                val isShieldEligible =
                                    fragment.featureToggles.isEnabled(FeatureFlag.CARD_ONLINE_USAGE_SHIELD) &&
                                        card2.type == CardType.DEBIT &&
                                        CardRules.isTietoEvryCard(card2.id)
                                // Otherwise the app variant decides whether online usage settings are shown
                                if (isShieldEligible ||
                                    (fragment.featureToggles.isEnabled(FeatureFlag.CARD_ONLINE_USAGE) &&
                                        when (variantId2) {
                                            // Traced: variant 0 shows online settings only for
                                            // credit cards, variants 1 and 3 always, variant 2
                                            // only when allowedToUpdateInternetUsage is exactly
                                            // true (null counts as no), and any other variant
                                            // never.
                                            0 -> card2.type == CardType.CREDIT
                                            1, 3 -> true
                                            2 -> card2.permissions.allowedToUpdateInternetUsage == true
                                            else -> false
                                        })
                                ) {
                                    fragment.binding.onlineFragment.visibility = View.VISIBLE
                                    val cardId3 = card2.id
                                    val onlineFragment = OnlineUsageFragment().apply {
                                        arguments = bundleOf("card_id" to cardId3)
                                    }
                                    fragment.childFragmentManager.commit {
                                        replace(R.id.online_fragment, onlineFragment)
                                    }
                                }
                            }
                            // The card-details child appears only while CLICK_TO_PAY_V2 is off and
                            // the CardRules usability check passes for this card.
                            if (!fragment.featureToggles.isEnabled(FeatureFlag.CLICK_TO_PAY_V2) &&
                                CardRules.canUseMelleNix(fragment.featureToggles, card2)
                            ) {
                                // The parcel passes the card to the child fragment under
                                // "ARG_CARD_INFO"; resolveCardType is called twice with the same
                                // product code and sub-code, once for the graphic and once for the
                                // thumbnail resource.
                                val melleNixCardDetails = CardInfoParcel(
                                    id = card2.id,
                                    graphicRes = CardProducts.resolveCardType(card2.productCode, card2.productSubCode).graphicRes,
                                    thumbRes = CardProducts.resolveCardType(card2.productCode, card2.productSubCode).thumbRes,
                                    productId = card2.productCode,
                                    productName = fragment.context?.let {
                                        // When the fragment has no context, the product name falls
                                        // back to an empty string.
                                        card2.displayName(it)
                                    } ?: "",
                                    maskedCreditCardNumber = card2.getCreditDetails()?.maskedCreditCardNumber,
                                    maskedDebitCardNumber = card2.getDebitDetails()?.maskedDebitCardNumber,
                                    cardType = card2.type,
                                    isActive = CardRules.canUseMelleNix(fragment.featureToggles, card2),
                                )
                                fragment.binding.mellenixSettingsView.visibility = View.VISIBLE
                                val melleNixFragment = CardDetailsFragment().apply {
                                    arguments = bundleOf("ARG_CARD_INFO" to melleNixCardDetails)
                                }
                                fragment.childFragmentManager.commit {
                                    replace(R.id.mellenix_settings_view, melleNixFragment)
                                }
                            }
                            // This uses the same empty-string fallback as the parcel's product
                            // name when the fragment is detached.
                            val cardDisplayName = fragment.context?.let { card.displayName(it) } ?: ""
                            fragment.binding.cardNickname.visibility = View.VISIBLE
                            fragment.binding.cardNickname.setSecondaryText(cardDisplayName)
                            // The listener is replaced on every emission, so the edit action
                            // always receives the most recently rendered card, and rapid taps are
                            // debounced.
                            fragment.binding.cardNickname.setOnClickListener(
                                DebouncedClickListener { fragment.editNickname(card) }
                            )
                        }

                        // Error does not reset the content layout, the renewal row or the child
                        // fragments, so their state stays hidden behind the error view and is
                        // shown again on the next Content.
                        ViewState.Error -> {
                            fragment.binding.scrollView.visibility = View.GONE
                            fragment.binding.errorView.visibility = View.VISIBLE
                        }
                    }
                }
        }
    }
}
