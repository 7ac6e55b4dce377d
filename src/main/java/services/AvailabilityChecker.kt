/*
 * Declares one suspending check that takes a boolean and returns an untyped result.
 */
package services

interface AvailabilityChecker {

    suspend fun check(result: Boolean): Any?
}
