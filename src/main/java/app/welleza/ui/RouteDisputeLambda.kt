/*
 * Works out which product a dispute targets for a card type and emits it into a LiveData scope,
 * which routeDisputeLiveData wraps as LiveData. Credit always targets the card. Debit types target
 * the card only when it has a sub-category with disputes enabled, and otherwise target the account
 * found by resolveAccountId.
 */
package app.welleza.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.liveData
import app.welleza.CardType
import app.payments.accounts.ProductCategory
import utils.isDisputeEnabled

internal suspend fun LiveDataScope<DisputeFlowViewModel2.ProductIdAndCategory?>.routeDispute(
    ccvm: WelleZaViewModel,
    disputedTransactionType: CardType?,
    viewModel: DisputeFlowViewModel2
) {
    // Throws if no card is selected, even for types that take no branch.
    val card = ccvm.selectedCard.value!!
    // A null or any other type emits nothing, so the LiveData keeps no value.
    when (disputedTransactionType) {
        CardType.CREDIT -> {
            emit(
                DisputeFlowViewModel2.ProductIdAndCategory(
                    card.id,
                    ProductCategory.CARD
                )
            )
        }

        // isDisputeEnabled is consulted only when the card has a sub-category.
        CardType.DEBIT, CardType.DEBIT_ATM ->
            if (card.productSubCategory != null && isDisputeEnabled(
                    featureManager = viewModel.featureManager,
                    remoteConfigManager = viewModel.remoteConfigManager,
                    productId = card.id,
                    productSubCategory = card.productSubCategory!!
                )
            ) {
                emit(
                    DisputeFlowViewModel2.ProductIdAndCategory(
                        card.id,
                        ProductCategory.CARD
                    )
                )
            } else {
                // This branch is reached only for DEBIT or DEBIT_ATM, so the type is non-null
                // here.
                val accountId = viewModel.resolveAccountId(
                    card,
                    disputedTransactionType!!
                )
                // When no account matches, an empty id with ACCOUNT is still emitted, so observers
                // always get a result on this path.
                emit(
                    DisputeFlowViewModel2.ProductIdAndCategory(
                        accountId
                            ?: "", ProductCategory.ACCOUNT
                    )
                )
            }

        else -> {}
    }
}

/**
 * The dispute target for [disputedTransactionType] as live data, built with [routeDispute]: what
 * DisputeFlowViewModel2.disputeTypeLabel switches to for each type (CoroutineLauncher is that
 * switch in Java).
 */
fun routeDisputeLiveData(
    ccvm: WelleZaViewModel,
    disputedTransactionType: CardType?,
    viewModel: DisputeFlowViewModel2
): LiveData<DisputeFlowViewModel2.ProductIdAndCategory?> =
    liveData { routeDispute(ccvm, disputedTransactionType, viewModel) }
