/*
 * Contract for the logout screen: set its info message and trigger logout.
 */
package app.ui5

interface LogoutView : LoginView {
    fun setMessageResId(messageResId: Int)
    fun logout()
}
