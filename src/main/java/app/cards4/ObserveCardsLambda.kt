/*
 * Subscribes to the card with the given id and, for each card emitted, fills two parts of the
 * CardsViewModel state. The lifecycle badge comes from lifecycleStateFor when
 * hasPersonalizationStatus holds, or otherwise from the card's own lifecycleState. When
 * isAvailableForVariant holds, a second subscription asks the Google Pay interactor for token
 * status and sets showGooglePayBadge if the credit or debit token is ACTIVE. Both subscriptions go
 * into disposables, and each state write is a copy-or-create compareAndSet loop launched on
 * ioDispatcher.
 */
package app.cards4

import androidx.lifecycle.viewModelScope
import app.card.CardRules.hasPersonalizationStatus
import app.card.CardRules.isAvailableForVariant
import app.card.display.lifecycleStateFor
import kotlinx.coroutines.launch
import app.payment.tokens.EnrollmentStatus
import app.payment.tokens.TapAndPayClients

@Suppress("NOTHING_TO_INLINE")
public suspend inline fun observeCards(
    viewModel: CardsViewModel,
    cardId: String,
    listener: TapAndPayClients,
) {
    // Loads the card on the io scheduler and handles it on the main thread.
    val subscription = S8.w_2(
        viewModel.cardsService.getRepository(cardId).n(c9.a_2.b),
        E8.b_2.a(),
    )
        .l({ card ->
            val featureEnabled = hasPersonalizationStatus(
                features = viewModel.features,
                card = card,
            )
            // Either branch may give null, which the nullable cardProductStatusBadge field stores
            // as is.
            val cardLifecycleState = when {
                featureEnabled -> {
                    card.lifecycleStateFor(viewModel.features)
                }

                else -> {
                    card.lifecycleState
                }
            }
            viewModel.viewModelScope.launch(viewModel.ioDispatcher) {
                var current: CardsViewModel.UiState
                val stateFlow = viewModel.state
                do {
                    current = stateFlow.value
                    var update = when {
                        // Copying keeps the badge flags set by other writers; if another write
                        // lands between the read and compareAndSet, the loop reads again and
                        // rebuilds from the new value.
                        current is CardsViewModel.UiState.Loaded -> {
                            current.copy(cardProductStatusBadge = cardLifecycleState)
                        }

                        else -> {
                            CardsViewModel.UiState.Loaded(cardProductStatusBadge = cardLifecycleState)
                        }
                    }
                } while (!stateFlow.compareAndSet(current, update))
            }
            // Launched on viewModelScope's own main dispatcher, unlike the state writes; the
            // variant check decides whether token status is fetched at all.
            viewModel.viewModelScope.launch {
                val isAvailableForVariant = isAvailableForVariant(
                    features = viewModel.features,
                    card = card,
                    variant = viewModel.variant,
                )
                if (isAvailableForVariant) {
                    val subscription = S8.w_2(
                        viewModel.googlePayTokenRefRepository.fetchCardStatus(
                            cardId = card.id,
                            tokenStatus = listener,
                        ),
                        E8.b_2.a(),
                    )
                        .l({ status ->
                            val hasActiveTokens = status.creditTokenStatus?.state == EnrollmentStatus.ACTIVE ||
                                status.debitTokenStatus?.state == EnrollmentStatus.ACTIVE
                            // A null credit or debit status counts as not active through the safe
                            // call, so credit null with debit ACTIVE still gives true.
                            if (hasActiveTokens) {
                                viewModel.viewModelScope.launch(viewModel.ioDispatcher) {
                                    var value: CardsViewModel.UiState
                                    val stateFlow = viewModel.state
                                    do {
                                        value = stateFlow.value
                                        var update = when {
                                            // Only true is written here; an inactive status leaves
                                            // the existing showGooglePayBadge value unchanged.
                                            value is CardsViewModel.UiState.Loaded -> {
                                                value.copy(showGooglePayBadge = true)
                                            }

                                            else -> {
                                                CardsViewModel.UiState.Loaded(showGooglePayBadge = true)
                                            }
                                        }
                                    } while (!stateFlow.compareAndSet(value, update))
                                }
                            }
                        }, ErrorIgnoreConsumer)
                    // Added inside the card callback, so each card emission that passes the
                    // variant check adds one more token status subscription.
                    viewModel.disposables.b(subscription)
                }
            }
        }, K8.a_2.e)
    // Collected in the same container that onCleared calls e() on.
    viewModel.disposables.b(subscription)
}
