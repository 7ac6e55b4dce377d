package presentation

/** The presenter of the what's-new and welcome pages, under the name its callers import. */
typealias WhatsNewPresenter = app.preferences2.ServiceViewModel
