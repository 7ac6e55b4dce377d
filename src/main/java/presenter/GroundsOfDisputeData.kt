package presenter

import androidx.fragment.app.Fragment
import app.functions.ContextualProductNameProvider
import app.payments.accounts.Product
import app.payments.accounts.ProductCategory
import app.product.ProductSource
import app.receipt.Receipt
import app.receipt.ReceiptDataField
import app.receipt2.ReceiptView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable

/**
 * The receipt screen's presenter: shows [receipt] once the user's own product (an account, or a
 * card from [cardSource]) is looked up again, so the receipt names it as the product list names it
 * now. The product as passed is used when the list no longer holds it.
 */
class GroundsOfDisputeData(
    val accountSource: ProductSource,
    val cardSource: ProductSource,
    val receipt: Receipt,
    val product: Product
) : mvp.BasePresenter<ReceiptView>() {

    private var request: Disposable? = null

    /** Set while a print of the receipt is in progress; cleared when the print fails. */
    @JvmField
    var isPrinting: Boolean = false

    fun load() {
        request?.dispose()
        view.showLoading()
        val source = if (product.overTimeData == ProductCategory.CARD) cardSource else accountSource
        request = source.observeState()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { list ->
                    val current = list.products.firstOrNull { it.id == product.id } ?: product
                    // Named as the transaction's details name it (TransactionFields.getSenderName), from the view's context.
                    val context = (viewOrNull() as? Fragment)?.context
                    receipt.setUsersName(context?.let { ContextualProductNameProvider(it).getProductName(current) } ?: current.title)
                    // The receipt's builder fills its raw fields (a header and lines); the screen shows one row per field.
                    receipt.data.clear()
                    receipt.rawData.mapTo(receipt.data) { ReceiptDataField(it.headerResId, it.lines.filterNotNull().joinToString("\n")) }
                    viewOrNull()?.showReceipt(receipt)
                },
                { viewOrNull()?.showError() }
            )
    }

    override fun onCleared() {
        request?.dispose()
        request = null
    }
}
