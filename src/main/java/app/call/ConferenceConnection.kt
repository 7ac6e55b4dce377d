package app.call

/** A connection to a Pexip conference; [ConferenceClient] is the implementation. */
interface ConferenceConnection
