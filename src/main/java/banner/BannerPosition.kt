package banner

/**
 * The offer banner's position setting from remote config, under the name the banner code imports.
 */
typealias BannerPosition = app.home.content.BannerPositionConfiguration
