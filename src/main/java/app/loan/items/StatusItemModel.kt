package app.loan.items

import androidx.annotation.StringRes

/** A status notice row in the loan details; [textRes] is its text. */
internal class StatusItemModel(@StringRes val textRes: Int)
