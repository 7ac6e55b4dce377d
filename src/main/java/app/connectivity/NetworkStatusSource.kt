/*
 * Reports network availability as an observable stream or one suspend check.
 */
package app.connectivity

import F8.n_2

interface NetworkStatusSource {
    fun observeAvailable(): n_2<Boolean>

    suspend fun checkAvailable(): Boolean
}
