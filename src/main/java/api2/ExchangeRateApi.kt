/*
 * Declares the Retrofit GET endpoints for single exchange rates, all rates for a base currency,
 * and the currency list. Each path starts with a prefix marked encoded, so slashes in it stay as
 * path separators. Every call returns its body wrapped in n_2.
 */
package api2

import F8.n_2
import exchangerate.CurrencyCodes
import exchangerate.ExchangeRate
import exchangerate.ExchangeRateResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ExchangeRateApi {

    /**
     * This endpoint has the same path as getExchangeRate below; it adds only the markup query
     * parameter.
     */
    @GET("{prefix}/basecurrency/{basecurrencycode}/exchangecurrency/{exchangecurrencycode}")
    fun getExchangeRateWithMarkup(
        @Path(encoded = true, value = "prefix") prefix: String,
        @Path("basecurrencycode") baseCurrencyCode: String,
        @Path("exchangecurrencycode") exchangeCurrencyCode: String,
        @Query("markup") includeMarkup: Boolean): n_2<ExchangeRate>

    @GET("{prefix}/basecurrency/{basecurrencycode}/exchangecurrency/{exchangecurrencycode}")
    fun getExchangeRate(
        @Path(encoded = true, value = "prefix") prefix: String,
        @Path("basecurrencycode") baseCurrencyCode: String,
        @Path("exchangecurrencycode") exchangeCurrencyCode: String
    ): n_2<ExchangeRate>

    /**
     * The country code is sent as the country_code query parameter, not as part of the path.
     */
    @GET("{prefix}/basecurrency/{currency}")
    fun getExchangeRates(
        @Path(encoded = true, value = "prefix") prefix: String,
        @Path("currency") currency: String,
        @Query("country_code") countryCode: String
    ): n_2<ExchangeRateResponse>

    @GET("{prefix}/currencies")
    fun getCurrencies(
        @Path(encoded = true, value = "prefix") prefix: String
    ): n_2<CurrencyCodes>

}
