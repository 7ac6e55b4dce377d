package app.picker

import androidx.lifecycle.ViewModel
import app.payments.accounts.ProductFilterMap

/** The product picker's state: [filter] holds the product categories it may offer. */
open class ProductPickerViewModel(val filter: ProductFilterMap = ProductFilterMap()) : ViewModel()
