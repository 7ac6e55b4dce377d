/*
 * Bundles the HTTP API with the message handler, encryption manager, event consumer and cookie
 * store it is used with.
 */
package app.http

import app.base.VisitCookiesStore
import app.bridge2.DownMessageHandler
import savings.EventConsumer

class HttpApiDependencies(
    val httpApi: HttpApi,
    val downRequestProcessor: DownMessageHandler,
    val encryptionManager: EncryptionManager,
    val initRequestFactory: EventConsumer,
    val visitCookiesStore: VisitCookiesStore
)
