/*
 * Supplies product search with two streams of search options: the customer's savings accounts and
 * Tink products from other banks. Each builds a reactive pipeline, maps items to
 * SearchOptionWithAction and converts the result to a Flow. Every item mapping reads
 * contextualProductNameProvider, so attachNameProvider must be called before items arrive. The
 * Tink stream is gated first by categorisation write permission, then by consent status and Tink
 * agreement.
 */
package savings

import app.common.features.FeatureFlags
import app.consent11.ConsentStatusProvider
import app.flow2.SearchOptionWithAction
import app.functions.ContextualProductNameProvider
import app.product2.TinkDataHolder
import app.productsearch.ProductFlowSource
import app.tink.TinkRepository
import app.bank.logo.ProductHelpers as TinkAccess
import credentials.AuthorisationResult
import faq.model.common.uitoolkit.R
import permissions.UserAuthorisationPermissions
import savings.api.SavingsRepository
import savings.unsupported.DeeplinkNavigator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.reactive.asFlow

class SavingsProductRepository(
    private val featureManager: FeatureFlags,
    private val userAuthorisationPermissions: UserAuthorisationPermissions,
    private val savingsService: SavingsRepository,
    val savingsLauncher: DeeplinkNavigator,
    private val savingsTinkManager: ConsentStatusProvider,
    private val tinkService: TinkRepository,
    private val features: FeatureFlags,
) : ProductFlowSource {

    /**
     * Set only by attachNameProvider; an item mapped before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var contextualProductNameProvider: ContextualProductNameProvider

    /**
     * Savings state goes through SavingsAccountMapper to the held accounts, then ListFlattener,
     * then ProductTitleMapper for each account.
     */
    override fun flowAccounts(): Flow<List<SearchOptionWithAction>> {
        val accounts = savingsService
            .observeSavingsState(false)
            .map(SavingsAccountMapper)
        val options = Q8.i_2(accounts, ListFlattener)
            .r(ProductTitleMapper(this))
            .B()
            .n(c9.a_2.b)
        // Results are delivered on the main thread; errors fall back to an empty list.
        val flowable = S8.w_2(options, E8.b_2.a())
            .k(listOf<SearchOptionWithAction>())
            .toFlowable()
        return flowable.asFlow()
    }

    override fun attachNameProvider(contextualProductNameProvider: ContextualProductNameProvider) {
        this.contextualProductNameProvider = contextualProductNameProvider
    }

    /**
     * Joins partner status and the Tink agreement result into one pair so the lambda below can
     * destructure both.
     */
    object ConsentStatusPairer : I8.c_2<AuthorisationResult, Boolean, Pair<AuthorisationResult, Boolean>> {
        override fun c(status: AuthorisationResult, isAllowedToLaunchTinkSavings: Boolean): Pair<AuthorisationResult, Boolean> {
            return status to isAllowedToLaunchTinkSavings
        }
    }

    override fun flowTinkProducts(): Flow<List<SearchOptionWithAction>> {
        // Without categorisation write permission a single empty list is emitted and none of the
        // sources below are requested.
        if (!TinkAccess.canWriteCategorisations(featureManager, userAuthorisationPermissions)) {
            return flowOf(listOf<SearchOptionWithAction>())
        }

        // Combines the partner status with hasTinkAgreement through ConsentStatusPairer.
        val statusAndPermission = F8.n_2.t(
            TinkAccess.loadPartnerStatus(tinkService),
            savingsLauncher.hasTinkAgreement(),
            ConsentStatusPairer,
        )
        // Products are only shown once consent has been granted.
        val holders = Q8.i_2<TinkDataHolder, Pair<AuthorisationResult, Boolean>>(statusAndPermission) { (consentStatus, showProducts): Pair<AuthorisationResult, Boolean> ->
            val singleSource = if (showProducts) {
                ConsentStatusProvider.observeActiveProducts(savingsTinkManager)
            } else {
                F8.n_2.i(listOf<TinkDataHolder>())
            }

            if (consentStatus.enrolStatus == AuthorisationResult.EnrolStatus.CONSENT_GRANTED) {
                // The list is retyped by IterableMapper and NonEmptyHoldersFilter is applied,
                // dropping holders whose products are empty.
                singleSource.h(IterableMapper).k(NonEmptyHoldersFilter)
            } else {
                @Suppress("UNCHECKED_CAST")
                (R8.t_2.a as F8.i_2<TinkDataHolder>)
            }
        }
        val searchOptions = holders
            .n({ dataHolder: TinkDataHolder ->
                val products = dataHolder.products
                val options: MutableList<SearchOptionWithAction> = mutableListOf()

                for (tinkProduct in products) {
                    val productName = contextualProductNameProvider.nameFor(tinkProduct)
                    // Name "ISK" with number "5678" gives "ISK 5678"; when the provider returns
                    // the raw number itself, the label stays "5678" and is not doubled.
                    val label = if (productName != tinkProduct.rawNumber) {
                        "$productName ${tinkProduct.rawNumber}"
                    } else {
                        productName
                    }

                    val icon = R.drawable.ic_investments
                    // Unlike account options there is no navigation_link; opening goes through
                    // TinkProductOpenAction instead.
                    val navigationParams = mapOf("navigation_icon" to "investments")
                    val productId = tinkProduct.id

                    options.add(
                        SearchOptionWithAction(
                            label,
                            icon,
                            true,
                            productId,
                            navigationParams,
                            "product-custody-tink",
                            action = TinkProductOpenAction(tinkProduct),
                        ),
                    )
                }

                // One holder yields as many options as it has products.
                F8.i_2.p(options)
            }, Int.MAX_VALUE)
            .B()
            .n(c9.a_2.b)
        // Same main-thread delivery and empty-list fallback as flowAccounts.
        val flowable = S8.w_2(searchOptions, E8.b_2.a())
            .k(listOf<SearchOptionWithAction>())
            .toFlowable()
        return flowable.asFlow()
    }
}
