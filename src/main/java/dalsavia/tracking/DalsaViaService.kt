/*
 * Abstracts delivery of one tracking request as a suspending call.
 */
package dalsavia.tracking

interface DalsaViaService {

    suspend fun send(request: DalsaViaDataRequest)
}
