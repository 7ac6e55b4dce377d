package paymentrules

/** The giro payment-slip type, under the name the payment form imports: see [giro.GiroType]. */
typealias GiroType = giro.GiroType
