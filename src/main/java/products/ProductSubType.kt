package products

/**
 * The sub-type of a loan product ("product_sub_type_enum"), which picks the loan's icon: a
 * mortgage, a car loan, a student loan or a credit (card limit) loan.
 */
enum class ProductSubType {
    MORTGAGE,
    CarLoan,
    StudentLoan,
    CreditCard
}
