package Np

import app.bank.logo.ProductHelpers
import app.common.features.FeatureFlags
import app.flow2.SearchOptionWithAction
import app.functions.ContextualProductNameProvider
import app.navigation7.ExchangeFormatter
import app.payments.accounts.ProductCategory
import app.rx.NoConsentResult
import app.tink.TinkRepository
import configflow.ConfigFlow
import configflow.ConfigFlowValue
import consent.AuthorisationResult
import flowadapter.ConfigFlowAdapter
import mainthread.MainThreadSchedulers
import nb.common.config.AppVariant
import faq.model.common.uitoolkit.R as UiToolkitResources
import nb.features.products_common.R as ProductsCommonResources
import permissions.UserAuthorisationPermissions
import reactive.ItemStream
import scheduler.AppSchedulers
import toggles.FeatureToggles

class TinkProductsProvider(
  internal val tinkService: TinkRepository,
  internal val variant: AppVariant,
  internal val featureManager: FeatureFlags,
  internal val userAuthorisationPermissions: UserAuthorisationPermissions,
  internal val textChatNavigation: ExchangeFormatter,
  features: FeatureFlags
) : FeatureToggles {

  internal lateinit var contextualProductNameProvider: ContextualProductNameProvider

  override fun observeProducts(): ConfigFlow<List<SearchOptionWithAction>> {
    val products = listOf(
      ProductCategory.ACCOUNT,
      ProductCategory.CARD,
      ProductCategory.LOAN)
    if (!ProductHelpers.canWriteCategorisations(
        featureManager,
        userAuthorisationPermissions)) {
      return ConfigFlowValue(emptyList())
    }
    val flow = ProductHelpers.loadPartnerStatus(tinkService)
        .flatMapObservable { status ->
          if (status.enrolStatus == AuthorisationResult.EnrolStatus.CONSENT_GRANTED) {
            ProductHelpers.loadProviderAccounts(tinkService, variant, products::contains)
                .flatMapIterable(FlattenListMapper)
                .filter(NonEmptyDataHolderFilter)
          } else {
            NoConsentResult
          }
        }
        .flatMap(
          { dataHolder ->
            ItemStream.fromIterable(
              dataHolder.products.map { product ->
                var viewTitle = contextualProductNameProvider.getProductName(product)
                if (viewTitle != product.displayName) {
                  viewTitle = "$viewTitle ${product.displayName}"
                }
                SearchOptionWithAction(
                    text = viewTitle,
                    iconDrawableId = when (product.category) {
                      ProductCategory.ACCOUNT -> UiToolkitResources.drawable.ic_amount
                      ProductCategory.LOAN -> ProductHelpers.getLoanIconRes(product)
                      ProductCategory.CARD ->
                        if (product.cardDetails != null) ProductsCommonResources.drawable.ic_card_default
                        else ProductsCommonResources.drawable.ic_card_default
                      ProductCategory.INVESTMENT -> UiToolkitResources.drawable.ic_investments
                      else -> -1
                    },
                    skipNames = product.category != ProductCategory.CARD,
                    resultSourceApp = when (product.category) {
                      ProductCategory.ACCOUNT -> "product-account-tink"
                      ProductCategory.CARD -> "product-card-tink"
                      ProductCategory.LOAN -> "product-loan-tink"
                      else -> "product-tink"
                    },
                    analyticsData = product.id,
                    contextData = when (product.category) {
                      ProductCategory.ACCOUNT -> mapOf(
                        "navigation_icon" to "accounts")
                      ProductCategory.CARD -> mapOf()
                      ProductCategory.LOAN -> mapOf(
                        "navigation_icon" to "otherLoan")
                      ProductCategory.INVESTMENT -> mapOf(
                        "navigation_icon" to "investments")
                      else -> null
                    },
                    onClick = ProductClickHandler(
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
    return ConfigFlowAdapter.fromFlowable(flow)
  }

  override fun setContextualProductNameProvider(contextualProductNameProvider: ContextualProductNameProvider) {
    this.contextualProductNameProvider = contextualProductNameProvider
  }
}
