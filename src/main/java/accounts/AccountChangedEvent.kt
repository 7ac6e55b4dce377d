package accounts

/**
 * Posted on the RxBus when the signed-in customer's account set changes; subscribers holding
 * per-account state (such as the Cytezo token holder) drop it.
 */
class AccountChangedEvent
