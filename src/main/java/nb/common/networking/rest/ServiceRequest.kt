package nb.common.networking.rest

/** A JSON Patch request operation ([RestRequest]), under the name the card update coroutines import. */
typealias ServiceRequest = RestRequest
