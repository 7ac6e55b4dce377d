package A0

/** The mapper of wallet products, which stands in the tree as app.ui.layout.WalletProductMapper. */
typealias WalletProductMapper = app.ui.layout.WalletProductMapper
