package app.tasks2

/** Told when a push of a card to Google Pay through a ProvisioningContext has succeeded. */
fun interface ProvisioningResultListener {
    fun onResult(success: AccountListSuccess)
}
