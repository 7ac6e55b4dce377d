/*
 * Loads countries, sorts them by name and shows them grouped under one header per first letter,
 * with text filtering over the loaded set. When remoteSource is true, showDetails fetches from
 * crossborderService. Those results are filtered by ValidResultPredicate, mapped to Country with a
 * localized name and checked by NonEmptyListMapper. Otherwise it builds the countries from
 * CurrencyUtils.countries. Both paths end in onCountriesLoaded, which sorts, fills items and calls
 * showList. countryList is created in showDetails and read by showMessage, so filtering needs
 * showDetails to have run first. destroy releases the subscription kept in disposables.
 */
package app.crossborder

import adapter.BankHeaderItem
import app.actions.PageListView
import app.analytics2.Analytics
import app.payment.cache.PresenterModel
import app.payment.fees.CurrencyUtils
import app.payment.ui2.CountryNames
import com.cydalia.ncc.R
import payment.countries.ApprovedCountries
import payment.countries.Country
import payment.countries.CountryInfo
import java.util.Collections
import java.util.Locale

class CountrySelectionPresenter(
    private val crossborderService: PresenterModel,
    private val remoteSource: Boolean
) : BasePaymentPresenter<Country>() {
    private lateinit var countryList: ArrayList<Country>
    private val disposables =
        G8.a_2()

    override fun showList() {
        view().setSelectedIndex(columns)
        // showAccounts is not called at all when items is empty.
        if (items.size > 0) {
            // Entries with an empty name are dropped because name[0] below would throw on them.
            val filteredItems =
                items.filter { it.name.isNotEmpty() }
            // One header per first letter, followed by the countries of that letter
            val sections =
                filteredItems.groupBy { it.name[0] }.flatMap {
                    // For sorted items Austria, Belgium, Brazil, the result is [header "A",
                    // Austria, header "B", Belgium, Brazil]. groupBy keeps first-seen order, so
                    // the earlier sort carries through to the sections.
                    listOf(BankHeaderItem(it.key.toString(), R.attr.ncc_primaryBackground)) + it.value
                }
            (view() as PageListView).showAccounts(sections)
        }
    }

    override fun showDetails() {
        // A fresh countryList and cleared items make each call replace earlier results rather than
        // add to them.
        countryList = ArrayList()
        items.clear()
        if (remoteSource) {
            S8.w_2(
                S8.p_2(
                    crossborderService.fetchApprovedCountries()
                        .n(c9.a_2.b)
                        .h(ApprovedCountries::countries)
                        .k(ValidResultPredicate)
                        .r(I8.g_2 {
                            val info = it as CountryInfo

                            Country(
                                info.isoCountryCode ?: throw IllegalArgumentException("Required value was null."),
                                CountryNames.countryName(
                                    Locale.getDefault(),
                                    getStringProvider(),
                                    info.isoCountryCode
                                )
                            )
                        })
                        .B(),
                    NonEmptyListMapper
                ),
                E8.b_2.a()
            )
                .l(
                    I8.e_2 { countries ->
                        countryList.addAll(countries as List<Country>)
                        // The loaded countries stay in countryList so that showMessage can filter
                        // them later.
                        onCountriesLoaded(countryList)
                    },
                    I8.e_2 {
                        // On failure the error is logged and loading is hidden, and items stays
                        // empty from the earlier clear.
                        Analytics.tracker.logException(
                            it as Throwable,
                            "crossborderpayment_error",
                            "failed-service-call",
                            null
                        )
                        view().hideLoading()
                    }
                ).also { disposables.b(it) }
        } else {
            countryList.addAll(CurrencyUtils.countries.map {
                Country(
                    it,
                    CountryNames.countryName(Locale.getDefault(), getStringProvider(), it)
                )
            })

            onCountriesLoaded(countryList)
        }
    }

    fun onCountriesLoaded(info: MutableList<Country>) {
        // info is countryList on both paths, so this in-place sort leaves countryList itself
        // ordered by name.
        Collections.sort(info, Country.CountryNameComparator())
        items.addAll(info)
        showList()
        view().refresh()
    }

    override fun destroy() {
        disposables.e()
    }

    override fun showMessage(text: String) {
        val resultCountries = mutableListOf<Country>()
        countryList.apply {
            forEach {
                // The test is a case-sensitive substring match on name or code, so the text "swe"
                // does not match "Sweden".
                if (it.name.contains(text) || it.code.contains(text)) {
                    resultCountries.add(it)
                }
            }
        }
        showItems(resultCountries)
    }
}
