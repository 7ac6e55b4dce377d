package app.productlist

import app.payments.accounts.Product
import com.cydalia.ncc.R

/**
 * The text appearance of a product's balance in the product list rows: the same large bold style
 * that [BalanceViewFactory] gives the balance view.
 */
fun Product.amountTextAppearance(): Int = R.style.NccText_Large_Bold
