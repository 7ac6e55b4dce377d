package finance.product

/**
 * The product filter of the transfer screens under the name its users import: passes the
 * products whose view grants the flag given at construction (see [DefaultFilterValue]).
 */
typealias ProductFilterRule = DefaultFilterValue
