package app.events

/** What LoanLambdas kind 5 tests values for: any Event passes, anything else fails at the cast. */
interface Event
