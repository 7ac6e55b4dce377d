package app.product2

/**
 * The loan sub-type of a Tink product ("product_sub_type_enum"): the same values as
 * products.ProductSubType, which picks the loan's icon.
 */
typealias LoanType = products.ProductSubType
