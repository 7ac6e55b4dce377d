package budget.model

import adapter.DetailItem
import androidx.annotation.StringRes

/**
 * A button row of the budget details list; the row shows [textResId] as its label.
 */
class ButtonDetail(@StringRes val textResId: Int) : DetailItem
