package whatsnew

/** The view of the what's-new and welcome pages, under the name its callers import. */
typealias WhatsNewView = app.ui.insets2.WelleZaView
