package mortgage

import org.koin.dsl.module

/** Koin definitions of mortgages; none of its services stand in the tree yet. */
val mortgageModule = module {
    // The mortgage web app's login URL per country, which TokenExchangeFragment's presenter takes.
    factory<app.mortgage.MortgageUrlProvider> { app.mortgage.CountryLoginUrlProvider(get()) }
}
