/*
 * Implements four RxJava functional interfaces in one class, and the integer kind picks which
 * branch each method runs. Each branch casts target to the object type it works on, so a kind
 * paired with the wrong target fails at that cast. accept reacts to emitted values: it appends
 * loaded data, shows suggestions or errors, logs, sets loading, or records the stored version. The
 * one-argument apply maps a value, and the two-argument apply merges provider credentials with
 * products into one adapter list. test filters alerts or categories.
 */
package app.finance

import adapter.KeyedSingleDetail
import agreement2.AgreementViewModel
import app.authentication.QueryParams
import app.budget.detail.BudgetTransactionsPresenter
import app.budget.model.Transaction
import app.currency.Currency2 as CurrencyRate
import app.card.rates.CurrencyRatesRepository
import app.chat.meeting.TextChatPresenter
import app.chat3.ChatView
import app.chat3.PrebuiltMessageData
import app.insights.model.CytezoPanelViewData
import app.insights3.ProductRepository
import app.loan.Loan
import app.pipeline2.PackageTinkHandler
import app.portfolio.LoanActions
import app.portfolio.LoanActions2
import app.preferences2.ServiceViewModel
import app.product2.TinkProduct
import app.tink.model.Category
import app.transactions5.TransactionListPresenter
import bankdetails.BankDetailsView
import communications.intersectIgnoreCase
import credentials.Credential
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import notice.model.Alert
import profile.consent.ProfilePresenter
import provider.ProviderDetails
import versioning.VersionFormatter

/**
 * kind selects the branch inside every override, and target must have the type that branch casts
 * it to.
 */
class ActionDispatcher(val kind: Int, val target: Any) :
    Consumer<Any>,
    Function<Any, Any>,
    Predicate<Any>,
    BiFunction<Any, Any, Any> {

    /**
     * A null selection gives false rather than throwing, so the result is true only when a
     * selection exists and reports itself complete.
     */
    fun isAvailable(): Boolean {
        val selection = (target as BankDetailsView).selection;
        return (selection != null && selection.isComplete())
    }

    /**
     * Kinds 0, 3, 11, 6 and 12 have their own branches. Any other kind falls to the else branch,
     * which expects a ServiceViewModel target and a Throwable value.
     */
    override fun accept(p0: Any) {
        when (kind) {
            // New panel data is appended after any items already pending; nothing is cleared
            // first.
            0 -> (target as InsightLoader).pendingItems.addAll(p0 as List<CytezoPanelViewData>)
            3 -> {
                val suggestions = p0 as List<PrebuiltMessageData>
                suggestions.size
                ((target as TextChatPresenter).view() as ChatView).showSuggestions(suggestions)
            }

            // The message of a Throwable can be null, and it is passed to the view unchanged.
            11 -> (target as TransactionListPresenter).view().showMessage((p0 as Throwable).message)
            6 -> ProfilePresenter.logError(
                target as ProfilePresenter,
                p0 as Throwable,
                "offer_error",
                "failed to fetch profile tab offers"
            )
            // The emitted value is ignored; any emission only switches loading on.
            12 -> (target as PackageTinkHandler).view().setLoading(true)

            else -> {
                // The version is stored before the view is told there are no release notes, so it
                // is recorded even on this failure path.
                val viewModel = target as ServiceViewModel
                val editor = viewModel.preferences.edit()
                editor.putString("latest_stored_version", VersionFormatter.format("4.25.1.4003251"))
                editor.apply()
                viewModel.view().onNoReleaseNotes(p0 as Throwable)
            }

        }
    }

    /**
     * Kind 1 returns the Boolean from addAll, not the list. Kind 5 passes the repository itself as
     * the first argument. Every unlisted kind fetches a token for the query params.
     */
    override fun apply(p0: Any): Any {
        return when (kind) {
            1 -> (target as BudgetTransactionsPresenter).transactions.addAll(p0 as List<Transaction>)
            2 -> {
                val actions = target as LoanActions2
                LoanActions.hasLoanActions(
                    p0 as Loan,
                    actions.variant,
                    actions.features,
                    actions.remoteConfigManager,
                    actions.userAuthorisationPermissions
                )
            }
            5 -> CurrencyRatesRepository.filterAvailable(target as CurrencyRatesRepository, p0 as List<CurrencyRate>)
            else -> (target as AgreementViewModel).tokenService.fetchToken(p0 as QueryParams)
        }
    }

    /**
     * Builds the product list: products whose credential has no linked provider come first,
     * then those grouped by provider, and expired products last under their own header.
     */
    override fun apply(p0: Any, p1: Any): Any {
        val productRepository = target as ProductRepository
        // Flattens all providers' pairs into one list, keeping only the pairs that have a
        // credential.
        val cydaliaAccounts: MutableList<Pair<ProviderDetails, Credential>> = mutableListOf()
        val combinedProductAdapterList: MutableList<Any> = mutableListOf()
        val expiredProducts = mutableListOf<TinkProduct>()
        val validProducts = mutableMapOf<String, List<TinkProduct>>()
        (p0 as List<List<Pair<ProviderDetails, Credential?>>>).forEach {
            // mapNotNull drops any provider whose credential is null, so that provider cannot
            // match a product key later.
            val pairList = it.mapNotNull { (providerDetails, credential) ->
                credential?.let {
                    providerDetails to credential
                }
            }
            cydaliaAccounts.addAll(pairList)

        }
        (p1 as Map<String, List<TinkProduct>>).forEach { (providerCredentialId, products) ->
            val (expired, valid) = products.partition { it.isClosed }
            // Closed products from every credential are collected in p1 order and later shown
            // together in one section.
            expiredProducts.addAll(expired);

            // A closed product counts as own-bank when no credential id equals its map key. For
            // example, key c1 with credentials c2 and c3 gives true.
            expired.forEach { product ->
                product.isOwnBankProduct =
                    cydaliaAccounts.find { (_, credential) -> credential.id == providerCredentialId } == null
            }
            // A credential whose products are all closed gets no entry here, so it gets no
            // provider section.
            if (valid.isNotEmpty()) {
                validProducts[providerCredentialId] = valid;
            }

        }

        // mutableMapOf keeps insertion order, so provider sections follow the key order of p1.
        validProducts.forEach { (providerCredentialId, otterProducts) ->
            val provider: Pair<ProviderDetails, Credential>? =
                cydaliaAccounts.find { (_, credential) -> credential.id == providerCredentialId }
            if (provider != null) {
                val (providerDetails, _) = provider;
                combinedProductAdapterList.addAll(
                    productRepository.mapProducts(
                        otterProducts,
                        providerDetails.displayName
                    )
                )
            } else {
                // Products with no matching credential are flagged as own-bank before they are
                // mapped without a provider name.
                otterProducts.forEach { product ->
                    product.isOwnBankProduct = true
                }
                // Each unmatched group is inserted at index 0, so later groups land above earlier
                // ones. For example, unmatched A and then B end up ordered B, A, followed by the
                // provider sections.
                combinedProductAdapterList.addAll(
                    0,
                    productRepository.mapProducts(otterProducts, null)
                )

            }

        }

        // This is added after all groups, so this header sits above every product, including the
        // unmatched groups inserted at the front.
        combinedProductAdapterList.add(
            0,
            KeyedSingleDetail(faq.model.common.uitoolkit.R.string.G_Category_cydalia)
        )
        // The expired header is added only when closed products exist, and that section always
        // comes last.
        if (expiredProducts.isNotEmpty()) {
            combinedProductAdapterList.add(
                KeyedSingleDetail(faq.model.common.uitoolkit.R.string.PFM_HH_Expired_SectionHeader)
            );
            combinedProductAdapterList.addAll(productRepository.mapProducts(expiredProducts.toList(), null))
        }
        return combinedProductAdapterList

    }

    /**
     * Kind 7 passes an alert when intersectIgnoreCase of its tag names with the target list is
     * non-empty. Every other kind passes a category whose id equals the target string.
     */
    override fun test(p0: Any): Boolean {
        return when (kind) {
            7 -> (p0 as Alert).getTagNames().intersectIgnoreCase(target as List<String>).isNotEmpty()
            else -> (p0 as Category).id == (target as String)
        }
    }

}
