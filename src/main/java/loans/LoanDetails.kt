package loans

import java.math.BigDecimal

/**
 * A loan's details as the top-up flow reads them: the [Loan] itself. No class of the tree has the
 * members the flow reads (name, amount, terms with their items), so the loan is given as the
 * interfaces below; whoever loads the details supplies them.
 */
class LoanDetails(private val loan: Loan) {
    fun loan(): Loan = loan

    /** The loan to top up. */
    interface Loan {
        fun getId(): String

        fun name(): String?

        fun amount(): BigDecimal?

        fun terms(): Terms
    }

    /** The terms of the loan, one item per term. */
    interface Terms {
        fun items(): List<Term>
    }

    /** One term of the loan, shown by its title. */
    interface Term {
        fun title(): String
    }
}
