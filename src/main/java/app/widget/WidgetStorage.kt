package app.widget

/**
 * A singleton of the watchlist widget's module (LoanLambdas kind 3, built by ModuleFactoryLambda
 * definition 2). Nothing resolves it yet, so it has no members.
 */
class WidgetStorage
