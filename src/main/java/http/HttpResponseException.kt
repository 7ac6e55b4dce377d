package http

/** The HTTP error under the name these callers import: see [network.HttpResponseException]. */
typealias HttpResponseException = network.HttpResponseException
