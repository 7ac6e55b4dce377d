/*
 * Holds per-category lists of product ordering entries. perform checks five of the lists for null
 * and then runs each entry's own check, one category after another.
 */
package app.personalization

import app.callbacks4.ActionCallback
import app.session2.Preconditions
import com.google.gson.annotations.SerializedName

data class ProductDisplayGroups(
    @SerializedName("accounts")
    var accounts: List<ProductOrder> = emptyList(),
    @SerializedName("cards")
    var cards: List<ProductOrder> = emptyList(),
    @SerializedName("loans")
    var loans: List<ProductOrder> = emptyList(),
    @SerializedName("custodies")
    var custodies: List<ProductOrder> = emptyList(),
    @SerializedName("mobile_home_view")
    val mobileHomeView: List<ProductOrder> = emptyList(),
    @SerializedName("insurances")
    var insurances: List<ProductOrder>? = emptyList()
) : ActionCallback {
    /**
     * insurances is nullable and not asserted, so the safe call below skips a null list while the
     * other five lists must be present; mobileHomeView is the only list here that can't be
     * reassigned.
     */
    override fun perform() {
        Preconditions.assertNotNull(accounts, "accounts")
        Preconditions.assertNotNull(cards, "cards")
        Preconditions.assertNotNull(loans, "loans")
        Preconditions.assertNotNull(custodies, "custodies")
        Preconditions.assertNotNull(mobileHomeView, "mobile_home_view")
        accounts.forEach(ProductOrder::perform)
        cards.forEach(ProductOrder::perform)
        loans.forEach(ProductOrder::perform)
        custodies.forEach(ProductOrder::perform)
        mobileHomeView.forEach(ProductOrder::perform)
        insurances?.forEach(ProductOrder::perform)
    }
}
