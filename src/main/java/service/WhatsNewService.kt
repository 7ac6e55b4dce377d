package service

/** The source of the what's-new pages, under the name its callers import. */
typealias WhatsNewService = app.whatsnew3.WhatsNewService
