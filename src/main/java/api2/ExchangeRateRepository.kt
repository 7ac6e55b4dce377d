/*
 * Builds an ExchangeRateApi from the given Retrofit instance and passes the stored prefix as the
 * first path segment of every request. Each result is wrapped in MaybeObserveOn with b_2.a(). Rate
 * loads always go through getExchangeRateWithMarkup. load fixes the markup flag to false.
 */
package api2

import E8.b_2
import F8.n_2
import app.rx.operators2.MaybeObserveOn
import exchangerate.CurrencyCodes
import exchangerate.ExchangeRate
import retrofit2.Retrofit

class ExchangeRateRepository(retrofitBuilder: Retrofit, urlPrefix: String):SessionRepository{

    val prefix: String = urlPrefix

    /** The path prefix that every call of [api] starts with. */
    val apiContext: String get() = prefix

    /**
     * Created once, when the repository is constructed.
     */
    val api: ExchangeRateApi =
        retrofitBuilder.create(ExchangeRateApi::class.java)
    /**
     * Uses the markup endpoint with false rather than getExchangeRate, so the request still
     * carries the query markup=false.
     */
    override fun load(baseCurrency: String, exchangeCurrency: String): n_2<ExchangeRate> {

        return loadWithCache(baseCurrency, exchangeCurrency, false)
    }

    override fun reset(): n_2<CurrencyCodes> {
        return MaybeObserveOn(api.getCurrencies(prefix), b_2.a())
    }

    override fun loadWithCache(
        baseCurrency: String,
        exchangeCurrency: String,
        includeMarkup: Boolean
    ): n_2<ExchangeRate> {
        return MaybeObserveOn(
            api.getExchangeRateWithMarkup(prefix, baseCurrency,exchangeCurrency,includeMarkup), b_2.a())
    }
}
