package app.crossborder

/** The cross-border picker list types under the name these callers import: see [app.crossborder.model.PaymentCodeType]. */
typealias ListType = app.crossborder.model.PaymentCodeType
