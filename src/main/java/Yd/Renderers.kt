package Yd

/** The list and disturbance renderers, under the names their callers import. */
typealias ListRenderer = app.ui.renderer.ListRenderer

typealias DisturbanceBanners = app.ui.renderer.DisturbanceBanners
