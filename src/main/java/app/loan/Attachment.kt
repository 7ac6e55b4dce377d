package app.loan

/** The cases of a [LoanApplicationsResponse]: each one is a loan application. */
typealias Attachment = LoanApplication
