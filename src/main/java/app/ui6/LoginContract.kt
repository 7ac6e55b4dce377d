package app.ui6

/**
 * What the login screen's host offers its fragments beyond the login callbacks: the app
 * configuration, which the login fragments ask for before they show the variant's methods.
 */
interface LoginContract {
    fun onAppConfigRequested()
}
