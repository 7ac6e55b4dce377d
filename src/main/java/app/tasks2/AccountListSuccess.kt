package app.tasks2

/**
 * A card that was pushed to Google Pay successfully: the id of the card (as ProvisionedCardHolder
 * noted it when the push started), which ProvisioningContext's result listener is told of.
 */
class AccountListSuccess(val cardId: String?)
