package savings.overview

/** The loaded savings overview state, under the name some callers import it by. */
typealias SavingsContent = SavingsState.SavingsContent
