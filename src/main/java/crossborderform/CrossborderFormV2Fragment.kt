package crossborderform

/**
 * The V2 cross-border form (FeatureFlag.CROSSBORDER_PAYMENT_FORM_V2) takes the same "payment_data"
 * argument as the form fragment; no separate V2 screen exists in this code, so the flag's path
 * hosts that form.
 */
typealias CrossborderFormV2Fragment = app.ui.listeners2.CrossborderFormFragment
