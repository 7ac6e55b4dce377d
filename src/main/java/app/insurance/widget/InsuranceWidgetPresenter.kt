/*
 * Loads insurance products for a widget and picks which view method shows them. loadInsurance
 * pairs the result of insuranceService.createResult with personalization settings through
 * PairCombiner and calls showLoading when its Disposable callback fires. When
 * INSURANCE_EDIT_WIDGET is on, the success callback keeps only the coverages named by INSURANCE
 * widget entries. buildListItems then flattens the remaining products into product-name headers,
 * each followed by its coverages, and may end the list with a counter item. The chain goes to
 * disposables, the same a_2 instance on which destroy calls e(), and any Throwable reaching the
 * error callback becomes showError.
 */
package app.insurance.widget

import F8.n_2
import G8.a_2
import I8.c_2
import I8.e_2
import S8.m_2
import S8.w_2
import S8.y_2
import accounts.widget.AbstractScreenBase
import app.actions2.InsuranceWidgetView
import app.common.features.FeatureFlags
import app.crypto.HashUtils
import app.flow4.FlowStep
import app.home.counter.ProductCounterViewHolder
import app.personalization.PersonalizationSettings
import app.personalization.SettingsEntry
import app.personalization2.PersonalizationSettingsSource
import app.serialization4.CoverageTotal
import app.serialization4.CoverageWithFrequency
import app.serialization4.InsuranceProduct
import app.serialization4.Insurances
import app.serialization4.Insurances.InsurancesSource
import app.ui6.ResourceStringProvider
import java.time.format.FormatStyle
import nb.common.config.FeatureFlag
import nb.common.format.DateFormatter
import faq.model.common.uitoolkit.R

class InsuranceWidgetPresenter(
    private val featureManager: FeatureFlags,
    private val insuranceService: FlowStep,
    private val personalizationSettingsService: PersonalizationSettingsSource
) : AbstractScreenBase<InsuranceWidgetView>() {

    var loaded = true
    /**
     * Read on each success. While it is null, the subheader passed to showProducts or
     * showOverviewProducts is null.
     */
    var stringProvider: ResourceStringProvider? = null
    private val disposables = a_2()

    override fun destroy() {
        disposables.e()
    }

    /**
     * refresh goes unchanged to createResult. Each call builds a new chain and passes it to
     * disposables.b, and nothing here clears chains from earlier calls.
     */
    fun loadInsurance(refresh: Boolean) {
        val insurancesObservable = insuranceService.createResult(refresh)
        // With the flag off the settings source is never queried; the fixed
        // empty PersonalizationSettings() is never read, because the filtering below checks the same
        // flag.
        val settingsObservable: n_2<PersonalizationSettings> =
            if (featureManager.isEnabled(FeatureFlag.INSURANCE_EDIT_WIDGET)) {
                // Besides the settings flow, y_2 gets a lambda that builds a fresh
                // PersonalizationSettings(), the same empty value used when the flag is off.
                y_2<PersonalizationSettings>(
                    personalizationSettingsService.getSettingsFlow() as n_2<PersonalizationSettings>,
                    { PersonalizationSettings() },
                    null
                )
            } else {
                n_2.i(PersonalizationSettings())
            }
        val combined = w_2(
            m_2(
                n_2.t(insurancesObservable, settingsObservable, PairCombiner),
                object : e_2<io.reactivex.rxjava3.disposables.Disposable> {
                    // The loading state is shown from the Disposable callback, before any data or
                    // error reaches the callbacks below.
                    override fun accept(disposable: io.reactivex.rxjava3.disposables.Disposable) {
                        view().showLoading()
                    }
                }
            ),
            E8.b_2.a()
        )
            .l(
                object : e_2<Pair<Insurances, PersonalizationSettings>> {
                    override fun accept(pair: Pair<Insurances, PersonalizationSettings>) {
                        val view = view()
                        val insurances = pair.first
                        val settings = pair.second
                        // total counts every coverage of every product before any settings
                        // filtering, and a null coverage list counts as 0. For example, products
                        // with 3 and 2 coverages give 5, even if the settings later keep only 2.
                        var total = 0
                        insurances.products?.forEach { product ->
                            total += product.coverages?.size ?: 0
                        }
                        val isCachedDataShownOnFirstEntry =
                            insurances.source == InsurancesSource.CACHED &&
                                    insurances.products?.isNotEmpty() == true
                        // Only a CACHED or OBSOLETE source with at least one product gives a list.
                        // Any other source, or a null or empty product list, ends in showNoChanges.
                        val insuranceProducts: List<InsuranceProduct>? =
                            if (isCachedDataShownOnFirstEntry ||
                                (insurances.source == InsurancesSource.OBSOLETE &&
                                    insurances.products?.isNotEmpty() == true)
                            ) {
                                if (featureManager.isEnabled(FeatureFlag.INSURANCE_EDIT_WIDGET)) {
                                    // Only INSURANCE entries with a non-null id count, and they
                                    // keep the settings' order. These ids are compared with
                                    // coverage ids hashed by HashUtils.sha256Hex, not with the raw
                                    // ids.
                                    val enabledApis = settings.result.widgetGroups.widgetElements
                                        .filter { entry ->
                                            entry.widgetType == SettingsEntry.WidgetType.INSURANCE
                                        }
                                        .mapNotNull { entry -> entry.id }
                                    // Keeps only the coverages enabled in the settings, in the settings' order
                                    insurances.products?.map { product ->
                                        InsuranceProduct(
                                            productName = product.productName,
                                            id = product.id,
                                            coverages = enabledApis.mapNotNull { api ->
                                                product.coverages?.firstOrNull { coverage ->
                                                    val hashedId =
                                                        coverage.id
                                                            ?.let { HashUtils.sha256Hex(it) }
                                                            .orEmpty()
                                                    // firstOrNull takes the first coverage whose hashed
                                                    // id matches. A settings id that appears twice
                                                    // repeats that coverage, and an id with no match is
                                                    // dropped by mapNotNull. A product left with no
                                                    // coverages, including one whose coverage list was
                                                    // null, is removed by the filter below.
                                                    hashedId == api
                                                }
                                            }
                                        )
                                    }?.filter { it.coverages.isNullOrEmpty().not() }
                                } else {
                                    // With the flag off, every product passes as it is, even one
                                    // whose coverage list is null or empty.
                                    insurances.products
                                }
                            } else {
                                null
                            }
                        if (insuranceProducts?.isNotEmpty() == true) {
                            // Same test as isCachedDataShownOnFirstEntry. CACHED goes to
                            // showProducts and everything else to the OBSOLETE branch (showOverviewProducts);
                            // both get the same items and subheader.
                            val isCachedInsurance =
                                insurances.source == InsurancesSource.CACHED &&
                                        insurances.products?.isNotEmpty() == true
                            // lastUpdated may be null. In that case null is passed to
                            // getFormattedString in place of a formatted date.
                            val lastUpdateTime = insurances.lastUpdated
                            if (isCachedInsurance) {
                                view.showProducts(
                                    buildListItems(
                                        total,
                                        insuranceProducts
                                    ),
                                    stringProvider?.getFormattedString(
                                        R.string.MoneyTab_Insurance_Last_Updated_Subheader,
                                        lastUpdateTime?.let {
                                            // The date is formatted with java.time
                                            // FormatStyle.LONG and fills the Last_Updated
                                            // subheader string.
                                            DateFormatter.getInstance().format(
                                                it,
                                                FormatStyle.LONG,
                                                null,
                                                false
                                            )
                                        }
                                    )
                                )
                            } else {
                                if (insurances.source == InsurancesSource.OBSOLETE &&
                                    insurances.products?.isNotEmpty() == true
                                ) {
                                    view.showOverviewProducts(
                                        buildListItems(
                                            total,
                                            insuranceProducts
                                        ),
                                        stringProvider?.getFormattedString(
                                            R.string.MoneyTab_Insurance_Last_Updated_Subheader,
                                            lastUpdateTime?.let {
                                                DateFormatter.getInstance().format(
                                                    it,
                                                    FormatStyle.LONG,
                                                    null,
                                                    false
                                                )
                                            }
                                        )
                                    )
                                }
                            }
                        } else {
                            // Also reached when settings filtering removes every product, even
                            // though the source was CACHED or OBSOLETE.
                            view.showNoChanges()
                        }
                    }
                },
                object : e_2<Throwable> {
                    override fun accept(it: Throwable) {
                        // Every Throwable reaching this callback switches the widget to its error
                        // state, and no retry is attempted here.
                        view().showError()
                    }
                }
            )
        // combined goes into the same holder that destroy calls e() on.
        disposables.b(combined)
    }

    /**
     * totalCount is used only by the counter item. A null or empty insuranceProducts gives an
     * empty list and no counter.
     */
    private fun buildListItems(
        totalCount: Int,
        insuranceProducts: List<InsuranceProduct>?
    ): ArrayList<Any> {
        val items = ArrayList<Any>()
        insuranceProducts?.map { insuranceProduct ->
            Pair(
                insuranceProduct.productName,
                insuranceProduct.coverages?.map { coverage ->
                    val frequency = coverage.coverageFrequency
                    val periodicity: CoverageTotal? = coverage.coverageTotal
                    // Coverages without a frequency or a total are listed unchanged
                    if (frequency != null && periodicity != null) {
                        // Built from the coverage name, the total's value and ccy, and the
                        // frequency.
                        CoverageWithFrequency(
                            coverage.coverageName,
                            periodicity.value,
                            frequency,
                            periodicity.ccy
                        )
                    } else {
                        coverage
                    }
                } ?: emptyList()
            )
        }?.forEach { productSection ->
            items.add(productSection.first)
            // Each product adds its name first and then its coverage rows, so headers and rows
            // alternate by product. A null coverage list adds only the header.
            items.addAll(productSection.second)
        }
        // The counter needs both the flag and at least one item. In the earlier example, with 2 of
        // 5 coverages kept, it gets 2 and 5.
        if (featureManager.isEnabled(FeatureFlag.OVERVIEW_ENHANCED_WIDGETS) && items.isNotEmpty()) {
            // The first value sums coverages after filtering, and the second is the total counted
            // before filtering.
            items.add(
                ProductCounterViewHolder.HomeScreenProductCounterItem(
                    insuranceProducts
                        ?.fold(0) { acc, product -> acc + (product.coverages?.size ?: 0) }
                        ?: 0,
                    totalCount,
                    R.string.MoneyTab_Insurance_Widget_Counter
                )
            )
        }
        return items
    }

    /**
     * A stateless singleton used as the combining function. c puts Insurances first and settings
     * second, matching how accept unpacks pair.
     */
    object PairCombiner : c_2<Insurances, PersonalizationSettings, Pair<Insurances, PersonalizationSettings>> {
        override fun c(
            insurances: Insurances,
            settings: PersonalizationSettings
        ): Pair<Insurances, PersonalizationSettings> {
            return insurances to settings
        }
    }
}
