/*
 * Contract for showing enrolled and enrollable login methods and reporting which one was picked.
 */
package app.ui5

import app.auth.token.AuthMethod

interface LoginMethodSelectionView : LoginView {
    fun showLoginMethods(authMethods: ArrayList<AuthMethod>)

    fun showAvailableLoginMethods(authMethod: ArrayList<AuthMethod>)

    fun onLoginMethodSelected(
        authMethod: AuthMethod,
        isEnrolled: Boolean,
    )
}
