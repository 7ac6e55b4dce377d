package app.navigation4

import app.browser.ChatStatusHolder
import app.ui6.ResourceStringProvider
import kotlinx.coroutines.flow.Flow

/**
 * Source of the chat notifications shown beside a help search: for a chat status it gives the
 * flow of texts and states the search screen forwards to its collector.
 */
interface NotificationHub {

    /** The notifications for [status], with texts resolved through [stringProvider]. */
    fun statusFlow(stringProvider: ResourceStringProvider, status: ChatStatusHolder): Flow<Any?>
}
