package app.crossborder.list

/** The cross-border picker list types under the name these callers import: see [app.crossborder.model.PaymentCodeType]. */
typealias CrossborderListType = app.crossborder.model.PaymentCodeType
