package app.bridge2

import java.net.HttpCookie

/**
 * What a start is given to hear of the cookies the SDK's server sets: StartBlock hands it to
 * NetworkOptions as its cookiesCallback.
 */
typealias StartCallback = (List<HttpCookie>) -> Unit
