package accounts

/**
 * The callbacks an accounts step is handed by the screen that started it. [onSuccess] runs once the
 * step has succeeded; null when the caller has nothing to run then.
 */
class AccountsCallbacks(var onSuccess: (() -> Unit)? = null)
