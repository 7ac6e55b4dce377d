package app.payment.ui

import adapter.ViewHolderBase
import app.loan.invoice.Bank
import com.cydalia.ncc.NccSingleTextItem

/** One bank of BankSelectionFragment's list: the bank's name. */
class BankRowHolder : ViewHolderBase<Bank>() {

    lateinit var item: NccSingleTextItem

    override fun initViews() {
        item = itemView as NccSingleTextItem
    }

    override fun bind(item: Bank) {
        this.item.setPrimaryText(item.name)
    }
}
