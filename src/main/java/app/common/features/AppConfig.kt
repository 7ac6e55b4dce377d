package app.common.features

/** The name the image loader and the networking module use for the API [BaseUrlProvider]. */
typealias AppConfig = BaseUrlProvider
