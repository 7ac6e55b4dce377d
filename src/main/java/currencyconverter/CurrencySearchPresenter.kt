package currencyconverter

import android.content.Context
import app.card.rates.RequestFactory
import app.mirizo.selectcurrency.CurrencyListView
import presenter.BasePresenter
import java.util.Locale

class CurrencySearchPresenter(val converterService: RequestFactory) : BasePresenter<CurrencyListView>() {

    val disposables = G8.a_2()

    override fun destroy() {
        disposables.e()
    }

    /**
     * Shows "no results" only when there was a query and nothing matched. An empty query shows the
     * full list instead.
     */
    fun search(context: Context, query: String) {
        // Passing false means a search never forces a refresh.
        val disposable = converterService.buildRequest(false)
            .B()
            .l(
                // onSuccess
                {
                    // The same locale is used to lowercase the query and is passed to
                    // matchesQuery.
                    val locale = Locale.getDefault()

                    // Spaces are removed before trimming, so trim only strips other whitespace
                    // such as tabs.
                    val searchQuery = query
                        // Remove all spaces
                        .replace(" ", "")
                        // Use the user's locale since the user's query (probably) matches the currency key for that locale.
                        // For example, the query might be "krona" on a US localized device.
                        .lowercase(locale)
                        .trim()

                    // Filter currencies, or display the entire currency list if there was no search input
                    val result = if (searchQuery.isEmpty()) {
                        it
                    } else {
                        it.filter { currency2 ->
                            currency2.matchesQuery(context, searchQuery, locale)
                        }
                    }

                    // Show currencies
                    view().showCurrencies(result)

                    // Show no results
                    view().showNoResults(searchQuery.isNotEmpty() && result.isEmpty())
                },
                // onError: nothing is shown
                {
                    view()
                }
            )
        disposables.b(disposable)
    }
}
