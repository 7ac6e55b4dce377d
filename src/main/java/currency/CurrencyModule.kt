package currency

import org.koin.dsl.module

/** Koin definitions of currencies; none of its services stand in the tree yet. */
val currencyModule = module {
    // The exchange rates the currency calculator lists (app.product's appModule declares them; that module is not
    // in the lists). One for the app: the currency list reads the rates that the calculator fetched (its cache).
    single<app.card.rates.RequestFactory> { app.card.rates.CurrencyRatesRepository(get(), get(), get(), get()) }
    // The exchange rates service those rates are read from (app.di2.ServiceDefinitions2 kind 9).
    factory<api2.ExchangeRateRepository> { params -> app.di2.ServiceDefinitions2(0.toByte(), 9).invoke(this, params) as api2.ExchangeRateRepository }
}
