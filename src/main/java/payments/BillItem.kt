/*
 * Bill row extending ActionGroup, adding description, due date and optional amount.
 */
package payments

import adapter.ActionGroup
import java.math.BigDecimal

class BillItem(
    title: String,
    val description: String?,
    val dueDateString: String,
    val amount: BigDecimal?
) :
    ActionGroup(title, "")
