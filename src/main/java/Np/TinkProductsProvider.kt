/*
 * Supplies Tink-linked accounts, cards and loans as search options that carry click actions.
 * observeProducts builds one RxJava chain: it checks categorisation permissions, loads the partner
 * status, loads provider accounts only once consent is granted, maps each product to a
 * SearchOptionWithAction and collects them into a single list exposed as a DataStream. Product
 * names come from contextualProductNameProvider, which setContextualProductNameProvider must set
 * before the chain maps any product. The flags, permissions, variant and navigation fields are
 * shared with ProductClickHandler, and loading runs on the io scheduler with delivery on the main
 * thread.
 */
package Np

import app.bank.logo.ProductHelpers
import app.common.features.FeatureFlags
import app.flow2.SearchOptionWithAction
import app.functions.ContextualProductNameProvider
import app.navigation7.ExchangeFormatter
import app.payments.accounts.ProductCategory
import app.tink.TinkRepository
import app.assistant.ConsentOutcome
import app.flow2.BaseSearchOption
import app.product2.TinkDataHolder
import credentials.AuthorisationResult
import io.reactivex.rxjava3.core.Observable
import kotlinx.coroutines.flow.flowOf
import mainthread.MainThreadSchedulers
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R as UiToolkitResources
import nb.features.products_common.R as ProductsCommonResources
import permissions.UserAuthorisationPermissions
import scheduler.AppSchedulers
import streams.DataStream
import streams.toDataStream

class TinkProductsProvider(
  internal val tinkService: TinkRepository,
  internal val variant: AppVariant,
  internal val featureManager: FeatureFlags,
  internal val userAuthorisationPermissions: UserAuthorisationPermissions,
  internal val textChatNavigation: ExchangeFormatter,
  features: FeatureFlags
) : ConsentOutcome {

  /**
   * Reading this before it is set throws UninitializedPropertyAccessException; inside
   * observeProducts that error ends as an empty list.
   */
  internal lateinit var contextualProductNameProvider: ContextualProductNameProvider

  override fun observeProducts(): DataStream<List<BaseSearchOption>> {
    // Only accounts in these categories pass the predicate given to loadProviderAccounts.
    val products = listOf(
      ProductCategory.ACCOUNT,
      ProductCategory.CARD,
      ProductCategory.LOAN)
    if (!ProductHelpers.canWriteCategorisations(
        featureManager,
        userAuthorisationPermissions)) {
      // Without categorisation write permission the stream emits one empty list and no request is
      // made.
      return flowOf(emptyList())
    }
    val flow = ProductHelpers.loadPartnerStatus(tinkService)
        .flatMapObservable { status ->
          if (status.enrolStatus == AuthorisationResult.EnrolStatus.CONSENT_GRANTED) {
            ProductHelpers.loadProviderAccounts(tinkService, variant, { products.contains(it.category) })
                .flattenAsObservable { FlattenListMapper.apply(it) as List<TinkDataHolder> }
                .filter(NonEmptyDataHolderFilter::test)
          } else {
            // Any status other than CONSENT_GRANTED completes empty, which toList turns into one
            // empty list.
            Observable.empty()
          }
        }
        .flatMap(
          { dataHolder ->
            Observable.fromIterable(
              dataHolder.products.map { product ->
                var viewTitle = contextualProductNameProvider.getProductName(product)
                // The display name is appended only when it differs, e.g. "Savings" and "Joint"
                // give "Savings Joint"; equal names stay single.
                if (viewTitle != product.displayName) {
                  viewTitle = "$viewTitle ${product.displayName}"
                }
                SearchOptionWithAction(
                    title = viewTitle,
                    iconResId = when (product.category) {
                      // Categories outside the listed ones get -1 as icon id, and tinting is
                      // turned off only for cards.
                      ProductCategory.ACCOUNT -> UiToolkitResources.drawable.ic_amount
                      ProductCategory.LOAN -> ProductHelpers.getLoanIconRes(product)
                      ProductCategory.CARD ->
                        if (product.details != null) ProductsCommonResources.drawable.ic_card_default
                        else ProductsCommonResources.drawable.ic_card_default
                      ProductCategory.INVESTMENT -> UiToolkitResources.drawable.ic_investments
                      else -> -1
                    },
                    tintIcon = product.category != ProductCategory.CARD,
                    trackingLabel = when (product.category) {
                      ProductCategory.ACCOUNT -> "product-account-tink"
                      ProductCategory.CARD -> "product-card-tink"
                      ProductCategory.LOAN -> "product-loan-tink"
                      else -> "product-tink"
                    },
                    uid = product.id,
                    metadata = when (product.category) {
                      // Accounts, loans and investments carry a navigation icon name, cards an
                      // empty map, other categories null.
                      ProductCategory.ACCOUNT -> mapOf(
                        "navigation_icon" to "accounts")
                      ProductCategory.CARD -> mapOf()
                      ProductCategory.LOAN -> mapOf(
                        "navigation_icon" to "otherLoan")
                      ProductCategory.INVESTMENT -> mapOf(
                        "navigation_icon" to "investments")
                      else -> null
                    },
                    action = ProductClickHandler(
                      this,
                      product,
                      dataHolder))
              }
            )
          },
          Int.MAX_VALUE
        )
        .toList()
        .subscribeOn(AppSchedulers.io)
        .observeOn(MainThreadSchedulers.mainScheduler())
        .onErrorReturnItem(emptyList())
        .toFlowable()
    // toList gathers every option into one emission, and onErrorReturnItem turns any failure
    // upstream into an empty list instead of an error.
    return flow.toDataStream()
  }

  /**
   * This must run before observeProducts maps its first product, because the mapping reads this
   * provider.
   */
  override fun setContextualProductNameProvider(contextualProductNameProvider: ContextualProductNameProvider) {
    this.contextualProductNameProvider = contextualProductNameProvider
  }
}
