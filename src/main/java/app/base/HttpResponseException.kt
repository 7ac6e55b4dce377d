package app.base

/** The HTTP error of a call under the name these callers import: see [network.HttpResponseException]. */
typealias HttpResponseException = network.HttpResponseException
