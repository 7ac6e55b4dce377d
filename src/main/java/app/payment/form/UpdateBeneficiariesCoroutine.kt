/*
 * Ends loading on the view and shows the items, but skips showing when the list is empty.
 */
package app.payment.form

class UpdateBeneficiariesCoroutine(
    private val owner: BeneficiaryPresenter,
    private val items: List<Any>
) {
    suspend fun run() {
        owner.view.setLoading(enable = false)
        if (items.isNotEmpty()) {
            owner.view.showItems(items)
        }
    }
}
