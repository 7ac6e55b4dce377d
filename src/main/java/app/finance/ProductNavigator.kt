package app.finance

/** The catalog product navigator, under the package the card screens import it from. */
typealias ProductNavigator = app.actions.ProductNavigator
