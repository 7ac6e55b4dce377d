package app.common.features

/** The name some screens use for the [ServiceUrlProvider]. */
typealias ExchangeRateSource = ServiceUrlProvider
