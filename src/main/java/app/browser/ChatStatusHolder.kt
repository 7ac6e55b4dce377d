/*
 * Bundles a service status with the chat waiting time and two flags that default to true.
 */
package app.browser

data class ChatStatusHolder(
        val status: ServiceStatus,
        val waitingTime: ChatWaitingTime,
        val isPrimaryLanguage: Boolean = true,
        // default to true
        val statusFetchedSuccessfully: Boolean = true
)
