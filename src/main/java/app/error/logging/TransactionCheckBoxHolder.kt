/*
 * Row holder for the dispute transaction list that shows a selection checkbox and enables or hides
 * it for each transaction.
 */
package app.error.logging

import android.view.View
import android.widget.CheckBox
import android.widget.RelativeLayout
import app.transactionlist.TransactionItemPresenter
import app.transactions4.TransactionModel
import app.transactions4.TransactionWithCategory

internal class TransactionCheckBoxHolder : TransactionItemPresenter() {

    lateinit var checkBoxContainer: RelativeLayout
    lateinit var checkBox: CheckBox

    override fun initViews() {
        super.initViews()

        checkBoxContainer = binding.contentContainer
        checkBox = binding.checkBox
        checkBox.visibility = View.VISIBLE
        // The checkbox is display only: it is not focusable or clickable, so taps are left to the
        // row rather than toggling the box.
        checkBox.isFocusable = false
        checkBox.isClickable = false
    }

    override fun bind(item: TransactionWithCategory) {
        super.bind(item)

        val transaction = item.transaction
        val isItemEnabled = when (variant.type) {
            // Variant type 2 also enables transactions with code NO0059
            2 -> transaction.isDisputable || (transaction as? TransactionModel)?.transactionType?.transactionCode == "NO0059"
            else -> transaction.isDisputable
        }

        // A row that is not enabled loses its checkbox container and its item view is disabled.
        // Both are set on every bind, so a recycled row does not keep a previous row's state.
        checkBoxContainer.visibility = if (isItemEnabled) View.VISIBLE else View.GONE
        itemView.isEnabled = isItemEnabled
    }
}
