/*
 * Pairs a target activity class path, which has a default, with string key-value intent
 * parameters.
 */
package app.payments2

data class TinkPaymentLauncher(
    val activityClassPath: String = "nb.features.tink_common.pis.view.TinkPisActivity",
    val intentParams: List<Pair<String, String>>
)
