package Mf

/** The banner views, which stand in the tree (as their callers import them) as app.offers.BannerViews. */
typealias BannerViews = app.offers.BannerViews
