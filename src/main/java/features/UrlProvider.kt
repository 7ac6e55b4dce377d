package features

/** The base URL provider under the name ApiBaseUrlProvider implements: see [app.common.features.BaseUrlProvider]. */
typealias UrlProvider = app.common.features.BaseUrlProvider
