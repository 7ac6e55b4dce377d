/*
 * Names an ArrayList of Loan, which LoanCollection.copyLoans fills.
 */
package app.loan

class LoanTermsList : ArrayList<Loan>()
