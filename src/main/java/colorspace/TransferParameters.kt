package colorspace

/**
 * Compose's parameters of an ICC parametric transfer curve (gamma, a to f).
 */
typealias TransferParameters = androidx.compose.ui.graphics.colorspace.TransferParameters
