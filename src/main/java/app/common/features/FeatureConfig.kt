package app.common.features

/** The payment module's name for the [BaseUrlProvider] that RetrofitFactory is built with. */
typealias FeatureConfig = BaseUrlProvider
