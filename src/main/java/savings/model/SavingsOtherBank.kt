/*
 * Pairs a SavingsTinkProduct with the action that opens its product details.
 */
package savings.model

import app.savings.model.SavingsTinkProduct

data class SavingsOtherBank(
    val savingsTinkProduct: SavingsTinkProduct,
    val savingsMoneyTabAction: SavingsMoneyTabAction.GoToTinkProductDetails
)
