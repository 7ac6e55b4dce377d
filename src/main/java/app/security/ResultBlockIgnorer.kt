/*
 * Error callback that ignores every Error passed to it.
 */
package app.security

import app.logging3.Error

object ResultBlockIgnorer : (Error) -> Unit {
    override fun invoke(p1: Error) {
    }
}
