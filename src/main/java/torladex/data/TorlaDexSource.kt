/*
 * Contract for loading a status and dropping any cached copy of it.
 */
package torladex.data

import app.torladex.TorlaDexStatus

interface TorlaDexSource {
    suspend fun loadStatus(refresh: Boolean): TorlaDexStatus
    fun clearCache()
}
