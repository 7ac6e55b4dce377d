package app.summary

/** The product kind an external product event is tracked under. */
typealias ProductSource = ProductType
