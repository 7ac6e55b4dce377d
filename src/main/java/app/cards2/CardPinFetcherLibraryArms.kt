// The second constructor of app.cards2.CardPinFetcher, merged in by R8 from the device-data SDK (its up-message and
// response pools, in the JSON and MessagePack protocol versions), moved out verbatim because the SDK's pool classes
// (app.security.MessagePool / ResponsePool) are not in the tree. Nothing builds this form; the app's card PIN arm
// (presenter form and accept) stays in CardPinFetcher.
package app.cards2

import app.security.MessagePool
import app.security.ResponsePool

class CardPinFetcherLibraryArms {
    val first: Any?
    val second: Any?
    val third: Any?
    val fourth: Any?

    constructor(upMessagesPool: MessagePool, upMessagesPoolV2: MessagePool, responsesPool: ResponsePool,
                responsesPoolV2: ResponsePool) {
        first = upMessagesPool
        second = upMessagesPoolV2
        third = responsesPool
        fourth = responsesPoolV2
    }
}
