package contracts

/** Starts the activity of an intent and hands back its result; see [ResultContract]. */
typealias StartActivityContract = ResultContract

/** Starts the activity of an intent and hands back its result; see [ResultContract]. */
typealias IntentResultContract = ResultContract
