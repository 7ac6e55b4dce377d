/*
 * No-argument action that does nothing when invoked.
 */
package app.security

object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
