package faq.model.common.networking.rest

/**
 * One change sent to the cards API's patch call: the app's [nb.common.networking.rest.RestRequest]
 * (method, path, payload), as the card screens build it.
 */
typealias CardPatch = nb.common.networking.rest.RestRequest
