package app.common.features

/** RetrofitFactory's name for a [BaseUrlProvider]. */
typealias BackendUrlFactory = BaseUrlProvider
