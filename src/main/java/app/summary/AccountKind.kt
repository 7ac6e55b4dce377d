package app.summary

/** The product kind of an account at another bank. */
typealias AccountKind = ProductType
