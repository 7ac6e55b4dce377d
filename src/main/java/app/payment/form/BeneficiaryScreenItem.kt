package app.payment.form

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A picker row of the beneficiary screen: [selection] holds the chosen option as (key, label),
 * or null while nothing is chosen.
 */
class BeneficiaryScreenItem(
    val selection: MutableStateFlow<Pair<String, String>?> = MutableStateFlow(null),
)
