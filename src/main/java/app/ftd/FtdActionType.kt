package app.ftd

/** The option chosen at maturity, which stands in the tree as [ActionType]. */
typealias FtdActionType = ActionType
