/*
 * Error callback that discards every Error it receives, doing nothing.
 */
package app.security

import app.logging3.Error

object ErrorBlockIgnorer : (Error) -> Unit {
    override fun invoke(p1: Error) {
    }
}
