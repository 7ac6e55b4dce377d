/*
 * Builds navigation parameters from an AdditionalData deep link: it fills the path's placeholders
 * with the account number, card id and item id, and picks one entity id by navigation type.
 */
package app.formatting

import app.additionaldata.AdditionalData
import app.navigation7.CallType
import app.navigation7.NavigationParameters

fun AdditionalData.toActionLink(): NavigationParameters {
    // The fields are private to AdditionalData; its getters are read once here.
    val mwaPath = getMwaPath()
    val accountNumber = getAccountNumber()
    val cardId = getCardId()
    val itemId = getItemId()
    val navigationType = getNavigationType()

    // The two arrays share no type, so at most one id list can match.
    val navigationTypesWithItemId = arrayOf(
        CallType.PRE_FILLED_PAYMENT,
        CallType.ACCOUNT_PAYMENT,
        CallType.INVOICE_PAYMENT,
        CallType.CREATE_PRE_FILLED_DIRECT_DEBIT_AGREEMENT,
        CallType.PRODUCT_DETAILS,
        CallType.LOAN_TRANSACTIONS,
        CallType.LOAN_LANDING,
        CallType.ACCOUNT_DETAILS,
        CallType.LOAN_REPAYMENT,
        CallType.ACCOUNT_TRANSACTIONS,
        CallType.ACCOUNT_SETTINGS,
        CallType.CLOSE_ACCOUNT,
        CallType.TORRIREX_WITHDRAW,
        CallType.TORRIREX_DEPOSIT,
    )
    val navigationTypesWithCardId =
        arrayOf(
            CallType.CREDIT_CARD_REPAYMENT,
            CallType.CARD_BLOCK_TEMPORARY,
            CallType.CARD_BLOCK_PERMANENTLY,
            CallType.CARD_INTERNET_PAYMENT_SETTINGS,
            CallType.CARD_SETTINGS,
            CallType.CARD_PIN,
            CallType.CREDIT_CARD_REPAY_TRANSFER,
            CallType.CARD_DISPUTE,
            CallType.CARD_DETAILS,
            CallType.CARD_TRANSACTIONS,
        )

    // A placeholder without a value to put in stays in the path
    val pathWithAccountNumber = mwaPath?.let {
        // Each step checks the raw path, not the partly filled one; with path
        // "accounts/<account_number>" and account "123" the result is "accounts/123", while a null
        // path makes every step, and so resolvedPath, null.
        if (mwaPath?.contains("<account_number>") == true) {
            it.replace("<account_number>", accountNumber ?: return@let it)
        } else {
            it
        }
    }
    val pathWithCardId = pathWithAccountNumber?.let {
        if (mwaPath?.contains("<card_id>") == true) {
            it.replace("<card_id>", cardId ?: return@let it)
        } else {
            it
        }
    }
    val resolvedPath = pathWithCardId?.let {
        if (mwaPath?.contains("<item_id>") == true) {
            it.replace("<item_id>", itemId ?: return@let it)
        } else {
            it
        }
    }

    // Item-id types are checked first, then card-id types, then HOLDINGS, which takes the account
    // number; any other type gets no entity id. So CARD_PIN yields cardId even when itemId is set.
    val entityId =
        if (navigationType in navigationTypesWithItemId) itemId else if (navigationType in navigationTypesWithCardId) cardId else if (navigationType == CallType.HOLDINGS) accountNumber else null

    return NavigationParameters(navigationType, entityId, resolvedPath)
}
