package Y7

/** The bridge's template loader under its minified name (BridgeConfig builds it with the manager and base url). */
typealias i_2 = app.fintech.bridge.TemplateLoader
