/*
 * Builds the savings overview screen state and exposes it to the view as a StateFlow. A load first
 * checks the investment service agreement for variant kind 3 and, if it is unavailable, publishes
 * UnavailableState. Otherwise a coroutine in viewModelScope reads the Tink consent status and
 * linked products, the cached savings profile and feature flags, and publishes one SavingsContent
 * with every panel flag already computed, or FailedState on any error. Once content is published,
 * the investment offers load into one of two separate list flows, chosen by a remote config key.
 */
package savings.overview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics2.Analytics
import app.banking.model.ChatConfigHolder
import app.banking.model.OtherBank
import app.banking.model.TinkInvestmentsData
import app.bank.logo.BankLogos
import app.common.coroutines.await
import app.common.features.FeatureFlags
import app.common.features.MicroWebAppsUrlFactory
import app.consent11.SavingsTinkStatus
import app.consent11.ConsentStatusProvider
import app.remoteconfig.ItemStore
import app.remoteconfig.RemoteConfigKey
import app.ui.dialogs.Dependencies
import permissions.UserAuthorisationPermissions
import permissions.UserPermissionChecks
import buildvariant.isNotProduction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import nb.common.config.AppVariant
import nb.common.config.FeatureFlag
import savings.api.SavingsRepository
import savings.overview.SavingsState.SavingsContent
import savings.overview.SavingsState.FailedState
import savings.overview.SavingsState.LoadingState
import savings.overview.SavingsState.UnavailableState
import savings.unsupported.DeeplinkNavigator
import savings.unsupported.DeeplinkNavigator.SavingsView
import java.math.BigDecimal

/**
 * Nothing loads on construction, so the state stays LoadingState until loadTinkStatus or refresh
 * is called.
 */
class SavingsViewModel(
    private val featureManager: FeatureFlags,
    private val tinkManager: ConsentStatusProvider,
    private val remoteConfigManager: ItemStore,
    private val variant: AppVariant,
    private val microWebAppsUrlFactory: MicroWebAppsUrlFactory,
    private val savingsService: SavingsRepository,
    private val offerService: Dependencies,
    private val userAuthorisationPermissions: UserAuthorisationPermissions,
    private val savingsLauncher: DeeplinkNavigator,
) : ViewModel() {

    /**
     * When true, loadOffers returns at once. It is checked nowhere else, so the Tink status and
     * the panels still load.
     */
    var isStopped: Boolean = false
    /**
     * Holds the state of the whole screen, not only the Tink part, and is exposed read-only
     * through tinkStatusFlow.
     */
    private val tinkStatus = MutableStateFlow<SavingsState>(LoadingState)
    val tinkStatusFlow: StateFlow<SavingsState> = tinkStatus.asStateFlow()

    /**
     * Filled only when the OFFER_V3 remote config key is off. Otherwise it keeps its previous
     * value, empty at first.
     */
    val legacyInvestments = MutableStateFlow(emptyList<Any>())
    val legacyInvestmentsFlow: StateFlow<List<Any>> = legacyInvestments

    /**
     * Filled only when OFFER_V3 is on, so on each load exactly one of the two offer lists is
     * updated.
     */
    val investments = MutableStateFlow(emptyList<Any>())
    val investmentsFlow: StateFlow<List<Any>> = investments

    /** Position of the investment offer the user last picked; -1 before any pick. */
    private val selectedItem = MutableStateFlow(-1)
    val selectedItemFlow: StateFlow<Int> = selectedItem.asStateFlow()

    /** The user picked the investment offer at [position] of the offers list. */
    fun onItemSelected(position: Int) {
        // StateFlow drops equal values, so picking the same position again emits nothing new.
        selectedItem.value = position
    }

    /**
     * Called only at the end of a successful load in loadTinkStatus, after SavingsContent has been
     * set.
     */
    private suspend fun loadOffers() {
        if (isStopped) return
        try {
            if (remoteConfigManager.isEnabled(RemoteConfigKey.OFFER_V3)) {
                // Both branches request the same offer key but use different Dependencies calls,
                // createRequest here and createCall below.
                investments.value = offerService.createRequest("MYFIN_INVESTMENTS").toList().await()
            } else {
                legacyInvestments.value = offerService.createCall("MYFIN_INVESTMENTS").toList().await()
            }
        } catch (ex: Exception) {
            // A failure leaves the offer list at its previous value and does not change the screen
            // state.
            Analytics.logError(ex, "savings_error", "failed to get offers")
        }
    }

    /**
     * For kind 3 without an available agreement, UnavailableState is set synchronously. Otherwise
     * the state goes to LoadingState, then to SavingsContent or FailedState from a coroutine in
     * viewModelScope.
     */
    /** Loads the Tink status, the panels and the offers again. */
    fun refresh() = loadTinkStatus()

    /**
     * Each call launches a new coroutine without cancelling earlier ones, so if calls overlap the
     * state ends as whichever coroutine finished last.
     */
    fun loadTinkStatus() {
        val hasInvestmentServiceAgreement = UserPermissionChecks(userAuthorisationPermissions)

        if (variant.kind() == 3) {
            when {
                variant.kind() == 0 && !hasInvestmentServiceAgreement.isEnabled() -> {
                    tinkStatus.value = UnavailableState; return
                }
                variant.kind() == 3 && !hasInvestmentServiceAgreement.isAvailable() -> {
                    tinkStatus.value = UnavailableState
                    return
                }
            }
        }

        // Setting LoadingState before launching replaces any earlier content or failure while the
        // new load runs.
        tinkStatus.value = LoadingState

        viewModelScope.launch {
            // These defaults, DISABLED and null, stay in place when the consent status is neither
            // ACTIVE nor ACTIVE_CONSENT_REVOKED.
            var tinkInvestmentStatus = ChatConfigHolder.DISABLED
            var tinkInvestments: TinkInvestmentsData? = null

            try {
                when (tinkManager.observeConsent().await()) {
                    SavingsTinkStatus.ACTIVE -> {
                        val tinkProducts = tinkManager.observeActiveProducts().await()
                        // Flattens the products of every linked account into one list, so the
                        // checks below look across all providers.
                        val investmentProducts = tinkProducts.flatMap { products -> products.products }

                        if (investmentProducts.isNotEmpty()) {
                            tinkInvestmentStatus = ChatConfigHolder.ENABLED_ADDED
                            // A total and a currency are given only when every product shares one
                            // currency. For example, two products in one currency with balances
                            // 100 and 250 give total 350 and that currency, while products in two
                            // currencies give null for both.
                            val isSingleCurrency = investmentProducts.map { p -> p.currency }.distinct().size == 1

                            val totalOwnedCurrency = if (isSingleCurrency)
                                investmentProducts.fold(BigDecimal.valueOf(0)) { sum, elem -> sum.add(elem.balance) }
                            else null

                            // first() cannot throw here, because this branch runs only when
                            // investmentProducts is non-empty.
                            val uniqueCurrency = if (isSingleCurrency) investmentProducts.first().currency else null

                            // Map each aggregated account to an OtherBank entry
                            val otherBanks = tinkProducts.map { account ->
                                OtherBank(
                                    label = account.provider.displayName,
                                    accounts = account.products,
                                    icon = if (variant.isNotProduction()) {
                                        // Bank logos are looked up only in non-production
                                        // variants; in production the icon is null.
                                        BankLogos.getLogoResource(account.provider.name)
                                    } else null,
                                    provider = account.provider,
                                    credential = account.credential
                                )
                            }

                            tinkInvestments = TinkInvestmentsData(
                                total = totalOwnedCurrency,
                                currency = uniqueCurrency,
                                banks = ArrayList(otherBanks)
                            )
                        } else {
                            // Active consent with no investment products shows the manage button
                            // in the same state as revoked consent.
                            tinkInvestmentStatus = ChatConfigHolder.ENABLED_NOT_ADDED
                            tinkInvestments = null
                        }
                    }
                    SavingsTinkStatus.ACTIVE_CONSENT_REVOKED -> {
                        tinkInvestmentStatus = ChatConfigHolder.ENABLED_NOT_ADDED
                        tinkInvestments = null
                    }
                    else -> {}
                }

                // Any failure here propagates to the outer catch and ends in FailedState, even
                // though the Tink part succeeded.
                val cachedItem = savingsService.observeCachedSavings(refresh = false).await()

                // Determine panel visibility based on variant, restrictions, and feature flags
                val isRestrictedCustomer = cachedItem.minor || cachedItem.ukResident || cachedItem.usResident

                // A failed access check counts as no access rather than failing the whole screen.
                val hasSavingsGoalsAccess = try {
                    savingsLauncher.hasAccess(SavingsView.SAVINGS_GOALS).await()
                } catch (e: Exception) {
                    false
                }

                // A restricted customer (minor, UK resident or US resident) sees none of the
                // panels below, because every panel flag and portfolioDesignerEnabled require
                // !isRestrictedCustomer.
                val canSeeNoraPanel = !isRestrictedCustomer
                val canSeeIskPanel = variant.kind() == 3 && !isRestrictedCustomer
                // The pension panel also requires a variant level other than 1, so kind 3 at level
                // 1 hides it while still showing the ISK panel.
                val canSeeNoraPensionPanel =
                    variant.kind() == 3 && !isRestrictedCustomer && variant.level() != 1
                val canSeeMyRetirementPanel =
                    !isRestrictedCustomer && featureManager.isEnabled(FeatureFlag.SAVINGS_MY_RETIREMENT)
                val canSeeMonthlySavingsAccess = !isRestrictedCustomer &&
                    featureManager.isEnabled(FeatureFlag.SAVINGS_MONTHLY_SAVINGS_FOR_NON_SAVER)
                // A missing agreement value on the cached profile is treated as having the
                // agreement.
                val investmentServiceAgreement = cachedItem.investmentServiceAgreement ?: true
                val canSeeTransferFundsPanel = variant.kind() == 3 && !isRestrictedCustomer
                val canSeeEsaPanel = !isRestrictedCustomer && featureManager.isEnabled(FeatureFlag.SAVINGS_OPEN_ESA)
                val canSeeAskPanel = !isRestrictedCustomer && featureManager.isEnabled(FeatureFlag.SAVINGS_ASK_PANEL)
                val portfolioDesignerEnabled = !isRestrictedCustomer &&
                    featureManager.isEnabled(FeatureFlag.SAVINGS_PORTFOLIO_DESIGNER_FOR_NON_SAVER)

                // The variant and the URL factory are passed through unchanged, so the view needs
                // nothing but this state.
                tinkStatus.value = SavingsContent(
                    tinkData = tinkInvestments,
                    tinkManageButton = tinkInvestmentStatus,
                    canSeeNoraPanel = canSeeNoraPanel,
                    canSeeIskPanel = canSeeIskPanel,
                    canSeeNoraPensionPanel = canSeeNoraPensionPanel,
                    canSeeMyRetirementPanel = canSeeMyRetirementPanel,
                    canSeeMonthlySavingsAccess = canSeeMonthlySavingsAccess,
                    variant = variant,
                    microWebAppsUrlFactory = microWebAppsUrlFactory,
                    investmentServiceAgreement = investmentServiceAgreement,
                    isRestrictedCustomer = isRestrictedCustomer,
                    canSeeTransferFundsPanel = canSeeTransferFundsPanel,
                    canSeeEsaPanel = canSeeEsaPanel,
                    canSeeASKPanel = canSeeAskPanel,
                    hasSavingsGoalsUserAgreement = hasSavingsGoalsAccess,
                    portfolioDesignerEnabled = portfolioDesignerEnabled,
                )

                // Offers load only after SavingsContent is published. Their errors are caught inside
                // loadOffers, so they never turn SavingsContent into FailedState.
                loadOffers()
            } catch (ex: Exception) {
                // An exception from the consent status, the products, the cached savings or the
                // panel flags discards everything computed so far and shows FailedState.
                Analytics.logError(ex, "savings_error", "failed to get tink status")
                tinkStatus.value = FailedState
            }
        }
    }
}
